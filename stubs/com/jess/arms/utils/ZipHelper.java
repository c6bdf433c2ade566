// Stand-in for the MVPArms framework (com.jess.arms): decompresses gzip and zlib bodies to text.
package com.jess.arms.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class ZipHelper {
    private ZipHelper() {
    }

    public static String decompressForGzip(byte[] compressed, String charsetName) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            return readAll(in, charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decompressToStringForZlib(byte[] compressed, String charsetName) {
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(compressed))) {
            return readAll(in, charsetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String readAll(InputStream in, String charsetName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(charsetName);
    }
}
