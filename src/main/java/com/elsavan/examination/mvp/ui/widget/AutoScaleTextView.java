/*
 * Keeps single-line text inside the view's width by shrinking its pixel size in one-pixel steps,
 * starting from the size the view had when it was built. A text change and a width change both run
 * the same fitting pass. That pass measures with a copy of the view's own paint, so trying sizes
 * never changes what is drawn.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size until the text fits the available width. The
 * size set in the layout is the largest size used.
 */
public class AutoScaleTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;
    private float maxTextSize;
    private final Paint testPaint = new Paint();

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here, so the setTextSize calls made while fitting never raise this ceiling.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout the width is 0 and the pass returns early; onSizeChanged fits
        // the text once a width exists.
        refitText(text == null ? "" : text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    private void refitText(String text, int viewWidth) {
        if (viewWidth <= 0 || maxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        float size = maxTextSize;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Example: a 300 px view with 10 px padding on each side leaves 280 px, so text measuring
        // 320 px at the starting size is reduced a pixel at a time until it measures 280 px or
        // less, or the size is no longer above the minimum.
        while (size > MIN_TEXT_SIZE_PX && testPaint.measureText(text) > available) {
            size -= 1f;
            testPaint.setTextSize(size);
        }
        // Skipped when nothing changed, so an unchanged size does not trigger another layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
