/*
 * Keeps the send button in step with the comment input. Empty text clears commentEnabled and sets
 * the gray background; any text sets it and uses the main-tone background. Only onTextChanged does
 * anything.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrerel.store190.R;

/**
 * 评论text监听类
 */
class CommentTextWatcher implements TextWatcher {
    final VideoDetailActivity activity;

    /**
     * 构造函数
     */
    CommentTextWatcher(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace counts as text, so a single space enables sending.
        if (s == null || s.length() == 0) {
            activity.commentEnabled = false;
            activity.sendButton.setBackgroundResource(R.drawable.ellipse_gray_background_bg);
        } else {
            activity.commentEnabled = true;
            activity.sendButton.setBackgroundResource(R.drawable.ellipse_maintone_background_bg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
