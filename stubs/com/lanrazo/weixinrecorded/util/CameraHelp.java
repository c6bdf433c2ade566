// Stand-in for the recorder camera helper of the WeiXinRecorded module
// (com.lanrazo.weixinrecorded.util): a camera without a device. It keeps the chosen camera id,
// preview size and flash state, but never opens hardware, so the preview callback gets no frames.
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

public class CameraHelp {
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private Camera.PreviewCallback previewCallback;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOpen;

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void openCamera(Context context, int cameraFacing, SurfaceHolder surfaceHolder) {
        release();
        cameraId = cameraFacing;
    }

    public void release() {
        flashOpen = false;
    }

    public void callFocusMode() {
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getWidth() {
        return PREVIEW_WIDTH;
    }

    public int getHeight() {
        return PREVIEW_HEIGHT;
    }

    public void changeFlash() {
        flashOpen = !flashOpen;
    }

    public boolean isFlashOpen() {
        return flashOpen;
    }
}
