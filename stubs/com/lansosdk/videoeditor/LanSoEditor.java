// Stand-in for the LanSong video editor SDK (com.lansosdk.videoeditor): there is no native
// engine to initialise.
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    private LanSoEditor() {
    }

    public static void initSDK(Context context, String key) {
    }
}
