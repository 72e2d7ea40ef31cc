/*
 * Scans a code from a camera picture. The scan button starts the camera for TAKE_PICTURE, and
 * onActivityResult takes the returned bitmap. decode() turns its pixels into luminance for zxing,
 * then shows either the code's text or a fixed message in resultText.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.belrerel.store190.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a bar or QR code: the scan button asks the camera for a picture, zxing looks for a code
 * in it, and the screen shows the code's text (or that there was none).
 */
public class BarCodeTestActivity extends BaseActivity {

	/**
	 * The request code that onActivityResult matches to recognise the camera's answer.
	 */
	static final int TAKE_PICTURE = 1;
	TextView resultText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_layout);
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.scan_a_code));
		resultText = (TextView) findViewById(R.id.scan_result);
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.left_return_btn) {
					finish();
				} else {
					// No output file is given, so the camera returns only a small bitmap under the
					// "data" extra.
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
				}
			}
		};
		findViewById(R.id.left_return_btn).setOnClickListener(clicks);
		findViewById(R.id.scan_btn).setOnClickListener(clicks);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or an answer without a bitmap, leaves the text as it was.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			resultText.setText(decode((Bitmap) data.getExtras().get("data")));
		}
	}

	String decode(Bitmap picture) {
		// One ARGB int per pixel, row by row with a stride equal to the width: a 160 by 120
		// picture fills 19200 ints.
		int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
		try {
			// HybridBinarizer turns the luminance into black and white, and MultiFormatReader
			// tries each format it knows on the result.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (NotFoundException e) {
			return getResources().getString(R.string.no_code_found);
		}
	}
}
