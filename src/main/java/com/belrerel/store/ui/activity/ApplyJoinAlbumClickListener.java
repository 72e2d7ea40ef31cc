package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Closes the popup and lets the user choose a picture from the album; onActivityResult copies it to
 * a new file and takes it like a photo.
 */
class ApplyJoinAlbumClickListener implements View.OnClickListener {
	final ApplyJoinActivity activity;

	ApplyJoinAlbumClickListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		ApplyJoinCameraClickListener.newImageFile(activity);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, ApplyJoinActivity.REQUEST_CODE_ALBUM);
	}
}
