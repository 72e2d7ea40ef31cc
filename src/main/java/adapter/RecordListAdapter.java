/*
 * Turns a list of maps into rows of one shared three-line layout. getView inflates a row or reuses
 * one, then fills its title, value and time from texts(), so a subclass changes only which keys it
 * reads. money() formats the value line through a string resource, and subclasses can reuse it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrerel.store190.R;

import java.util.List;
import java.util.Map;
import util.ViewUtils;

/**
 * Rows of distribution records: who bought, the commission, and when ("nick", "money", "addtime").
 * Subclasses show other keys by overriding texts().
 */
public class RecordListAdapter extends BaseAdapter {
    protected final Context context;
    private final List<? extends Map> list;

    public RecordListAdapter(Context context, List<? extends Map> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item, parent, false);
        }
        // texts() must return at least three entries: index 0 goes to the title, 1 to the value
        // and 2 to the time.
        String[] texts = texts(list.get(position), position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(texts[0]);
        ((TextView) convertView.findViewById(R.id.item_value)).setText(texts[1]);
        ((TextView) convertView.findViewById(R.id.item_time)).setText(texts[2]);
        return convertView;
    }

    /** The row's title, value and time. */
    protected String[] texts(Map row, int position) {
        return new String[] {ViewUtils.text(row, "nick"), money(row), ViewUtils.text(row, "addtime")};
    }

    protected String money(Map row) {
        // Whatever ViewUtils.text returns for "money" fills the placeholder of distribution_money,
        // so the currency wording stays in resources.
        return context.getResources().getString(R.string.distribution_money, ViewUtils.text(row, "money"));
    }
}
