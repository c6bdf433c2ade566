// Stand-in for the Fotoapparat 1.x camera library (io.fotoapparat): the result of takePicture().
// The stand-in camera sees one fixed scene, a person facing the lens (a light face with dark hair,
// eyes and mouth on a grey wall), with fresh sensor noise on each shot; saveToFile writes that
// frame as a 640x480 JPEG off the main thread and the callback follows on the main thread.
package io.fotoapparat.result;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class PhotoResult {
    static final int WIDTH = 640, HEIGHT = 480;

    public PhotoResult() {
    }

    public PendingResult<Void> saveToFile(File file) {
        return new PendingResult<>(() -> {
            Bitmap bitmap = Bitmap.createBitmap(frame(WIDTH, HEIGHT, new Random()), WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                bitmap.recycle();
            }
            return null;
        });
    }

    /** The scene in front of the lens, as ARGB pixels (the recorder camera stand-in sees it too). */
    public static int[] frame(int w, int h, Random noise) {
        int[] px = new int[w * h];
        double cx = w / 2.0, cy = h / 2.0, rx = w * 0.2, ry = h * 0.36;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x - cx) / rx, dy = (y - cy) / ry;
                int v = 120 + 40 * y / h;                                        // wall
                if (dx * dx + dy * dy <= 1) {
                    v = 215;                                                     // face
                    if (dy < -0.55) v = 40;                                      // hair
                    double ex = Math.abs(dx) - 0.4, ey = dy + 0.15;
                    if (ex * ex / 0.03 + ey * ey / 0.01 <= 1) v = 30;            // eyes
                    if (Math.abs(dx) < 0.35 && Math.abs(dy - 0.45) < 0.06) v = 70; // mouth
                }
                v = Math.max(0, Math.min(255, v + noise.nextInt(25) - 12));
                px[y * w + x] = 0xFF000000 | (Math.min(255, v + 10) << 16) | (v << 8) | Math.max(0, v - 10);
            }
        }
        return px;
    }
}
