package app.home;

import android.widget.AbsListView;

import app.model.CategoryGroup;

class GoodsScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final HomeQuickShopFragment context;
    private int state;

    GoodsScrollListener(HomeQuickShopFragment homecategoryfragment3) {
        context = homecategoryfragment3;
    }

    public void onScroll(AbsListView arg0, int position, int arg2, int arg3) {
        // 0 is SCROLL_STATE_IDLE, so the menu follows the list only while a scroll is in progress.
        if(state != 0) {
            // Matches only when the first visible row starts a section; -1 otherwise and is
            // ignored.
            int currId = context.sectionPositions.indexOf(Integer.valueOf(position));
            if(context.currentSection != currId && currId >= 0) {
                context.currentSection = currId;
                context.titleText.setText(((CategoryGroup)context.groups.get(context.currentSection)).getName());
                context.categoryAdapter.setSelectedPosition(context.currentSection);
                context.categoryAdapter.notifyDataSetInvalidated();
                context.menuListView.smoothScrollToPosition(context.currentSection);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        state = scrollState;
    }
}
