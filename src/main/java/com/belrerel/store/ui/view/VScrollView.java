package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll container of a home page's column views.
 */
public class VScrollView extends ScrollView {

	public VScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
