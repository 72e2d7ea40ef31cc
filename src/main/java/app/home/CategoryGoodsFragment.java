/*
 * Reads its page's goods from the shared AppState.categoryList when the view is created, using the
 * "index" and "stylePosition" arguments. An inner adapter over the goods field shows them. The
 * adapter and the click listener both read that field, so a position in the grid is the same
 * position in the list. A page whose category is absent or has no goods list shows an empty grid.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.belrerel.store.ui.activity.GoodsDetailsActivity;
import com.belrerel.store190.R;

import app.alloc.DataMap;
import common.AppFormats;
import image.ImageLoader;
import state.AppState;
import util.ViewUtils;

/**
 * One page of the category tab: the goods of AppState.categoryList[index] (its "goodsList" of
 * {gid, gname, gimg, price, dprice}) in a grid, three to a row under the horizontal labels of
 * style 47 and two beside the vertical ones. A goods opens its details.
 */
public class CategoryGoodsFragment extends BaseFragment {
	/**
	 * The field starts as an empty list, so the grid simply shows nothing when no goods list is
	 * found.
	 */
	private ArrayList<DataMap<String, Object>> goods = new ArrayList<DataMap<String, Object>>();

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Bundle.getInt returns 0 for a missing key, so a page without an index shows the first
		// category.
		int index = getArguments().getInt("index");
		// The size check keeps index in range, and instanceof is false for null, so the cast below
		// runs only on an actual list.
		if (AppState.categoryList != null && index < AppState.categoryList.size()
				&& AppState.categoryList.get(index).get("goodsList") instanceof ArrayList) {
			goods = (ArrayList<DataMap<String, Object>>) AppState.categoryList.get(index).get("goodsList");
		}
		GridView grid = (GridView) inflater.inflate(R.layout.fragment_item_grid, container, false);
		// Style 47 gives three columns. Any other value gives two, including a missing one, which
		// reads as 0.
		grid.setNumColumns(getArguments().getInt("stylePosition") == 47 ? 3 : 2);
		grid.setAdapter(new GoodsGridAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The goods id goes to the details screen as text under "gid".
				startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("gid", ViewUtils.text(goods.get(position), "gid")));
			}
		});
		return grid;
	}

	private class GoodsGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// item_product is turned vertical when inflated, so the picture sits above the
				// name and the price.
				view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product, parent, false);
				((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
			}
			DataMap<String, Object> row = goods.get(position);
			ImageLoader.displayImage(ViewUtils.text(row, "gimg"), (ImageView) view.findViewById(R.id.image), ImageView.ScaleType.CENTER_CROP);
			((TextView) view.findViewById(R.id.title)).setText(ViewUtils.text(row, "gname"));
			// dprice is shown unless it is empty or parses to 0. For example, dprice "0" with
			// price "9.9" shows 9.9, dprice "5" shows 5, and both empty show 0.
			String price = ViewUtils.text(row, "dprice").equals("") || Float.parseFloat(ViewUtils.text(row, "dprice")) == 0 ? ViewUtils.text(row, "price") : ViewUtils.text(row, "dprice");
			((TextView) view.findViewById(R.id.des)).setText(getString(R.string.currency_symbol)
					+ AppFormats.priceFormat.format(price.equals("") ? 0 : Float.parseFloat(price)));
			return view;
		}
	}
}
