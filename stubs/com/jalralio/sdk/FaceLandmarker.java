// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): the landmark model, which the
// callers only create and dispose.
package com.jalralio.sdk;

public class FaceLandmarker {
    public FaceLandmarker(JalralioModelSetting setting) {
    }

    public void dispose() {
    }
}
