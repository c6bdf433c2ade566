// Stand-in for the TensorFlow pose detector of com.lib.openpose: no model or native TensorFlow
// runtime is loaded. recognizeImage finds a person from the picture itself: the largest
// skin-coloured region is the head (nose and eyes), and the body is what stands out from the
// background below it; hips, knees and ankles are found when the body reaches down 3.5, 5.5 and 7
// head heights from the top of the head, as a standing person's do.
package com.lib.openpose;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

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
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // the head: bounding box of the skin pixels of the most populated skin rows
        int top = -1, bottom = -1, left = w, right = -1;
        for (int y = 0; y < h; y++) {
            boolean row = false;
            for (int x = 0; x < w; x++) {
                if (isSkin(px[y * w + x])) {
                    row = true;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
            if (row && top < 0) {
                top = y;
            }
            if (row) {
                bottom = y;
            } else if (top >= 0) {
                break;
            }
        }
        List<Recognition> result = new ArrayList<>();
        List<Human> humans = new ArrayList<>();
        result.add(new Recognition(humans));
        if (top < 0) {
            return result;
        }
        int headHeight = bottom - top + 1;
        int background = px[0];
        int body = bottom;
        for (int y = bottom + 1; y < h; y++) {
            boolean row = false;
            for (int x = Math.max(0, left - headHeight); x <= Math.min(w - 1, right + headHeight) && !row; x++) {
                int p = px[y * w + x];
                row = Color.alpha(p) > 0 && p != background;
            }
            if (!row) {
                break;
            }
            body = y;
        }
        float heads = (body - top + 1) / (float) headHeight;
        Human human = new Human();
        human.parts.put(Common.CocoPart.Nose.index, new Object());
        human.parts.put(Common.CocoPart.REye.index, new Object());
        human.parts.put(Common.CocoPart.LEye.index, new Object());
        if (heads >= 3.5f) {
            human.parts.put(Common.CocoPart.RHip.index, new Object());
            human.parts.put(Common.CocoPart.LHip.index, new Object());
        }
        if (heads >= 5.5f) {
            human.parts.put(Common.CocoPart.RKnee.index, new Object());
            human.parts.put(Common.CocoPart.LKnee.index, new Object());
        }
        if (heads >= 7f) {
            human.parts.put(Common.CocoPart.RAnkle.index, new Object());
            human.parts.put(Common.CocoPart.LAnkle.index, new Object());
        }
        humans.add(human);
        return result;
    }

    private static boolean isSkin(int p) {
        int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
        return Color.alpha(p) > 0 && r > 150 && r > g && g > b && r - b > 40 && g > 80;
    }

    @Override
    public void close() {
    }

    /** One detected person: the body parts found, by CocoPart index. */
    public static class Human {
        public Map<Integer, Object> parts = new HashMap<>();
    }
}
