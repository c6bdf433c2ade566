package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens everything outside the camera picture that the preview draws in the middle of the view.
 * setSize gives the camera frame size and the scale the preview draws it with.
 */
public class MaskView extends View {

    private int frameWidth;
    private int frameHeight;
    private float scale;
    private final Paint maskPaint = new Paint();
    private final RectF frameRect = new RectF();

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
    }

    public void setSize(int width, int height, float scale) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.scale = scale;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        // A scale of 0 means the preview draws the frame at its own size.
        float s = scale > 0 ? scale : 1f;
        float w = Math.min(frameWidth * s, getWidth());
        float h = Math.min(frameHeight * s, getHeight());
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        frameRect.set(left, top, left + w, top + h);
        canvas.drawRect(0, 0, getWidth(), frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, getWidth(), frameRect.bottom, maskPaint);
    }
}
