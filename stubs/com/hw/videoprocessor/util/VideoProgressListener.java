// Stand-in for the VideoProcessor library (com.hw.videoprocessor): progress callback, 0..1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
