// Stand-in for the LanSong video editor SDK (com.lansosdk.videoeditor): editor progress, percent.
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
