package com.elsavan.examination;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of OpenCV's Android-only natives (the host's OpenCV build has no bitmap
 * conversion): a 4-channel RGBA Mat copied into a Bitmap pixel by pixel.
 */
@Implements(Utils.class)
public class ShadowOpenCvUtils {

    @Implementation
    protected static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }

    @Implementation
    protected static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        int w = mat.cols(), h = mat.rows(), c = mat.channels();
        byte[] data = new byte[w * h * c];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int r = data[i * c] & 0xFF, g = data[i * c + (c > 1 ? 1 : 0)] & 0xFF, b = data[i * c + (c > 2 ? 2 : 0)] & 0xFF;
            pixels[i] = Color.argb(c > 3 ? data[i * c + 3] & 0xFF : 255, r, g, b);
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
