// Stand-in for the LanSong video editor SDK (com.lansosdk.videoeditor): the folder the editor
// writes its files to (DEFAULT_DIR ends with a separator).
package com.lansosdk.videoeditor;

import java.io.File;

public class LanSongFileUtil {
    public static String DEFAULT_DIR = System.getProperty("java.io.tmpdir", "/tmp") + File.separator + "lansongBox" + File.separator;

    private LanSongFileUtil() {
    }

    /** Sets DEFAULT_DIR to the given folder and creates it. */
    public static void setFileDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            return;
        }
        DEFAULT_DIR = dir.endsWith(File.separator) ? dir : dir + File.separator;
        new File(DEFAULT_DIR).mkdirs();
    }
}
