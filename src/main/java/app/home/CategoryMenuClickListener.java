/*
 * Jumps the goods list to a category when its menu row is tapped, highlighting that row and
 * setting the title.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

class CategoryMenuClickListener implements AdapterView.OnItemClickListener {

    final HomeQuickShopFragment fragment;

    CategoryMenuClickListener(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        fragment.categoryAdapter.setSelectedPosition(pos);
        fragment.categoryAdapter.notifyDataSetInvalidated();
        // pos indexes both sectionPositions and groups, which setListener builds in the same
        // order.
        fragment.homeListView.setSelection(fragment.sectionPositions.get(pos));
        fragment.titleText.setText(fragment.groups.get(pos).getName());
    }
}
