// Stand-in for the recorder camera helper of the WeiXinRecorded module
// (com.lanrazo.weixinrecorded.util): a camera without a device. It keeps the chosen camera id,
// preview size and flash state, and while open it hands the preview callback a generated NV21
// frame every 1/16 s on the thread that opened it, as a camera preview does: the scene the camera
// stand-in sees (io.fotoapparat PhotoResult, fresh noise each frame), turned as a phone's sensor
// lies, so that the rotation the app applies (90 degrees back, 270 mirrored front) shows it upright.
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.Random;

import io.fotoapparat.result.PhotoResult;

public class CameraHelp {
    private static final int PREVIEW_WIDTH = 160;
    private static final int PREVIEW_HEIGHT = 120;
    private static final long FRAME_MS = 62;

    private Camera.PreviewCallback previewCallback;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOpen;
    private Handler handler;
    private final Random noise = new Random();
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

    /** A width x height NV21 frame of the upright height x width scene: its luma, neutral chroma. */
    private byte[] nextFrame() {
        int ySize = PREVIEW_WIDTH * PREVIEW_HEIGHT;
        byte[] nv21 = new byte[ySize * 3 / 2];
        int[] scene = PhotoResult.frame(PREVIEW_HEIGHT, PREVIEW_WIDTH, noise);
        boolean front = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (int y = 0; y < PREVIEW_HEIGHT; y++) {
            for (int x = 0; x < PREVIEW_WIDTH; x++) {
                int px = scene[(front ? PREVIEW_WIDTH - 1 - x : x) * PREVIEW_HEIGHT + PREVIEW_HEIGHT - 1 - y];
                nv21[y * PREVIEW_WIDTH + x] = (byte) (((px >> 16 & 255) * 299 + (px >> 8 & 255) * 587 + (px & 255) * 114) / 1000);
            }
        }
        for (int i = ySize; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }
}
