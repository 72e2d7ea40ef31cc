/*
 * Keeps the category menu and the title in step with the goods list while the user scrolls it.
 */
package app.home;

import android.widget.AbsListView;

class GoodsScrollListener
    implements AbsListView.OnScrollListener {

    final HomeQuickShopFragment fragment;
    /**
     * Last reported scroll state; it starts at 0, which is SCROLL_STATE_IDLE.
     */
    private int state;

    GoodsScrollListener(HomeQuickShopFragment fragment) {
        this.fragment = fragment;
    }

    public void onScroll(AbsListView arg0, int position, int arg2, int arg3) {
        // The menu follows the list only while a scroll is in progress.
        if(state != SCROLL_STATE_IDLE) {
            // Only a first visible position that starts a section is found; e.g. with
            // sectionPositions [0, 2, 3], position 2 selects section 1, while position 1 gives -1
            // and changes nothing.
            int currId = fragment.sectionPositions.indexOf(position);
            if(fragment.currentSection != currId && currId >= 0) {
                fragment.currentSection = currId;
                fragment.titleText.setText(fragment.groups.get(fragment.currentSection).getName());
                fragment.categoryAdapter.setSelectedPosition(fragment.currentSection);
                fragment.categoryAdapter.notifyDataSetInvalidated();
                fragment.menuListView.smoothScrollToPosition(fragment.currentSection);
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        state = scrollState;
    }
}
