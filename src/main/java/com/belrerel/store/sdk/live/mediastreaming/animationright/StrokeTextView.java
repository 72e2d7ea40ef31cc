/*
 * A TextView that draws outlined text by painting it twice per frame: first in the stroke color
 * with a 5 px FILL_AND_STROKE pen, then in the text color with zero stroke width on top. Colors
 * come from constructor arguments or from the StrokeTextView styleable attributes. TextView draws
 * with its current text color, so each swap sets the mCurTextColor field through reflection as
 * well as the paint color.
 */
package com.belrerel.store.sdk.live.mediastreaming.animationright;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrerel.store190.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {
    /**
     * Always true here. If it were false, onDraw would do one ordinary draw.
     */
    private boolean strokeEnabled = true;
    //描边颜色
    int strokeColor;
    //字体颜色
    int textColor;
    /**
     * This is the view's own TextPaint, so changes made through it affect what super.onDraw draws
     * with.
     */
    TextPaint paint = getPaint();

    public StrokeTextView(Context context, int strokeColor, int textColor) {
        super(context);
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default 0xFFFFFF has zero alpha, so a missing attribute draws fully transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        textColor = a.getColor(R.styleable.StrokeTextView_liveStrokeTextColor, 0xFFFFFF);
        strokeColor = a.getColor(R.styleable.StrokeTextView_liveStrokeColor, 0xFFFFFF);
        a.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int strokeColor, int textColor) {
        super(context, attrs, defStyleAttr);
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }

    private void setTextColorUseReflection(int color) {
        Field textColor;
        try {
            // Reads a TextView internal by reflection. If the field is missing or inaccessible,
            // the exception is printed and only the paint color below takes effect.
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            // Outline pass: the text is drawn thick in strokeColor.
            setTextColorUseReflection(strokeColor);
            paint.setStrokeWidth(5); //描边宽度
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            //描边种类
            super.onDraw(canvas);
            // Restores the fill color and a zero stroke width, so the next draw lays the normal
            // glyphs over the outline.
            setTextColorUseReflection(textColor);//恢复画笔的字体颜色
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // Runs in both cases: it is the top layer when stroking and the only layer otherwise.
        super.onDraw(canvas);
    }
}
