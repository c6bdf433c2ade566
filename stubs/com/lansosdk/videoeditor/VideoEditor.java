// Stand-in for the LanSong video editor SDK (com.lansosdk.videoeditor): no media engine runs.
// Each operation copies its (main) input file to a new file in LanSongFileUtil.DEFAULT_DIR with
// the result's extension, reports 100 percent (on the main thread) and returns the new path, or null when the input
// is missing or the copy fails.
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicLong;

public class VideoEditor {
    private static final String TAG = "VideoEditor";
    private static final AtomicLong COUNTER = new AtomicLong();

    private onVideoEditorProgressListener progressListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.progressListener = listener;
    }

    public String executePcmEncodeAac(String pcmPath, int sampleRate, int channels) {
        return copyTo(pcmPath, newFilePath(".aac"));
    }

    public String executeVideoMergeAudio(String videoPath, String audioPath) {
        return copyTo(videoPath, newFilePath(".mp4"));
    }

    public String executeGetAudioTrack(String videoPath) {
        return copyTo(videoPath, newFilePath(".aac"));
    }

    public String executeConvertToWav(String audioPath, int startTime) {
        return copyTo(audioPath, newFilePath(".wav"));
    }

    protected String newFilePath(String suffix) {
        return LanSongFileUtil.DEFAULT_DIR + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + suffix;
    }

    protected String copyTo(String input, String output) {
        try {
            File in = new File(input);
            if (!in.isFile()) {
                Log.w(TAG, "input not found: " + input);
                return null;
            }
            File out = new File(output);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            Log.w(TAG, "copy failed: " + input + " -> " + output, e);
            return null;
        }
        final onVideoEditorProgressListener listener = progressListener;
        if (listener != null) { // progress reaches the caller on the main thread (callers set views from it)
            new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(this, 100));
        }
        return output;
    }
}
