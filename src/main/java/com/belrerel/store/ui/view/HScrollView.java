package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal strip of category and news labels.
 */
public class HScrollView extends HorizontalScrollView {

	public HScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
