package com.belrerel.store.ui.activity;

/**
 * A tap in the licence section: as ApplyJoinPhotoItemClickListener, for section "2".
 */
class ApplyJoinBusinessItemClickListener extends ApplyJoinPhotoItemClickListener {

	ApplyJoinBusinessItemClickListener(ApplyJoinActivity activity) {
		super(activity, ApplyJoinActivity.TYPE_BUSINESS, activity.businessList);
	}
}
