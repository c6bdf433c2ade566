// Stand-in for the libyuv JNI wrapper (com.libyuv): the same YUV conversions done in plain Java
// (no native library is loaded). Frames are width x height, Y plane then chroma.
package com.libyuv;

import android.graphics.Bitmap;

public class LibyuvUtil {
    private LibyuvUtil() {
    }

    /** Nothing native to load. */
    public static void loadLibrary() {
    }

    /** NV21 (Y, then interleaved V/U) to I420 (Y, U plane, V plane). */
    public static void convertNV21ToI420(byte[] src, byte[] dst, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            dst[ySize + quarter + i] = src[ySize + 2 * i];
            dst[ySize + i] = src[ySize + 2 * i + 1];
        }
    }

    /** I420 to NV12 (Y, then interleaved U/V). */
    public static void convertI420ToNV12(byte[] src, byte[] dst, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(src, 0, dst, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            dst[ySize + 2 * i] = src[ySize + i];
            dst[ySize + 2 * i + 1] = src[ySize + quarter + i];
        }
    }

    /**
     * Scales an I420 frame to dstWidth x dstHeight, rotates it clockwise by rotation degrees
     * (0/90/180/270; 90 and 270 swap the output's width and height) and mirrors it horizontally
     * when mirror is set.
     */
    public static void compressI420(byte[] src, int width, int height, byte[] dst, int dstWidth, int dstHeight,
                                    int rotation, boolean mirror) {
        int srcY = width * height;
        int dstY = dstWidth * dstHeight;
        int cw = width / 2, ch = height / 2, dcw = dstWidth / 2, dch = dstHeight / 2;
        plane(src, 0, width, height, dst, 0, dstWidth, dstHeight, rotation, mirror);
        plane(src, srcY, cw, ch, dst, dstY, dcw, dch, rotation, mirror);
        plane(src, srcY + cw * ch, cw, ch, dst, dstY + dcw * dch, dcw, dch, rotation, mirror);
    }

    private static void plane(byte[] src, int srcOff, int sw, int sh, byte[] dst, int dstOff, int dw, int dh,
                              int rotation, boolean mirror) {
        boolean swap = rotation == 90 || rotation == 270;
        int ow = swap ? dh : dw;
        int oh = swap ? dw : dh;
        for (int oy = 0; oy < oh; oy++) {
            for (int ox = 0; ox < ow; ox++) {
                int mx = mirror ? ow - 1 - ox : ox;
                int x, y;
                switch (rotation) {
                    case 90:
                        x = oy;
                        y = dh - 1 - mx;
                        break;
                    case 180:
                        x = dw - 1 - mx;
                        y = dh - 1 - oy;
                        break;
                    case 270:
                        x = dw - 1 - oy;
                        y = mx;
                        break;
                    default:
                        x = mx;
                        y = oy;
                        break;
                }
                int sx = x * sw / dw;
                int sy = y * sh / dh;
                dst[dstOff + oy * ow + ox] = src[srcOff + sy * sw + sx];
            }
        }
    }

    /** I420 to the pixels of an ARGB bitmap of width x height. */
    public static void convertI420ToBitmap(byte[] src, Bitmap bitmap, int width, int height) {
        int ySize = width * height;
        int cw = width / 2;
        int vOff = ySize + ySize / 4;
        int[] pixels = new int[ySize];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (src[j * width + i] & 0xff) - 16;
                int c = (j / 2) * cw + i / 2;
                int u = (src[ySize + c] & 0xff) - 128;
                int v = (src[vOff + c] & 0xff) - 128;
                int y1 = 1192 * Math.max(y, 0);
                int r = clamp((y1 + 1634 * v) >> 10);
                int g = clamp((y1 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1 + 2066 * u) >> 10);
                pixels[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
