package com.belrerel.store.ui.activity;

/**
 * A tap in the shop section: as ApplyJoinPhotoItemClickListener, for section "3".
 */
class ApplyJoinDoorItemClickListener extends ApplyJoinPhotoItemClickListener {

	ApplyJoinDoorItemClickListener(ApplyJoinActivity activity) {
		super(activity, ApplyJoinActivity.TYPE_DOOR, activity.doorList);
	}
}
