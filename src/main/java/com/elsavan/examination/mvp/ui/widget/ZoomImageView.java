/*
 * Drives the picture through one Matrix. fitImage resets it to a centred fit when the drawable or
 * size changes, and also on a double tap; the pinch and drag handlers then add scale and
 * translation on top of that fit. currentScale tracks the zoom relative to the fit, so 1 means
 * fitted. Every touch event goes to both gesture detectors first, then to the drag logic, and is
 * always consumed.
 */
package com.elsavan.examination.mvp.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for looking at a picture: the picture starts fitted to the view, can be zoomed with
 * two fingers (1x to 4x), moved with one finger while zoomed, and a double tap resets it.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float fitScale = 1f;
    /**
     * Zoom on top of the fitted size, kept between 1 and MAX_SCALE.
     */
    private float currentScale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the new total zoom and applies only the factor still allowed. At 3.5x, a
                // pinch factor of 1.5 would give 5.25x, so the target becomes 4x and the matrix is
                // scaled by 4 / 3.5, about 1.14, around the pinch centre.
                float target = Math.max(1f, Math.min(currentScale * factor, MAX_SCALE));
                factor = target / currentScale;
                currentScale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Returns early before layout, or for drawables with no intrinsic size, and leaves the
        // matrix as it is.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Fits the whole picture. A 2000 by 1000 image in a 1080 by 1920 view gets min(0.54, 1.92)
        // = 0.54, so it is drawn 1080 by 540 and moved down 690 px to be centred.
        fitScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
        currentScale = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2f, (getHeight() - dh * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging works only with one finger, outside a pinch and while zoomed in. The
                // last position is updated either way, so the next move does not jump.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && currentScale > 1f) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position switches to a finger that is still down,
                // so the drag continues from there without jumping.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        // Consumed so the following move events arrive here; a plain tap still clicks.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !scaleDetector.isInProgress()) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
