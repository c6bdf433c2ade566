// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): no native detector runs, so
// Detect finds no face.
package com.jalralio.sdk;

public class FaceDetector {
    private boolean disposed;

    public FaceDetector(JalralioModelSetting setting) {
    }

    public void set(Property property, double value) {
    }

    /** Returns the faces found in the image: none. */
    public JalralioRect[] Detect(JalralioImageData image) {
        if (disposed) {
            throw new IllegalStateException("FaceDetector disposed");
        }
        return new JalralioRect[0];
    }

    public void dispose() {
        disposed = true;
    }

    public enum Property {
        PROPERTY_MIN_FACE_SIZE
    }
}
