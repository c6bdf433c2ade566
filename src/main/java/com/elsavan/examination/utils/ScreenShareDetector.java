/*
 * Reports whether the audio system is in mode 3, AudioManager.MODE_IN_COMMUNICATION, used for VoIP
 * and video chat; an ordinary phone call, MODE_IN_CALL (2), returns false.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class ScreenShareDetector {

    public static boolean isPhoneIng(Context context) {
        boolean isInCall = false;
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int status = manager.getMode();
        if (status == 3) {
            //正在通话
            isInCall = true;
            Log.e("nima", "当前正在通话中");

        }
        return isInCall;
    }
}
