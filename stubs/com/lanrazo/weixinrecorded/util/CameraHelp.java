// Stand-in for the recorder camera helper of the WeiXinRecorded module
// (com.lanrazo.weixinrecorded.util): a camera without a device. It keeps the chosen camera id,
// preview size and flash state, and while open it hands the preview callback a generated NV21
// frame (a moving grey gradient) every 1/16 s on the thread that opened it, as a camera preview does.
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class CameraHelp {
    private static final int PREVIEW_WIDTH = 160;
    private static final int PREVIEW_HEIGHT = 120;
    private static final long FRAME_MS = 62;

    private Camera.PreviewCallback previewCallback;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOpen;
    private Handler handler;
    private int frameNo;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (previewCallback != null) {
                previewCallback.onPreviewFrame(nextFrame(), null);
            }
            if (handler != null) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void openCamera(Context context, int cameraFacing, SurfaceHolder surfaceHolder) {
        release();
        cameraId = cameraFacing;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        handler.postDelayed(frame, FRAME_MS);
    }

    public void release() {
        flashOpen = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
            handler = null;
        }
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

    /** A width x height NV21 frame: luma gradient shifted by the frame number, neutral chroma. */
    private byte[] nextFrame() {
        int ySize = PREVIEW_WIDTH * PREVIEW_HEIGHT;
        byte[] nv21 = new byte[ySize * 3 / 2];
        int shift = frameNo++ * 4;
        for (int y = 0; y < PREVIEW_HEIGHT; y++) {
            for (int x = 0; x < PREVIEW_WIDTH; x++) {
                nv21[y * PREVIEW_WIDTH + x] = (byte) (16 + ((x + y + shift) % 220));
            }
        }
        for (int i = ySize; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }
}
