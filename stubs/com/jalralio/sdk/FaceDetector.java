// Stand-in for the Jalralio native face SDK (com.jalralio.sdk): no native model runs. Detect finds
// faces as the connected regions of skin-coloured pixels in the image that are at least the
// minimum face size wide and high.
package com.jalralio.sdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private boolean disposed;
    private int minFaceSize = 20;

    public FaceDetector(JalralioModelSetting setting) {
    }

    public void set(Property property, double value) {
        if (property == Property.PROPERTY_MIN_FACE_SIZE) {
            minFaceSize = (int) value;
        }
    }

    /** Returns the faces found in the image (BGR bytes for 3 channels). */
    public JalralioRect[] Detect(JalralioImageData image) {
        if (disposed) {
            throw new IllegalStateException("FaceDetector disposed");
        }
        int w = image.width, h = image.height, c = image.channels;
        boolean[] seen = new boolean[w * h];
        List<JalralioRect> faces = new ArrayList<>();
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < w * h; start++) {
            if (seen[start] || !isSkin(image.data, start * c, c)) {
                continue;
            }
            int minX = w, minY = h, maxX = -1, maxY = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int p = queue.poll(), x = p % w, y = p / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && !seen[q] && isSkin(image.data, q * c, c)) {
                        seen[q] = true;
                        queue.add(q);
                    }
                }
            }
            if (maxX - minX + 1 >= minFaceSize && maxY - minY + 1 >= minFaceSize) {
                faces.add(new JalralioRect(minX, minY, maxX - minX + 1, maxY - minY + 1));
            }
        }
        return faces.toArray(new JalralioRect[0]);
    }

    /**
     * A skin tone: one outer channel (red) bright and well above the other (blue), green between
     * them. Both outer orders are read as one, since hosts store 32-bit pixels as RGBA or BGRA.
     */
    static boolean isSkin(byte[] data, int i, int channels) {
        if (channels < 3) {
            return false;
        }
        int b = data[i] & 0xFF, g = data[i + 1] & 0xFF, r = data[i + 2] & 0xFF;
        int red = Math.max(r, b), blue = Math.min(r, b);
        return red > 150 && red > g && g > blue && red - blue > 40 && g > 80;
    }

    public void dispose() {
        disposed = true;
    }

    public enum Property {
        PROPERTY_MIN_FACE_SIZE
    }
}
