// Stand-in for the VideoProcessor library (com.hw.videoprocessor): no transcoder runs; process()
// copies the input file to the output file and reports full progress.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {
    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private VideoProgressListener progressListener;

        Processor() {
        }

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        /**
         * Size, speed, key-frame and audio settings are all ignored in this stub; the library
         * applies them when it transcodes.
         */
        public Processor outWidth(int outWidth) {
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public Processor speed(float speed) {
            return this;
        }

        public Processor iFrameInterval(int iFrameInterval) {
            return this;
        }

        public Processor changeAudioSpeed(boolean changeAudioSpeed) {
            return this;
        }

        public Processor progressListener(VideoProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public void process() throws Exception {
            if (input == null || output == null) {
                throw new IllegalArgumentException("input and output must be set");
            }
            File in = new File(input);
            File out = new File(output);
            if (!in.isFile()) {
                throw new IOException("input not found: " + input);
            }
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            if (!in.getCanonicalPath().equals(out.getCanonicalPath())) {
                Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            if (progressListener != null) {
                // Progress is reported once, at the end; the library calls the listener repeatedly
                // while it transcodes.
                progressListener.onProgress(1f);
            }
        }
    }
}
