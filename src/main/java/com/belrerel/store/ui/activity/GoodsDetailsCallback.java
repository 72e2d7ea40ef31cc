/*
 * Copies a product's detail map from a finished API request into GoodsDetailsActivity. This covers
 * the banner images, name, description, prices, stock, product id, attribute text, spec data,
 * share link and web content. Each key is applied only when present and non-empty, so an absent
 * key keeps the activity's earlier value, except stock, which falls back to 0. A code other than
 * 1000, an empty map or a transport failure only shows a failure toast.
 */
package com.belrerel.store.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import app.alloc.DataMap;
import app.store.task.ApiRequestTask;
import callback.RequestCallback;
import util.ViewUtils;
import com.belrerel.store190.R;

import java.util.ArrayList;

class GoodsDetailsCallback implements RequestCallback {
	
	final GoodsDetailsActivity activity;
	private final ApiRequestTask response;
	
	GoodsDetailsCallback(GoodsDetailsActivity activity, ApiRequestTask response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			if (response.data == null || response.data.equals("") || response.data.size() == 0) {
				Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
				return;
			}
			if (response.data.get("picList") != null && !response.data.get("picList").equals("")) {
				activity.imageUrls = (ArrayList<String>) response.data.get("picList");
				if (activity.imageUrls != null && activity.imageUrls.size() != 0) {
					// Page dots are shown only for two or more images. A single image hides them.
					if (activity.imageUrls.size() > 1) {
						activity.dotContainer.setVisibility(View.VISIBLE);
					} else {
						activity.dotContainer.setVisibility(View.GONE);
					}
					// initialize the views...
					activity.showBanner(activity.imageUrls);
					if (activity.imageUrls.get(0) != null && !activity.imageUrls.get(0).equals("")) {
						// The first image URL becomes shareContent, and the product name below
						// becomes shareTitle.
						activity.shareContent = activity.imageUrls.get(0);
					}
				}
			}
			if (response.data.get("gname") != null && !response.data.get("gname").equals("")) {
				activity.goodsName.setText(response.data.get("gname").toString());
				activity.shareTitle = response.data.get("gname").toString();
			}
			if (response.data.get("desc") != null && !response.data.get("desc").equals("")) {
				activity.goodsContent.setText(response.data.get("desc").toString());
			}
			float dprice = 0;
			if (response.data.get("dprice") != null && !response.data.get("dprice").equals("")) {
				// A price that parses to 0 is treated the same as a missing one. A non-numeric
				// value makes Float.parseFloat throw out of onSuccess.
				if (Float.parseFloat(response.data.get("dprice").toString()) != 0) {
					dprice = Float.parseFloat(response.data.get("dprice").toString());
				}
			}
			float price = 0;
			if (response.data.get("price") != null && !response.data.get("price").equals("")) {
				if (Float.parseFloat(response.data.get("price").toString()) != 0) {
					price = Float.parseFloat(response.data.get("price").toString());
				}
			}
			// With both prices non-zero, the discounted price becomes activity.price and the list
			// price is shown struck through. Otherwise price is used alone, so a discount without
			// a list price is ignored. Example: dprice 8.5 and price 10 give activity.price 8.5,
			// whole part 8, and the decimal text from ViewUtils.decimalPart(8.5, 8).
			if (dprice != 0 && price != 0) {
				activity.price = dprice;
				activity.originalPriceText.setText(activity.getResources().getString(R.string.currency_symbol) + activity.priceFormat.format(price));
				// strikethrough
				activity.originalPriceText.setPaintFlags(activity.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				int wholePart = (int) Math.floor(dprice);
				activity.priceText.setText(String.valueOf(wholePart));
				activity.priceDecimalText.setText("." + ViewUtils.decimalPart(dprice, wholePart));
			} else {
				activity.price = price;
				int wholePart = (int) Math.floor(price);
				activity.priceText.setText(String.valueOf(wholePart));
				activity.priceDecimalText.setText("." + ViewUtils.decimalPart(price, wholePart));
			}
			if (response.data.get("inventory") != null && !response.data.get("inventory").equals("")) {
				// Stock is parsed as a float and truncated, so "3.7" gives 3. Zero, negative or
				// missing values all give 0.
				if (Float.parseFloat(response.data.get("inventory").toString()) > 0) {
					activity.stock = (int) Float.parseFloat(response.data.get("inventory").toString());
				} else {
					activity.stock = 0;
				}
			} else {
				activity.stock = 0;
			}
			if (response.data.get("maid") != null && !response.data.get("maid").equals("")) {
				activity.productId = response.data.get("maid").toString();
			}
			if (response.data.get("mval") != null && !response.data.get("mval").equals("")) {
				String mval = response.data.get("mval").toString();
				// Attribute values arrive joined by "|" and are shown separated by a full-width
				// comma.
				activity.shopAttributesText.setText(mval.replace("|", "，"));
			}
			if (response.data.get("goodattr") != null && !response.data.get("goodattr").equals("")) {
				// With goodattr, the list is stored in popupData and specSelected waits for
				// GoodsDetailsHandler's message 1. Without it, there is nothing to choose, so
				// specSelected is set at once.
				activity.popupData = (ArrayList<DataMap<String, Object>>) response.data.get("goodattr");
			} else {
				activity.specSelected = true;
			}
			if (response.data.get("sharelink") != null && !response.data.get("sharelink").equals("")) {
				activity.shareImageUrl = response.data.get("sharelink").toString();
			}
			if (response.data.get("getdir") != null && !response.data.get("getdir").equals("")) {
				// The getdir value is passed unchanged to loadWebContent.
				activity.loadWebContent(response.data.get("getdir").toString());
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}

}
