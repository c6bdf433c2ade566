/*
 * Process-wide face engine: construction copies the detector and five-point landmarker model files
 * from assets into the app cache directory, then loads both models into static fields shared by
 * every instance. Detection calls go straight to the shared detector, and detect keeps only the
 * widest face. freeEngine disposes both models and clears the singleton, so the next getInstance
 * builds and loads them again.
 */
package com.jalralio.utils.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.jalralio.sdk.FaceDetector;
import com.jalralio.sdk.FaceLandmarker;
import com.jalralio.sdk.JalralioDevice;
import com.jalralio.sdk.JalralioImageData;
import com.jalralio.sdk.JalralioModelSetting;
import com.jalralio.sdk.JalralioRect;
import com.jalralio.utils.JalralioUtils;

import java.io.File;

public class JalralioFaceEngine {

    public static final int PROPERTY_MIN_FACE_SIZE = 20;
    public static final int PIC_GRAY = 1;
    public static final int PIC_BGRA = 4;

    private static final String TAG = "JalralioFaceEngine";

    /**
     * These fields are static, so models created by one constructor call are reused by later
     * instances until freeEngine clears them.
     */
    private static JalralioFaceEngine instance = null;
    private static FaceDetector faceDetector = null;
    private static FaceLandmarker faceLandmarker = null;

    public static JalralioFaceEngine getInstance(Context mContext) {
        if (instance == null)
            instance = new JalralioFaceEngine(mContext);
        return instance;
    }


    public JalralioFaceEngine(Context mContex) {
        File directory = JalralioUtils.getInternalCacheDirectory(mContex, null);
        String cacheDir = directory.getAbsolutePath();
        Log.d("cacheDir", String.valueOf(cacheDir));

        // A model is copied only when it is absent, so a file already in the cache is never
        // replaced.
        if (!JalralioUtils.isExists(cacheDir, "face_detector.csta")) {
            JalralioUtils.copyFromAsset(mContex, "face_detector.csta", new File(directory + File.separator + "face_detector.csta"), false);
        }
        if (!JalralioUtils.isExists(cacheDir, "face_landmarker_pts5.csta")) {
            JalralioUtils.copyFromAsset(mContex, "face_landmarker_pts5.csta", new File(directory + File.separator + "face_landmarker_pts5.csta"), false);
        }
        // Directory path ending in a separator, used as a prefix for each model file name.
        String model = directory + File.separator;

        try {
            // If either model is missing, both are created from their files.
            if (faceDetector == null || faceLandmarker == null) {
                JalralioModelSetting FDSetting = new JalralioModelSetting(0, new String[]{model + "face_detector.csta"}, JalralioDevice.JALRALIO_DEVICE_AUTO);
                faceDetector = new FaceDetector(FDSetting);
                JalralioModelSetting PDSetting = new JalralioModelSetting(0, new String[]{model + "face_landmarker_pts5.csta"}, JalralioDevice.JALRALIO_DEVICE_AUTO);
                faceLandmarker = new FaceLandmarker(PDSetting);
            }

            faceDetector.set(FaceDetector.Property.PROPERTY_MIN_FACE_SIZE, 20.0);
        } catch (Exception e) {
            Log.e(TAG, "init exception:" + e.toString());
        }
    }


    public void freeEngine() {
        if (faceDetector != null) {
            faceDetector.dispose();
            faceDetector = null;
        }
        if (faceLandmarker != null) {
            faceLandmarker.dispose();
            faceLandmarker = null;
        }
        instance = null;
    }

    public JalralioRect detect(JalralioImageData image) {
        JalralioRect[] faceRects = faceDetector.Detect(image);
        // Returns null when the detector reports nothing or an empty array.
        if (faceRects == null || faceRects.length <= 0) {
            return null;
        }
        int index = findMaxFace(faceRects);
        JalralioRect maxFaceRect = faceRects[index];
        return maxFaceRect;
    }

    /**
     * Converts the bitmap to BGR image data first, then returns every detected rectangle without
     * filtering.
     */
    public JalralioRect[] detectMulti(Bitmap bitmap)
    {
        JalralioImageData image = JalralioUtils.ConvertToJalralioImageData(bitmap);
        return faceDetector.Detect(image);
    }

    public JalralioRect[] detectMulti(JalralioImageData imageData) {
        return faceDetector.Detect(imageData);
    }

    /**
     * Returns the index of the widest rectangle, and ties keep the earlier one: widths 40, 90, 90
     * give index 1. If no width exceeds 0, index 0 is returned.
     */
    private int findMaxFace(JalralioRect[] faceRects) {
        double max = 0;
        int k = 0;
        for (int i = 0; i < faceRects.length; i++) {
            if (faceRects[i].width > max) {
                max = faceRects[i].width;
                k = i;
            }
        }
        return k;
    }

}
