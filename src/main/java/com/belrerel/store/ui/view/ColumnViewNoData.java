package com.belrerel.store.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alloc.DataMap;
import com.belrerel.store190.R;

/**
 * Stands where a page has no columns: it tells that there is no data.
 */
public class ColumnViewNoData extends LinearLayout {
    private final TextView textView;

    public ColumnViewNoData(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.column_nodata, this);
        textView = (TextView) findViewById(R.id.nodata_text);
    }

    /** Shows the message; every caller passes no column data. */
    public void bindData(DataMap<String, Object> data) {
        textView.setText(R.string.no_data);
    }
}
