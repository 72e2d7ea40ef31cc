/*
 * Pages through a list by offset. loadPage builds the body from page size ten, the offset, the
 * common params and query, and passes it to request. A PageCallback then clears loading, sets
 * noMore and refreshes the rows and the empty text. When the list rests on its last row,
 * onScrollStateChanged asks for the next page at the adapter's count. The loading and noMore flags
 * are shared by these three, and the scroll listener asks for nothing while a page is on its way
 * or paging has ended. initList must run before a reply arrives, since the callback uses
 * emptyText.
 */
package com.belrerel.store.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.GetGoodsListTask;
import callback.RequestCallback;
import common.AppFormats;
import image.ImageLoader;
import state.AppState;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list of goods (AppState.goodsList), loaded with GetGoodsListTask ten at a time: the
 * next page when the list comes to rest on its last row. A row opens the goods' details.
 * A screen paging another list gives its adapter, rows() and request().
 */
abstract class GoodsListScreen extends BaseActivity implements AbsListView.OnScrollListener {

	/** The keys that choose the goods, the interface among them. */
	final HashMap<String, Object> query = new HashMap<String, Object>();
	ListView listView;
	TextView emptyText;
	/**
	 * Set on the list in initList, so a subclass that shows other rows must replace it before
	 * calling initList.
	 */
	BaseAdapter adapter = new GoodsAdapter();
	/**
	 * loading is true from loadPage until the reply; noMore becomes true once a reply's code is
	 * not 1000.
	 */
	boolean loading, noMore;

	void initList(String title) {
		initList(title, R.id.goods_listview);
	}

	void initList(String title, int listId) {
		((TextView) findViewById(R.id.title_name)).setText(title);
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyText = (TextView) findViewById(R.id.empty_text);
		listView = (ListView) findViewById(listId);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}

	void loadPage(int start) {
		// Offset 0 means a reload: the old rows go at once, so the list shows empty while the
		// first page loads. rows() may be null.
		if (start == 0 && rows() != null) {
			rows().clear();
			adapter.notifyDataSetChanged();
		}
		loading = true;
		// Reset so that a reload can page again after an earlier reply ended paging.
		noMore = false;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("num", "10");
		// count is the offset. For example, with 20 rows held, the next request asks for num "10"
		// from count "20".
		params.put("count", String.valueOf(start));
		params.putAll(CommonParams.getParams());
		// query goes in last, so its keys, the interface among them, override any common param of
		// the same name.
		params.putAll(query);
		// Only the first page shows progress, in list_container; later pages load with no progress
		// view.
		request(start == 0 ? (ViewGroup) findViewById(R.id.list_container) : null, JsonParser.toJson(params), start == 0);
	}

	/** The rows the adapter shows. */
	ArrayList<DataMap> rows() {
		return AppState.goodsList;
	}

	/** Asks for a page (body); the first page shows its progress in progressView and replaces the rows. */
	void request(ViewGroup progressView, String body, boolean first) {
		final GetGoodsListTask task = new GetGoodsListTask("", this, progressView, body, first);
		task.execute(new PageCallback() {
			@Override
			int resultCode() {
				return task.resultCode;
			}
		});
	}

	/** Shows a page's rows; pages go on while the reply's code is 1000. */
	abstract class PageCallback implements RequestCallback {
		abstract int resultCode();

		@Override
		public void onSuccess() {
			loading = false;
			// Any code other than 1000 stops further pages until the next loadPage resets the
			// flag.
			noMore = resultCode() != 1000;
			adapter.notifyDataSetChanged();
			emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onFailure() {
			// noMore is left as loadPage set it, so scrolling to the end again retries the same
			// offset.
			loading = false;
			Toast.makeText(GoodsListScreen.this, getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count check matters: on an empty list getLastVisiblePosition() is -1, which equals 0
		// - 1 and would otherwise ask for a page.
		if (scrollState == SCROLL_STATE_IDLE && !loading && !noMore && adapter.getCount() > 0
				&& view.getLastVisiblePosition() == adapter.getCount() - 1) {
			loadPage(adapter.getCount());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** An adapter of rows(). */
	abstract class RowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Null rows count as an empty list.
			return rows() == null ? 0 : rows().size();
		}

		@Override
		public DataMap getItem(int position) {
			return rows().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	final class GoodsAdapter extends RowAdapter {
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.common_goods_item, parent, false);
			}
			final DataMap goods = getItem(position);
			ImageLoader.displayImage(ViewUtils.text(goods, "gimg"), (ImageView) row.findViewById(R.id.goods_image), ScaleType.CENTER_CROP);
			((TextView) row.findViewById(R.id.goods_name)).setText(ViewUtils.text(goods, "gname"));
			// The discount price dprice is used when it is set and above 0; otherwise price is
			// used, and 0 is shown when both are empty. A value that is not a number makes
			// parseFloat throw.
			float price = ViewUtils.text(goods, "dprice").equals("") ? 0 : Float.parseFloat(ViewUtils.text(goods, "dprice"));
			if (price <= 0 && !ViewUtils.text(goods, "price").equals("")) {
				price = Float.parseFloat(ViewUtils.text(goods, "price"));
			}
			((TextView) row.findViewById(R.id.goods_price)).setText(
					getResources().getString(R.string.currency_symbol) + AppFormats.priceFormat.format(price));
			// Set again each time, because recycled rows must open the goods of their current
			// position.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GoodsListScreen.this, GoodsDetailsActivity.class);
					intent.putExtra("gid", ViewUtils.text(goods, "gid"));
					startActivity(intent);
				}
			});
			return row;
		}
	}
}
