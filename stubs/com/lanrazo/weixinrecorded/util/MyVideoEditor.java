// Stand-in for the video editor of the WeiXinRecorded module (com.lanrazo.weixinrecorded.util),
// on top of the LanSong VideoEditor stand-in: no muxing is done, the raw stream is copied.
package com.lanrazo.weixinrecorded.util;

import com.lansosdk.videoeditor.VideoEditor;

public class MyVideoEditor extends VideoEditor {

    /** Copies the raw H.264 file to mp4Path; true on success. */
    public boolean h264ToMp4(String h264Path, String mp4Path) {
        return copyTo(h264Path, mp4Path) != null;
    }
}
