/*
 * Gives a similarity score for two images by building a normalized histogram of each and
 * correlating the two with OpenCV. Colour frames are converted to HSV and binned on hue and
 * saturation, while single-channel frames are binned on intensity alone. The histograms are
 * temporary native matrices and are released once compared.
 */
package com.elsavan.examination.utils;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.imgproc.Imgproc;

import java.util.Collections;

/**
 * 图像相似度比较（OpenCV 直方图）
 */
public class CompareUtils {

    /**
     * 比较两帧的 HSV（色调、饱和度）直方图相关性：1 为完全相同，越小差异越大
     *
     * @param src1 RGBA / RGB / 灰度图
     * @param src2 同上
     */
    public static double compareHist(Mat src1, Mat src2) {
        // Both frames should be of the same kind, gray or colour. A gray histogram is 64x1 and a
        // colour one is 50x60, and correlation needs matching shapes.
        Mat hist1 = hsvHist(src1);
        Mat hist2 = hsvHist(src2);
        try {
            return Imgproc.compareHist(hist1, hist2, Imgproc.HISTCMP_CORREL);
        } finally {
            hist1.release();
            hist2.release();
        }
    }

    private static Mat hsvHist(Mat src) {
        Mat hsv = new Mat();
        Mat hist = new Mat();
        try {
            if (src.channels() == 1) {
                // 灰度图只比较亮度直方图
                Imgproc.calcHist(Collections.singletonList(src), new MatOfInt(0), new Mat(), hist,
                        new MatOfInt(64), new MatOfFloat(0f, 256f));
            } else {
                if (src.channels() == 4) {
                    Mat rgb = new Mat();
                    Imgproc.cvtColor(src, rgb, Imgproc.COLOR_RGBA2RGB);
                    Imgproc.cvtColor(rgb, hsv, Imgproc.COLOR_RGB2HSV);
                    rgb.release();
                } else {
                    Imgproc.cvtColor(src, hsv, Imgproc.COLOR_RGB2HSV);
                }
                Imgproc.calcHist(Collections.singletonList(hsv), new MatOfInt(0, 1), new Mat(), hist,
                        new MatOfInt(50, 60), new MatOfFloat(0f, 180f, 0f, 256f));
            }
            // Scales bin counts into 0..1, so the fullest bin becomes 1 and the emptiest becomes
            // 0.
            Core.normalize(hist, hist, 0, 1, Core.NORM_MINMAX);
            return hist;
        } finally {
            hsv.release();
        }
    }
}
