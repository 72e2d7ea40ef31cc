package com.belrerel.store.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages, one below the other, each as tall as this view. Dragging up at the end of the first
 * page moves to the second; dragging down at the top of the second moves back. The listener hears
 * of each move.
 */
public class PullUpToLoadMore extends ViewGroup {

	public interface PullListener {
		/** The first page is shown again: pulling up leads to the second. */
		void onPullUp();

		/** The second page is shown: dropping down leads back to the first. */
		void onDrop();
	}

	private final Scroller scroller;
	private final int touchSlop;
	private PullListener listener;
	private int page = 0;
	private float downY, lastY;

	public PullUpToLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPullUpScrollListener(PullListener listener) {
		this.listener = listener;
	}

	/** Back to the top of the first page. */
	public void scrollToTop() {
		if (getChildCount() > 0) {
			getChildAt(0).scrollTo(0, 0);
		}
		showPage(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(pageWidth, pageHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		if (scroller.isFinished()) {
			scrollTo(0, page * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			scroller.abortAnimation();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				return page == 0 ? dy < 0 && !getChildAt(0).canScrollVertically(1)
						: dy > 0 && !getChildAt(1).canScrollVertically(-1);
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int y = getScrollY() + (int) (lastY - ev.getY());
			lastY = ev.getY();
			scrollTo(0, Math.max(0, Math.min(y, getHeight())));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// a drag of an eighth of the height turns the page, a shorter one springs back
			int moved = getScrollY() - page * getHeight();
			showPage(Math.abs(moved) > getHeight() / 8 ? (moved > 0 ? 1 : 0) : page);
			break;
		}
		return true;
	}

	private void showPage(int next) {
		page = next;
		scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY());
		invalidate();
		if (listener != null) {
			if (page == 0) {
				listener.onPullUp();
			} else {
				listener.onDrop();
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
