/*
 * An instance's role is fixed by its constructor: the first sets groups, the second sets rows, and
 * every method checks groups != null to pick the role. The menu role reads cart counts from each
 * Goods and the selected index from setSelectedPosition, so callers must notify the adapter after
 * changing either. The product role only reads its rows and opens a page on tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.belrerel.store190.R;

import app.alloc.DataMap;
import app.model.CategoryGroup;
import app.model.Goods;
import image.ImageLoader;
import state.AppState;
import util.PageJumper;
import util.ViewUtils;

/**
 * A list adapter in two roles: the quick shop's category menu (one row per group with the count
 * of its goods in the cart, the selected row highlighted), or the rows of the video and product
 * tab ({src, title, des, adjump, link}; a tap opens the row's screen through PageJumper). Style 78
 * shows each row as a picture the width of the screen above its text, other styles a thumbnail
 * beside it.
 */
public class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private List<CategoryGroup> groups;
	private ArrayList<DataMap<String, Object>> rows;
	/**
	 * These are used only by the product role and stay 0 in the menu role.
	 */
	private int screenWidth, styleId;
	/**
	 * Only the menu role reads this. Its starting value of 0 highlights the first group until
	 * setSelectedPosition changes it.
	 */
	private int selectedPosition = 0;

	public CategoryAdapter(Context context, List<CategoryGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	public CategoryAdapter(Context context, ArrayList<DataMap<String, Object>> rows, int screenWidth, int styleId) {
		this.context = context;
		this.rows = rows;
		this.screenWidth = screenWidth;
		this.styleId = styleId;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		if (groups != null) {
			return groups.size();
		}
		// In the product role a null rows list counts as empty.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return groups != null ? groups.get(position) : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return groups != null ? menuRow(position, convertView, parent) : productRow(position, convertView, parent);
	}

	private View menuRow(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_category_menu, parent, false);
		}
		TextView name = (TextView) view.findViewById(R.id.menu_name);
		name.setText(groups.get(position).getName());
		boolean selected = position == selectedPosition;
		// The selected row gets an opaque white background; the others get 0, which is fully
		// transparent.
		name.setBackgroundColor(selected ? 0xFFFFFFFF : 0);
		name.setTextColor(selected ? AppState.themeColor : AppState.normalTextColor);
		int count = 0;
		// Cart counts are summed over the whole group. For example, counts of 2, 0 and 1 show 3,
		// and a total of 0 hides the badge with GONE.
		for (Goods goods : groups.get(position).getGoodsList()) {
			count += goods.getCartCount();
		}
		TextView countView = (TextView) view.findViewById(R.id.menu_count);
		countView.setText(String.valueOf(count));
		countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return view;
	}

	private View productRow(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
			// The style is fixed per adapter, so the vertical layout and the picture size are set
			// only when a row is inflated, and recycled rows keep them.
			if (styleId == 78) {
				((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
				ViewGroup.LayoutParams params = view.findViewById(R.id.image).getLayoutParams();
				params.width = screenWidth - view.getPaddingLeft() - view.getPaddingRight();
				// The picture fills the row's inner width at 16:9. With a screen width of 1080 and
				// padding of 24 on each side, the width is 1032 and the height is 1032*9/16 = 580
				// after integer division.
				params.height = params.width * 9 / 16;
			}
		}
		final DataMap<String, Object> row = rows.get(position);
		ImageLoader.displayImage(ViewUtils.text(row, "src"), (ImageView) view.findViewById(R.id.image), ImageView.ScaleType.CENTER_CROP);
		((TextView) view.findViewById(R.id.title)).setText(ViewUtils.text(row, "title"));
		((TextView) view.findViewById(R.id.des)).setText(ViewUtils.text(row, "des"));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = ViewUtils.text(row, "adjump");
				// adjump may arrive as float text, so it is parsed as a float and truncated: "3.0"
				// gives 3, and an empty value gives 0.
				PageJumper.openPage(context, type.equals("") ? 0 : (int) Float.parseFloat(type), ViewUtils.text(row, "link"));
			}
		});
		return view;
	}
}
