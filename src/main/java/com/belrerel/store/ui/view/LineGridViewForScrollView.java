package com.belrerel.store.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-height grid that draws thin lines between its cells.
 */
public class LineGridViewForScrollView extends GridViewForScrollView {
    private final Paint linePaint = new Paint();

    public LineGridViewForScrollView(Context context) {
        super(context);
        linePaint.setColor(0xffe5e5e5);
    }

    public LineGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xffe5e5e5);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columns = Math.max(1, getNumColumns());
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // A line right of every cell but the last of its row, and below every cell.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
        }
    }
}
