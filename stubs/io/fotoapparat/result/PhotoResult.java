// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): the result of takePicture().
// The stand-in camera's frame is a plain image: saveToFile writes it as a JPEG file.
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoResult {
    private static final int WIDTH = 480, HEIGHT = 640, COLOR = 0xFFC8A27A;

    public PhotoResult() {
    }

    /** Writes the frame to the file; the result is available once it is written (null if it could not be). */
    public PendingResult<Void> saveToFile(File file) {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return new PendingResult<>();
        } finally {
            frame.recycle();
        }
        return new PendingResult<>(null);
    }
}
