package app.home;

import android.view.View;
import android.widget.AdapterView;

import app.model.CategoryGroup;

class CategoryMenuClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeQuickShopFragment context;

    CategoryMenuClickListener(HomeQuickShopFragment homecategoryfragment3) {
        context = homecategoryfragment3;
    }

    /**
     * pos indexes groups and sectionPositions together, so both need one entry per category with
     * goods.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
        context.categoryAdapter.setSelectedPosition(pos);
        context.categoryAdapter.notifyDataSetInvalidated();
        context.homeListView.setSelection(((Integer)context.sectionPositions.get(pos)).intValue());
        context.titleText.setText(((CategoryGroup)context.groups.get(pos)).getName());
    }
}
