/*
 * Checks that the scan button asks the camera for a picture, and that a returned picture holding a
 * QR code is decoded into the result text.
 */
package com.belrerel.store.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.belrerel.store190.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScanTest {

    @Test
    public void cameraPictureOfACodeIsDecoded() throws Exception {
        BarCodeTestActivity activity = Robolectric.buildActivity(BarCodeTestActivity.class).setup().get();
        activity.findViewById(R.id.scan_btn).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // Encodes a known URL as a 200 by 200 QR matrix, then copies it pixel by pixel into a
        // bitmap, black where a module is set and white elsewhere.
        BitMatrix code = new QRCodeWriter().encode("http://shop.example/goods/g1", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The bitmap comes back as the data extra of a RESULT_OK reply to the camera intent, which
        // is how an image capture with no output file returns its picture.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals("http://shop.example/goods/g1", activity.resultText.getText().toString());
    }
}
