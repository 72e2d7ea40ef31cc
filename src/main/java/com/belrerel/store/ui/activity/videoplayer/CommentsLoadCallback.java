/*
 * Applies one page of comments to the video detail page. It ends the pull-to-refresh and clears
 * isLoading so the refresh and scroll listeners may load again. It then merges task.data into
 * commentList, shows or hides the empty view, and creates or notifies the list adapter.
 * hasMoreComments, which the scroll listener checks before paging, is set true after every
 * code-1000 reply and false otherwise.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.View;

import app.store.task.CartTask;

import callback.RequestCallback;

/**
 * 评论信息加载回调接口类
 */
class CommentsLoadCallback implements RequestCallback {
    final VideoDetailActivity activity;
    private final CartTask task;
    private final boolean append;
    private final boolean refresh;

    /**
     * 构造函数
     *
     * @param task CartTask
     */
    CommentsLoadCallback(final VideoDetailActivity activity, final CartTask task,
            final boolean append, final boolean refresh) {
        this.activity = activity;
        this.task = task;
        this.append = append;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess() {
        activity.commentRefreshView.onRefreshComplete();
        activity.isLoading = false;
        // Code 1000 counts as success here, as it does in the other callbacks of this package.
        if (task.resultCode == 1000) {
            if (task.data != null && task.data.size() != 0) {
                // When the list is empty, the response list itself becomes commentList. Later
                // pages are added only when append is true, and refresh empties the list first.
                // With append false, new data for a non-empty list is dropped.
                if (activity.commentList == null || activity.commentList.size() == 0) {
                    activity.commentList = task.data;
                    // Nulling the adapter is what makes the check below build a new adapter
                    // instead of notifying one made over the earlier list object.
                    activity.commentAdapter = null;
                } else {
                    if (append) {
                        if (refresh) { // 刷新时首先清空原有内容
                            if (activity.commentList != null) {
                                // removeAll with the list itself empties it. For example, 20 old
                                // comments and a 10-comment refresh page leave 10.
                                activity.commentList.removeAll(activity.commentList);
                            }
                        }
                        for (int i = 0; i < task.data.size(); i++) {
                            activity.commentList.add(task.data.get(i));
                        }
                    }
                }
            }
            if (activity.commentList == null || activity.commentList.size() == 0) {
                activity.noGoodsView.setVisibility(View.VISIBLE);
            } else {
                activity.noGoodsView.setVisibility(View.GONE);
            }
            // This is set true even when the page came back empty, so an empty page does not stop
            // later scroll loads.
            activity.hasMoreComments = true;
            // A new adapter is made over a replaced commentList; otherwise the adapter is notified.
            if (activity.commentAdapter == null) {
                activity.commentAdapter = activity.new CommentAdapter(activity, activity.commentList);
                activity.commentListView.setAdapter(activity.commentAdapter);
            } else {
                activity.commentAdapter.notifyDataSetChanged();
            }
        } else {
            activity.hasMoreComments = false;
            activity.noGoodsView.setVisibility(View.VISIBLE);
        }
        // The loading footer that the scroll listener shows is hidden on every outcome, as in
        // onFailure.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        activity.commentRefreshView.onRefreshComplete();
        activity.noGoodsView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.hasMoreComments = false;
        activity.isLoading = false;
    }
}
