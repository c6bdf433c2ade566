package com.elsavan.examination.mvp.ui.widget.cameraview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import org.opencv.android.JavaCameraView;

/**
 * The monitor phone's OpenCV camera preview. It remembers the activity it is shown in and exposes
 * the scale the preview frames are drawn with, so an overlay can match the picture.
 */
public class MonitorCameraView extends JavaCameraView {

    private Activity activity;

    public MonitorCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public MonitorCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The factor frames are scaled by on screen; 0 until the camera has started.
     */
    public float getScale() {
        return mScale;
    }
}
