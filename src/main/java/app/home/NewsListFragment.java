/*
 * Lists one news category as a single-column grid. The first view made while the list is empty
 * asks the server for 20 items of the category named in the fragment arguments, and a reply with
 * code 1000 replaces the list the adapter reads. A tap reads that row's adjump and nid to choose
 * and open a screen.
 */
package app.home;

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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import com.belrerel.store.common.util.JsonParser;
import com.belrerel.store190.R;

import api.ApiConstants;
import api.CommonParams;
import app.alloc.DataMap;
import app.store.task.CartTask;
import callback.RequestCallback;
import image.ImageLoader;
import util.PageJumper;
import util.ViewUtils;

/**
 * One page of the news tab: the news of its category ("ncid"), asked of the server (NEWS_LIST) and
 * listed as {nid, title, src, addtime, adjump}; style 57 puts the picture beside the text, other
 * styles above it. A news item opens its screen through PageJumper (5 news video, 6 news page).
 */
public class NewsListFragment extends BaseFragment {
	/**
	 * Starts empty. The adapter and the click listener read this field on every call, so replacing
	 * it in onSuccess shows up at the next notifyDataSetChanged.
	 */
	private ArrayList<DataMap<String, Object>> news = new ArrayList<DataMap<String, Object>>();
	private BaseAdapter adapter = new NewsAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView list = (GridView) inflater.inflate(R.layout.fragment_item_grid, container, false);
		// With one column the grid works as a plain vertical list.
		list.setNumColumns(1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String type = ViewUtils.text(news.get(position), "adjump");
				// An empty adjump opens page type 0. Otherwise it is read as a float and cut to
				// int, so "6.0" becomes 6.
				PageJumper.openPage(getActivity(), type.equals("") ? 0 : (int) Float.parseFloat(type),
						ViewUtils.text(news.get(position), "nid"));
			}
		});
		// Loads only while the list is empty, so a view rebuilt after a successful load reuses the
		// rows the fragment still holds.
		if (news.size() == 0) {
			loadNews();
		}
		return list;
	}

	private void loadNews() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ncid", getArguments().getString("ncid"));
		params.put("num", 20);
		params.put("count", 0);
		params.putAll(CommonParams.getParams());
		// Put after the common params so this interface name wins if they carry the same key.
		params.put("interface", ApiConstants.NEWS_LIST);
		final CartTask task = new CartTask("", getActivity(), null, JsonParser.toJson(params));
		task.execute(new RequestCallback() {
			@Override
			public void onSuccess() {
				// Any other code, or no data, leaves the shown list as it was.
				if (task.resultCode == 1000 && task.data != null) {
					news = task.data;
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure() {
				Toast.makeText(getActivity(), getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
			}
		});
	}

	private class NewsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return news.size();
		}

		@Override
		public Object getItem(int position) {
			return news.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product, parent, false);
				// Orientation is set only when a row is inflated. Recycled rows keep it, which
				// works because the fragment's arguments stay the same.
				if (getArguments().getInt("stylePosition") != 57) {
					((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
				}
			}
			DataMap<String, Object> row = news.get(position);
			ImageLoader.displayImage(ViewUtils.text(row, "src"), (ImageView) view.findViewById(R.id.image), ImageView.ScaleType.CENTER_CROP);
			((TextView) view.findViewById(R.id.title)).setText(ViewUtils.text(row, "title"));
			((TextView) view.findViewById(R.id.des)).setText(ViewUtils.text(row, "addtime"));
			return view;
		}
	}
}
