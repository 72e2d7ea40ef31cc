/*
 * Handles the reply to posting a comment on the video detail page. A result code of 1000 reloads
 * the comments, hides the keyboard and clears the input. Any other code, or a failed request,
 * shows a send-failure toast.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.ViewGroup;
import android.widget.Toast;

import app.store.task.BaseResponse;

import util.KeyboardUtil;

import callback.RequestCallback;

import com.belrerel.store190.R;

/**
 * 发送评论接口类
 */
class CommentSendCallback implements RequestCallback {
    final VideoDetailActivity activity;
    private final BaseResponse task;

    /**
     * 构造函数
     *
     * @param task BaseResponse
     */
    CommentSendCallback(final VideoDetailActivity activity, final BaseResponse task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.resultCode == 1000) { // 评论成功
            // isLoading is set first because the refresh and scroll listeners check it, so they
            // cannot start a second load while this one runs; CommentsLoadCallback clears it
            // again.
            activity.isLoading = true;
            // This is the same call pull-to-refresh makes, with 0 as the first argument where the
            // scroll listener passes the current list size, so the new comment shows up in a
            // freshly loaded list.
            activity.loadComments(0, (ViewGroup) activity.rootLayout, true, true);
            KeyboardUtil.hideSoftInput(activity, activity.commentEdit);
            activity.commentEdit.setText("");
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.send_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.send_fail),
                Toast.LENGTH_SHORT).show();
    }
}
