package com.belrerel.store.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import logging.Logger;

/**
 * Notes where the media scanner indexed a photo taken for the join form.
 */
class ApplyJoinScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final ApplyJoinActivity activity;

	ApplyJoinScanListener(ApplyJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Logger.log("ApplyJoinActivity", "scanned " + path + " as " + uri);
	}
}
