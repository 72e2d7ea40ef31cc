package com.belrerel.store.ui.activity;

import android.os.Bundle;

import com.belrerel.store190.R;

import api.ApiConstants;

/**
 * The goods of one category: extras "cid" and "title" ("from" tells where it was opened).
 */
public class CommonGoodsListActivity extends GoodsListScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_layout);
		initList(getIntent().getStringExtra("title"));
		query.put("cid", getIntent().getStringExtra("cid") == null ? "" : getIntent().getStringExtra("cid"));
		query.put("interface", ApiConstants.GOODS_LIST);
		loadPage(0);
	}
}
