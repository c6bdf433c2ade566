/*
 * Draws a circle filling the smaller side of the view and writes the number in its centre. The
 * text size is tied to the radius, so the digits scale with the view.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle with a number in its middle (the step numbers of the monitor phone's guide).
 */
public class NumberCircleView extends View {

    private int number;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberCircleView(Context context) {
        this(context, null);
    }

    public NumberCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#38BBA9"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNumber(int number) {
        this.number = number;
        // Only a redraw is requested because the view's size does not depend on the number.
        invalidate();
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the smaller side, so the circle touches the shorter edges; the text size set below
        // equals this radius, e.g. a 48 by 40 px view gives a 20 px radius and 20 px text.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius);
        // Centers the digits vertically on the baseline.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(number), cx, baseline, textPaint);
    }
}
