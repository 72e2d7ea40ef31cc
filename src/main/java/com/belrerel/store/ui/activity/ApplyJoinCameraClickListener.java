package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Closes the popup and lets the camera take a photo into a new file; onActivityResult picks it up.
 */
class ApplyJoinCameraClickListener implements View.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinCameraClickListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newImageFile(activity)));
		activity.startActivityForResult(intent, ApplyJoinActivity.REQUEST_CODE_PICK);
	}

	/** Names a new picture file in the app's pictures folder and sets imageName and imagePath to it. */
	static File newImageFile(ApplyJoinActivity activity) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		activity.imageName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, activity.imageName);
		activity.imagePath = file.getPath();
		return file;
	}
}
