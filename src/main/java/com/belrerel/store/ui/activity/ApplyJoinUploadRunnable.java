package com.belrerel.store.ui.activity;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.belrerel.store.sdk.photoselector.util.ImageItem;

import logging.Logger;

/**
 * Uploads the three sections' pictures to OSS, off the UI thread, and collects their addresses in
 * photoUrls, businessUrls and doorUrls; then tells the handler (what=1), which submits the form or,
 * with a list left empty, reports the failure. One failed upload empties all three lists.
 */
class ApplyJoinUploadRunnable implements Runnable {
	final ApplyJoinActivity activity;
	private final ArrayList<ImageItem> photoList;
	private final ArrayList<ImageItem> businessList;
	private final ArrayList<ImageItem> doorList;

	ApplyJoinUploadRunnable(ApplyJoinActivity activity, ArrayList<ImageItem> photoList,
			ArrayList<ImageItem> businessList, ArrayList<ImageItem> doorList) {
		this.activity = activity;
		this.photoList = photoList;
		this.businessList = businessList;
		this.doorList = doorList;
	}

	@Override
	public void run() {
		// No second submit while this one runs; the handler or the submit callback allows it again.
		activity.canSubmit = false;
		activity.photoUrls.clear();
		activity.businessUrls.clear();
		activity.doorUrls.clear();
		try {
			// The ID card section holds the legal person's ID card, then the legal person's photo.
			for (int i = 0; i < photoList.size(); i++) {
				activity.photoUrls.add(upload(i == 0 ? activity.idCardUrl : activity.legalPersonPicUrl, photoList.get(i)));
			}
			for (ImageItem item : businessList) {
				activity.businessUrls.add(upload(activity.licenseUrl, item));
			}
			for (ImageItem item : doorList) {
				activity.doorUrls.add(upload(activity.shopPicUrl, item));
			}
		} catch (Exception e) {
			Logger.log("ApplyJoinActivity", "upload failed: " + e.getMessage());
			activity.photoUrls.clear();
			activity.businessUrls.clear();
			activity.doorUrls.clear();
		}
		activity.handler.sendEmptyMessage(1);
	}

	/** Stores the picture as a JPEG under folder/its name and returns its address. */
	private String upload(String folder, ImageItem item) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		item.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
		String key = folder.replaceAll("/+$", "") + "/" + item.getImageName();
		activity.ossClient.putObject(new PutObjectRequest(activity.bucketName, key, out.toByteArray()));
		return activity.ossClient.presignPublicObjectURL(activity.bucketName, key);
	}
}
