/*
 * Puts a header text above the wrapped child, hidden by a negative top margin equal to its height,
 * and brings it into view by raising that margin as the finger drags down. Touches go to the child
 * until a downward drag beyond the touch slop happens while the child is at its top; from then on
 * this view takes the gesture. The refreshing flag blocks new pulls until onRefreshComplete is
 * called, which is the listener's owner's job when loading ends.
 */
package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ViewUtils;
import com.belrerel.store190.R;

/**
 * Wraps one scrolling child (a list or scroll view, given in the layout). Pulling it down from its
 * top shows a header; releasing past the header's height starts a refresh, reported to the
 * listener, until onRefreshComplete() hides the header again.
 */
public class NewPullToRefreshView extends LinearLayout {

    /** Told when the user asks for a refresh by pulling down. */
    public interface PullRefreshListener {
        void onRefresh(NewPullToRefreshView view);
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private PullRefreshListener listener;
    /**
     * Where the gesture began. Both touch methods measure the pull from it.
     */
    private float downY;
    /**
     * True from a released full pull until onRefreshComplete. While it is set, touches are neither
     * intercepted nor handled here.
     */
    private boolean refreshing;

    public NewPullToRefreshView(Context context) {
        this(context, null);
    }

    public NewPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = ViewUtils.dip2px(context, 50);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText(R.string.pull_to_refresh);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The header starts exactly its own height above the top, out of sight.
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    public void setOnHeaderRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the header slides away. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh);
        setHeaderMargin(-headerHeight);
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // Capped at headerHeight, so however long the drag, the header is pushed down by at most
        // one header height.
        params.topMargin = Math.min(margin, headerHeight);
        header.setLayoutParams(params);
    }

    /** Whether the scrolling child shows its very top. */
    private boolean contentAtTop() {
        // Child 0 is the header, so the content is child 1. With no content, the view counts as
        // being at its top.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            // A list is at its top when it has no rows, or when its first row is visible and not
            // scrolled under the top padding.
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return content == null || content.getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Taken only for a downward move past the slop, while at the top and not refreshing.
            // Upward moves always stay with the child.
            return !refreshing && ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // Half the finger travel moves the header, which makes the pull feel stiffer. If
        // headerHeight is 150px, a 200px drag gives pulled 100 and a margin of -50, so the text
        // still says pull, and a release springs back.
        int pulled = (int) (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderMargin(pulled - headerHeight);
                header.setText(pulled >= headerHeight ? R.string.release_to_refresh : R.string.pull_to_refresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, even a full pull only springs back.
                if (pulled >= headerHeight && listener != null) {
                    refreshing = true;
                    header.setText(R.string.refreshing);
                    // A margin of 0 keeps the whole header in view while the refresh runs.
                    setHeaderMargin(0);
                    listener.onRefresh(this);
                } else {
                    setHeaderMargin(-headerHeight);
                }
                return true;
        }
        return true;
    }
}
