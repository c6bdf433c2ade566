// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): the result of takePicture().
// No photo is ever taken by the stand-in camera, so nothing is written.
package io.fotoapparat.result;

import java.io.File;

public class PhotoResult {
    public PhotoResult() {
    }

    public PendingResult<Void> saveToFile(File file) {
        return new PendingResult<>();
    }
}
