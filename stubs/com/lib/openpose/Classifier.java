// Stand-in for the TensorFlow pose detector classes of com.lib.openpose: the detector interface
// PoseDetectorEngine uses.
package com.lib.openpose;

import android.graphics.Bitmap;

import java.util.List;

public interface Classifier {
    List<Recognition> recognizeImage(Bitmap bitmap);

    void close();

    class Recognition {
        public List<TensorFlowPoseDetector.Human> humans;

        public Recognition(List<TensorFlowPoseDetector.Human> humans) {
            this.humans = humans;
        }
    }
}
