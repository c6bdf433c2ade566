// Stand-in for the pose detector constants of com.lib.openpose: the COCO body part indices the
// callers look up.
package com.lib.openpose;

public class Common {
    private Common() {
    }

    public enum CocoPart {
        Nose(0),
        RHip(8),
        RKnee(9),
        RAnkle(10),
        LHip(11),
        LKnee(12),
        LAnkle(13),
        REye(14),
        LEye(15);

        public final int index;

        CocoPart(int index) {
            this.index = index;
        }
    }
}
