package com.belrerel.store.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.belrerel.store.sdk.photoselector.util.ImageItem;
import com.belrerel.store.sdk.photoselector.util.PhotoCache;

/**
 * A tap on the ID card section's add cell: the section becomes the current one, its pictures go to
 * the shared PhotoCache (which onRestart and onActivityResult work on), and the camera/album popup
 * opens. Taps on a picked picture do nothing.
 */
class ApplyJoinPhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ApplyJoinActivity activity;
	private final String type;
	private final ArrayList<ImageItem> list;

	ApplyJoinPhotoItemClickListener(ApplyJoinActivity activity) {
		this(activity, ApplyJoinActivity.TYPE_PHOTO, activity.photoList);
	}

	ApplyJoinPhotoItemClickListener(ApplyJoinActivity activity, String type, ArrayList<ImageItem> list) {
		this.activity = activity;
		this.type = type;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == list.size()) {
			activity.currentType = type;
			PhotoCache.selectedImages.clear();
			PhotoCache.selectedImages.addAll(list);
			activity.showPopupWindow();
			activity.popupWindow.showAtLocation(activity.editLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
