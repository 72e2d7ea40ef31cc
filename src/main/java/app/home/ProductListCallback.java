package app.home;

import android.view.View;

import java.util.ArrayList;

import app.store.task.GetProductListBranchTask;
import callback.RequestCallback;
import state.AppState;

/**
 * Takes a page of the product tab's list: code 1000 adds the page (AppState.productBranchList) to
 * the list, or replaces it when the page was asked from offset 0; 1001 means there is no more, and
 * the footer says so. Either way the next scroll to the footer may ask again (isLoading).
 */
class ProductListCallback implements RequestCallback {
    private final HomeProductFragment fragment;
    private final GetProductListBranchTask task;
    private final int offset;

    ProductListCallback(HomeProductFragment fragment, GetProductListBranchTask task, int operationType) {
        this.fragment = fragment;
        this.task = task;
        this.offset = operationType;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void onSuccess() {
        fragment.isLoading = false;
        fragment.loadingLayout.setVisibility(View.GONE);
        if (task.resultCode == 1000 && AppState.productBranchList != null) {
            if (offset == 0) {
                fragment.videoList.clear();
            }
            fragment.videoList.addAll((ArrayList) AppState.productBranchList);
            fragment.adapter.notifyDataSetChanged();
        } else if (task.resultCode == 1001) {
            fragment.hasMore = false;
            fragment.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        fragment.isLoading = false;
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
