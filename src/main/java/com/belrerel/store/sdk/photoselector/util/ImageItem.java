package com.belrerel.store.sdk.photoselector.util;

import android.graphics.Bitmap;

/**
 * One picked picture: its bitmap and the file name it is uploaded under.
 */
public class ImageItem {
    private Bitmap bitmap;
    private String imageName;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
