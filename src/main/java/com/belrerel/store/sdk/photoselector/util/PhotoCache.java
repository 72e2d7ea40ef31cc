package com.belrerel.store.sdk.photoselector.util;

import java.util.ArrayList;

/**
 * The pictures picked for the section being edited, shared between the form and the pickers.
 */
public class PhotoCache {
    public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
}
