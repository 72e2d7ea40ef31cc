package com.belrerel.store.ui.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.belrerel.store190.R;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;

/**
 * Takes the upload settings from the join info: the OSS endpoint, bucket and key, and the folders
 * that the ID card, legal person, licence and shop pictures go to. Until they have come, submit
 * only asks for them again.
 */
class ApplyJoinStatusCallback implements RequestCallback {
	final ApplyJoinActivity activity;
	private final ApiRequestTask response;

	ApplyJoinStatusCallback(ApplyJoinActivity activity, ApiRequestTask response) {
		this.activity = activity;
		this.response = response;
	}

	private String text(String key) {
		Object value = response.data.get(key);
		return value == null ? "" : value.toString();
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000 && response.data != null && !text("endpoint").equals("")) {
			activity.idCardUrl = text("idcard");
			activity.legalPersonPicUrl = text("legalperson");
			activity.licenseUrl = text("license");
			activity.shopPicUrl = text("shoppic");
			activity.bucketName = text("bucket");
			activity.ossClient = new OSSClient(activity.getApplicationContext(), text("endpoint"),
					new OSSPlainTextAKSKCredentialProvider(text("accesskeyid"), text("accesskeysecret")));
		} else {
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
