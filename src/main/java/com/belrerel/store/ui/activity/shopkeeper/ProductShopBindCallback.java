/*
 * Applies a bind response that carries separate data per store type on the product binding screen.
 * shopType picks which nested map of the response is used; that map then fills the shop name, QR
 * text, download image URL and message. canBind is reset and the form restored first, and no path
 * shows a toast, so a rejected or empty response simply leaves the form visible.
 */
package com.belrerel.store.ui.activity.shopkeeper;

import android.view.View;

import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import util.ViewUtils;

class ProductShopBindCallback implements callback.RequestCallback {
    final ShopkeeperBindingProductActivity activity;
    private final ApiRequestTask response;
    /**
     * Selects the nested entry: 1 reads "shop", 2 reads "mall" and 3 reads "yk"; any other value
     * selects nothing and the form stays shown.
     */
    private final int shopType;

    ProductShopBindCallback(ShopkeeperBindingProductActivity activity, ApiRequestTask response, int shopType) {
        this.activity = activity;
        this.response = response;
        this.shopType = shopType;
    }

    @Override
    public void onSuccess() {
        activity.canBind = true;
        activity.bindFormLayout.setVisibility(View.VISIBLE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.GONE);
        if (response.resultCode == 1000 && response.data != null
                && response.data.size() != 0) {
            DataMap<String, Object> data = null;
            if (shopType == 1) {
                if (response.data.get("shop") != null
                        && !response.data.get("shop").equals("")) {
                    // The entry is cast unchecked to DataMap, so the response must hold a map
                    // under this key rather than a string or list.
                    data = (DataMap<String, Object>) response.data.get("shop");
                }
            } else if (shopType == 2) {
                if (response.data.get("mall") != null
                        && !response.data.get("mall").equals("")) {
                    data = (DataMap<String, Object>) response.data.get("mall");
                }
            } else if (shopType == 3) {
                if (response.data.get("yk") != null
                        && !response.data.get("yk").equals("")) {
                    data = (DataMap<String, Object>) response.data.get("yk");
                }
            }
            // An absent, empty or unselected nested map leaves the form state set above unchanged.
            if (data != null && data.size() != 0) {
                activity.bindFormLayout.setVisibility(View.GONE);
                activity.tipLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);

                if (data.get("name") != null
                        && !data.get("name").equals("")) {
                    activity.shopName = data.get("name").toString();
                }
                activity.shopNameView.setText(activity.shopName);
                if (data.get("twocode") != null
                        && !data.get("twocode").equals("")) {
                    activity.twoCode = data.get("twocode").toString();
                } else {
                    // With no twocode the shop name becomes the QR text, so name "B" gives twoCode
                    // "B"; a missing name keeps the earlier shopName.
                    activity.twoCode = activity.shopName;
                }
                if (data.get("downimg") != null
                        && !data.get("downimg").equals("")) {
                    activity.downloadImgUrl = data.get("downimg")
                            .toString();
                }
                if (data.get("downmsg") != null
                        && !data.get("downmsg").equals("")) {
                    activity.downloadMsg = data.get("downmsg")
                            .toString();
                }
                ViewUtils.showQrCode(activity, activity.qrCodeView, activity.twoCode);
            }
        }
    }

    @Override
    public void onFailure() {
        // onFailure restores the same form state that onSuccess starts with.
        activity.canBind = true;
        activity.bindFormLayout.setVisibility(View.VISIBLE);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.resultLayout.setVisibility(View.GONE);
    }
}
