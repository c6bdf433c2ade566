/*
 * Maps a file name to a MIME type. It tries Android's MimeTypeMap by extension first, then the
 * JDK's name-based guess, and falls back to application/octet-stream when both return null.
 */
package com.elsavan.examination.utils.oss;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

/**
 * 根据文件名得到上传 OSS 时使用的 Content-Type
 */
public class Mimetypes {
    private static final Mimetypes INSTANCE = new Mimetypes();

    public static Mimetypes getInstance() {
        return INSTANCE;
    }

    public String getMimetype(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(fileName);
        }
        return type == null ? "application/octet-stream" : type;
    }
}
