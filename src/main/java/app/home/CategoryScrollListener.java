package app.home;

import android.view.View;
import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {

  final HomeProductFragment fragment;

  CategoryScrollListener(HomeProductFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {}

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // When scrolling stops with the footer row in view, the next page is asked for,
    // from the number of rows shown, while more may come (hasMore) and no request runs (isLoading).
    // Otherwise the no-goods text is shown and the loading part hidden.
    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
      if (fragment.hasMore && fragment.videoList != null) {
        if (!fragment.isLoading) {
          fragment.isLoading = true;
          fragment.loadingLayout.setVisibility(View.VISIBLE);
          fragment.fetchItems(fragment.videoList.size(), null, true);
        }
        return;
      }
      fragment.noGoodsText.setVisibility(View.VISIBLE);
      fragment.loadingLayout.setVisibility(View.GONE);
    }
  }

}
