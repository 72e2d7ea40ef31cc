/*
 * Applies the response of binding an account on the product binding screen. onSuccess first sets
 * canBind back to true and shows the form and tips with the result hidden, so every path except a
 * full success leaves the form in place for another attempt. A success with data swaps to the
 * result layout, stores the shop name, QR text, download image URL and message on the activity,
 * and draws the QR code.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.View;
import android.widget.Toast;

import app.store.task.ApiRequestTask;
import util.ViewUtils;

import com.belrerel.store190.R;

class ProductBindCallback implements callback.RequestCallback {
    final ShopkeeperBindingProductActivity activity;
    private final ApiRequestTask response;

    ProductBindCallback(ShopkeeperBindingProductActivity activity, ApiRequestTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        activity.canBind = true;
        activity.bindFormLayout.setVisibility(View.VISIBLE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.GONE);
        if (response.resultCode == 1000) {
            if (response.data != null && response.data.size() != 0) {
                activity.bindFormLayout.setVisibility(View.GONE);
                activity.tipLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);

                // A missing name keeps the shopName already on the activity, and that value is
                // still written to shopNameView.
                if (response.data.get("name") != null
                        && !response.data.get("name").equals("")) {
                    activity.shopName = response.data.get("name").toString();
                }
                activity.shopNameView.setText(activity.shopName);
                // twoCode falls back to shopName: name "A" with an empty twocode passes "A" to
                // showQrCode.
                if (response.data.get("twocode") != null
                        && !response.data.get("twocode").equals("")) {
                    activity.twoCode = response.data.get("twocode").toString();
                } else {
                    activity.twoCode = activity.shopName;
                }
                // downloadImgUrl and downloadMsg only change when the response has them; otherwise
                // earlier values remain.
                if (response.data.get("downimg") != null
                        && !response.data.get("downimg").equals("")) {
                    activity.downloadImgUrl = response.data.get("downimg").toString();
                }
                if (response.data.get("downmsg") != null
                        && !response.data.get("downmsg").equals("")) {
                    activity.downloadMsg = response.data.get("downmsg").toString();
                }
                ViewUtils.showQrCode(activity, activity.qrCodeView, activity.twoCode);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.bind_failed), Toast.LENGTH_SHORT).show();
            }
        } else if (response.resultCode == 1003) {
            // resultCode 1003 reports a wrong name or password and 1005 an account already bound;
            // the form stays visible for both.
            Toast.makeText(activity, activity.getResources().getString(R.string.bind_nameorpassword_error), Toast.LENGTH_SHORT).show();
        } else if (response.resultCode == 1005) {
            Toast.makeText(activity, activity.getResources().getString(R.string.has_been_bound), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.bind_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        // onFailure shows bind_failed and restores the same form state that onSuccess starts with.
        activity.canBind = true;
        Toast.makeText(activity, activity.getResources().getString(R.string.bind_failed), Toast.LENGTH_SHORT).show();
        activity.bindFormLayout.setVisibility(View.VISIBLE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.GONE);
    }
}
