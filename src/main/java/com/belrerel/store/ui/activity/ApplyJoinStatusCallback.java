package com.belrerel.store.ui.activity;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.belrerel.store190.R;

import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import util.ViewUtils;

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

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000 && !ViewUtils.text(response.data, "endpoint").equals("")) {
			activity.idCardUrl = ViewUtils.text(response.data, "idcard");
			activity.legalPersonPicUrl = ViewUtils.text(response.data, "legalperson");
			activity.licenseUrl = ViewUtils.text(response.data, "license");
			activity.shopPicUrl = ViewUtils.text(response.data, "shoppic");
			activity.bucketName = ViewUtils.text(response.data, "bucket");
			activity.ossClient = new OSSClient(activity.getApplicationContext(), ViewUtils.text(response.data, "endpoint"),
					new OSSPlainTextAKSKCredentialProvider(ViewUtils.text(response.data, "accesskeyid"), ViewUtils.text(response.data, "accesskeysecret")));
		} else {
			onFailure();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
