/*
 * After a brief scale effect, opens BaiduMapsActivity for the shop described by owner.info,
 * passing from "2" and the shop's uid.
 */
package com.belrerel.store.ui.view;

import android.content.Intent;
import android.view.View;

import util.ViewUtils;
import com.belrerel.store.ui.activity.BaiduMapsActivity;

class EnterShopMapClickListener implements View.OnClickListener {

    final ColumnViewPicturesEnterShop owner;

    EnterShopMapClickListener(ColumnViewPicturesEnterShop owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.scaleView(view, 0.95f);//设置点击缩放效果
        // uid defaults to the empty string, so the map screen is still started when owner.info has
        // no usable uid.
        String uid = "";
        if (owner.info.get("uid") != null && !owner.info.get("uid").equals("")) { //不为Null和“”时获取
            uid = owner.info.get("uid").toString();
        }
        Intent intent = new Intent(owner.context, BaiduMapsActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("uid", uid);
        owner.context.startActivity(intent);
    }
}
