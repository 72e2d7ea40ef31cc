/*
 * Fills the bank details row of the add-card screen from a lookup response. A logo URL in bankimg
 * is loaded into bankLogo; without one, the logo is removed from layout and the name gets a star
 * prefix. The bank name is also stored on the activity in bankName.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.View;
import android.widget.ImageView;

import image.ImageLoader;
import app.store.task.ApiRequestTask;

/**
 * 银行卡信息回调
 */
class BankCardInfoCallback implements callback.RequestCallback {
    final AddBankCardActivity activity;
    private final ApiRequestTask response;

    BankCardInfoCallback(AddBankCardActivity activity, ApiRequestTask response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        // The bank info layout is hidden first and shown again only when the response carries card
        // data. Errors and failures leave it invisible.
        activity.bankInfoLayout.setVisibility(View.INVISIBLE);
        if (response.resultCode == 1000 && response.data != null
                && response.data.size() != 0) {
            activity.bankInfoLayout.setVisibility(View.VISIBLE);
            // The text is symbol, a space, then the name: with a logo, name X shows as " X";
            // without one, it shows as "* X".
            String symbol = "";
            if (response.data.get("bankimg") != null
                    && !response.data.get("bankimg").equals("")) {
                activity.bankLogo.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(response.data
                                .get("bankimg").toString(), activity.bankLogo,
                        ImageView.ScaleType.FIT_CENTER);

            } else {
                symbol = "*";
                activity.bankLogo.setVisibility(View.GONE);
            }
            // A missing or empty bankname leaves bankName and bankNameView as they were, so text
            // from an earlier lookup can remain.
            if (response.data.get("bankname") != null
                    && !response.data.get("bankname").equals("")) {
                activity.bankName = response.data
                        .get("bankname").toString();
                activity.bankNameView.setText(symbol + " "
                        + activity.bankName);
            }
        }
    }

    @Override
    public void onFailure() {
        activity.bankInfoLayout.setVisibility(View.INVISIBLE);
    }
}
