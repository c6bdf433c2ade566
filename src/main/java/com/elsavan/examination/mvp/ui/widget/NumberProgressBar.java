/*
 * Draws one horizontal line in three parts: the reached line, the percentage text, then the
 * unreached line, so the text moves along as progress grows. setProgress keeps progress inside
 * 0..max, and setMax keeps max above zero, which the drawing's divisions rely on. The height asked
 * for is one line of text plus padding; the width comes from the parent.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the reached part (the
 * download progress of UpdateDialog).
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#38BBA9"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#38BBA9"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..max are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down; for example, progress 37 of max 200 gives 3700 / 200 =
        // 18%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 4 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        // Room is reserved for the text and a gap on each side of it, so at full progress the text
        // ends at the right edge and no unreached line is drawn.
        float barWidth = right - left - textWidth - 2 * offset;
        float reachedEnd = left + barWidth * progress / max;
        // At zero progress the reached line has no length and is skipped.
        if (reachedEnd > left) {
            canvas.drawLine(left, cy, reachedEnd, cy, reachedPaint);
        }
        float textStart = reachedEnd + offset;
        canvas.drawText(text, textStart, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, cy, right, cy, unreachedPaint);
        }
    }
}
