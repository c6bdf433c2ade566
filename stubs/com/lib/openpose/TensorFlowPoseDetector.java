// Stand-in for the TensorFlow pose detector of com.lib.openpose: no model or native TensorFlow
// runtime is loaded, so no person is ever found (recognizeImage returns an empty list).
package com.lib.openpose;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TensorFlowPoseDetector implements Classifier {

    private TensorFlowPoseDetector() {
    }

    public static Classifier create(AssetManager assetManager, String modelFilename, int inputSize,
                                    String inputName, String[] outputNames) {
        return new TensorFlowPoseDetector();
    }

    @Override
    public List<Recognition> recognizeImage(Bitmap bitmap) {
        return new ArrayList<>();
    }

    @Override
    public void close() {
    }

    /** One detected person: the body parts found, by CocoPart index. */
    public static class Human {
        public Map<Integer, Object> parts = new HashMap<>();
    }
}
