package com.belrerel.store.ui.activity.shopkeeper;

import android.view.View;
import android.widget.Toast;

import adapter.WithdrawalRecordAdapter;
import app.store.task.CartTask;

import com.belrerel.store190.R;

/**
 * 加载提现记录回调
 */
class WithdrawalRecordLoadCallback implements callback.RequestCallback {
    /**
     * Applies one page of withdrawal records to the activity's list, empty view, no-more footer and
     * adapter.
     */
    final ShopkeeperWithdrawalsRecordActivity activity;
    private final CartTask response;
    private final boolean appendData;
    private final boolean clearList;
    private final int pageIndex;

    WithdrawalRecordLoadCallback(ShopkeeperWithdrawalsRecordActivity activity, CartTask response,
                                 boolean appendData, boolean clearList, int pageIndex) {
        this.activity = activity;
        this.response = response;
        this.appendData = appendData;
        this.clearList = clearList;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess() {
        // 停止刷新
        activity.pullRefreshView.onRefreshComplete();
        // This is cleared before the status check, so another pull can start even when this
        // response reports an error.
        activity.isLoading = false;
        // 加载成功
        if (response.resultCode == 1000) {
            // 有数据
            if (response.data != null && response.data.size() != 0) {
                // A missing or empty list takes the response list itself. On that path appendData
                // and clearList have no effect, and an adapter over the old list is dropped.
                if (activity.records == null || activity.records.size() == 0) {
                    activity.records = response.data;
                    activity.adapter = null;
                } else {
                    if (appendData) {
                        // clearList only matters together with appendData. It empties the list in
                        // place, so the adapter keeps the same list object.
                        if (clearList && activity.records != null) {
                            activity.records.removeAll(activity.records);
                        }
                        for (int i = 0; i < response.data.size(); i++) {
                            activity.records.add(response.data.get(i));
                        }
                    }
                }
            }

            // Visibility follows the list after merging. An empty page on top of existing records
            // still shows the list.
            if (activity.records == null || activity.records.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.pullRefreshView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.pullRefreshView.setVisibility(View.VISIBLE);
            }

            activity.hasLoaded = true;
            activity.noMoreView.setVisibility(View.GONE);

            // The adapter is created on the first successful load (and again when the list was
            // replaced). Later loads only notify it of changes.
            if (activity.adapter == null) {
                activity.adapter = new WithdrawalRecordAdapter(activity, activity.records);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        }
        // 加载失败
        else {
            activity.hasLoaded = false;
            activity.noMoreView.setVisibility(View.VISIBLE);
            // Only a failed first page swaps in the empty view. A failed later page leaves the
            // current list visible.
            if (pageIndex == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.pullRefreshView.setVisibility(View.GONE);
            }
        }
        activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        activity.pullRefreshView.onRefreshComplete();
        // Unlike an error status, a failed request shows the empty view whatever page was asked
        // for.
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.noMoreView.setVisibility(View.GONE);
        activity.hasLoaded = false;
        activity.isLoading = false;
    }
}
