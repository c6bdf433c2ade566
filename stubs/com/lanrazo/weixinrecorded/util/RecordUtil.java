// Stand-in for the recorder of the WeiXinRecorded module (com.lanrazo.weixinrecorded.util): the
// module's RecordUtilOpt has the same constructor and methods, so RecordUtil is that recorder.
package com.lanrazo.weixinrecorded.util;

public class RecordUtil extends RecordUtilOpt {
    public RecordUtil(String videoPath, String audioPath, int videoWidth, int videoHeight, int rotation,
                      boolean isFrontCamera, float bitrateScale) {
        super(videoPath, audioPath, videoWidth, videoHeight, rotation, isFrontCamera, bitrateScale);
    }
}
