/*
 * Wraps a TensorFlow pose model behind a lazily created single instance. The constructor loads the
 * frozen graph from the app assets with a square input size and two output node names. detectPose
 * fits any bitmap into that square and runs the detector. freeEngine closes the detector and
 * clears the instance, so the next getInstance call builds a fresh engine.
 */
package com.lib.openpose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class PoseDetectorEngine {
    private static final String TAG = "PoseDetectorEngine";
    //检测器
    private Classifier detector;
    //自己
    private static PoseDetectorEngine instance;

    /**
     * The Context is used only on the first call; later calls return the existing engine whatever
     * context is passed.
     */
    public static PoseDetectorEngine getInstance(Context mContext) {
        if (instance == null) {
            instance = new PoseDetectorEngine(mContext);
        }
        return instance;
    }

    /**
     * 私有化构造函数constructor,初始化功能
     *
     * @param mContext 上下文context
     */
    private PoseDetectorEngine(Context mContext) {
        detector = TensorFlowPoseDetector.create(
                mContext.getAssets(),
                MP_MODEL_FILE,
                MP_INPUT_SIZE,
                MP_INPUT_NAME,
                new String[]{MP_OUTPUT_L1, MP_OUTPUT_L2});
    }

    /**
     * 姿态检测
     *
     * @param orginBitmap 原图
     * @return List<TensorFlowPoseDetector.Human> 人体列表
     */
    public List<TensorFlowPoseDetector.Human> detectPose(Bitmap orginBitmap) {
        List<TensorFlowPoseDetector.Human> humanList = null;
        try {
            // A null or zero-width bitmap skips detection and yields null, while an empty list
            // means the model ran but gave no recognition.
            if (orginBitmap != null && orginBitmap.getWidth() > 0) {

                Bitmap bitmapCopy = orginBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Uniform scale that fits the longer side into the square: a 736x368 image gives
                // min(0.5, 1.0) = 0.5 and is drawn as 368x184 at the top-left, leaving the rest of
                // the new bitmap transparent.
                float scale = Math.min(
                        (float) MP_INPUT_SIZE / (float) bitmapCopy.getWidth(),
                        (float) MP_INPUT_SIZE / (float) bitmapCopy.getHeight());
                Bitmap inputBmp = Bitmap.createBitmap(MP_INPUT_SIZE, MP_INPUT_SIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(inputBmp);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                canvas.drawBitmap(bitmapCopy, matrix, null);

                List<Classifier.Recognition> result = detector.recognizeImage(inputBmp);
                if (result != null && result.size() > 0) {
                    // Only the humans of the first recognition are returned.
                    humanList = result.get(0).humans;
                } else {
                    humanList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            // The exception is printed and the method returns humanList as it stood, null unless
            // the detector had already returned.
            e.printStackTrace();
        }
        return humanList;
    }

    public void freeEngine() {
        if (detector != null) {
            detector.close();
            detector = null;
        }
        // Clearing the static reference lets getInstance create a new engine with a newly loaded
        // detector.
        instance = null;
    }

    /**
     * Side length in pixels of the square image fed to the model, and the target size for the
     * scale in detectPose.
     */
    private static final int MP_INPUT_SIZE = 368;
    private static final String MP_INPUT_NAME = "image";
    private static final String MP_OUTPUT_L1 = "Openpose/MConv_Stage6_L1_5_pointwise/BatchNorm/FusedBatchNorm";
    private static final String MP_OUTPUT_L2 = "Openpose/MConv_Stage6_L2_5_pointwise/BatchNorm/FusedBatchNorm";

    private static final String MP_MODEL_FILE = "file:///android_asset/frozen_person_model.pb";
}
