/*
 * Each press of the search button with a non-empty keyword hides the keyboard, stores the keyword
 * and the search interface in the inherited query, and loads page 0 through the base list screen.
 */
package com.belrerel.store.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrerel.store190.R;

import api.ApiConstants;
import util.KeyboardUtil;

/**
 * Searches the goods for a keyword; an empty keyword is refused.
 */
public class SearchActivity extends GoodsListScreen {

	EditText keywordEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		initList(getResources().getString(R.string.search));
		keywordEdit = (EditText) findViewById(R.id.search_edit);
		findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	void search() {
		String keyword = keywordEdit.getText().toString().trim();
		if (keyword.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.search_keyword_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		KeyboardUtil.hideSoftInput(this, keywordEdit);
		// A new search replaces the previous keyword in the query.
		query.put("keyword", keyword);
		query.put("interface", ApiConstants.SEARCH_GOODS);
		// Every search starts again from page 0.
		loadPage(0);
	}
}
