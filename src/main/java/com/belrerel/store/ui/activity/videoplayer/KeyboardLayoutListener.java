/*
 * Rechecks the send button on every global layout change, such as the soft keyboard opening or
 * closing. Empty comment text clears commentEnabled and sets the gray background; non-empty text
 * sets it and uses the main-tone background, the same rule CommentTextWatcher applies.
 */
package com.belrerel.store.ui.activity.videoplayer;

import android.view.ViewTreeObserver;

import util.KeyboardUtil;

import com.belrerel.store190.R;

/**
 * 键盘界面变化时监听类
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoDetailActivity activity;

    /**
     * 构造函数
     */
    KeyboardLayoutListener(final VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The open and closed branches apply the same rule, so the button state depends only on
        // the text, not on the keyboard.
        boolean open = KeyboardUtil.isKeyboardVisible(activity.rootLayout.getRootView());
        if (open) {
            String comment = activity.commentEdit.getText().toString();
            if (comment == null || comment.equals("")) {
                activity.commentEnabled = false;
                activity.sendButton.setBackgroundResource(R.drawable.ellipse_gray_background_bg);
            } else {
                activity.commentEnabled = true;
                activity.sendButton.setBackgroundResource(R.drawable.ellipse_maintone_background_bg);
            }
        } else {
            String comment = activity.commentEdit.getText().toString();
            if (comment == null || comment.equals("")) {
                activity.commentEnabled = false;
                activity.sendButton.setBackgroundResource(R.drawable.ellipse_gray_background_bg);
            } else {
                activity.commentEnabled = true;
                activity.sendButton.setBackgroundResource(R.drawable.ellipse_maintone_background_bg);
            }
        }
    }
}
