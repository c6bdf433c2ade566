/*
 * Static helpers for the face SDK: turn an Android Bitmap into packed three-channel BGR image
 * data, copy a named asset into a file, and find or create an app-private directory.
 * ConvertToJalralioImageData relies on getPixelsBGR, which assumes four bytes per pixel, so it
 * first copies the bitmap to ARGB_8888.
 */
package com.jalralio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.jalralio.sdk.JalralioImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class JalralioUtils {

    public static JalralioImageData ConvertToJalralioImageData(Bitmap faceBitmap) {
        Bitmap bitmap = faceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        JalralioImageData jalralioImageData = new JalralioImageData(bitmap.getWidth(), bitmap.getHeight(), 3);
        byte[] data = getPixelsBGR(bitmap);
        jalralioImageData.data = data;
        return jalralioImageData;
    }

    public static byte[] getPixelsBGR(Bitmap image) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);
        byte[] rgba = byteBuffer.array();
        // ARGB_8888 buffers hold each pixel's bytes in R, G, B, A order; the loop drops alpha and
        // swaps red and blue, so the bytes 10, 20, 30, 255 become 30, 20, 10.
        byte[] pixels = new byte[(rgba.length / 4) * 3];
        int count = rgba.length / 4;
        for (int i = 0; i < count; i++) {
            pixels[i * 3] = rgba[i * 4 + 2];         //B
            pixels[i * 3 + 1] = rgba[i * 4 + 1];     //G
            pixels[i * 3 + 2] = rgba[i * 4];         //R
        }
        return pixels;

    }

    public static void copyFromAsset(Context mContext, String name, File target, boolean force) {
        // With force false an existing target is left as it is; with force true it is overwritten.
        if (target.exists() && force == false)
            return;
        try {
            target.createNewFile();
            InputStream is = mContext.getAssets().open(name);
            copyInStreamToFile(is, target);
        } catch (IOException e) {
            // Removes a partly written or empty file so that a later call tries the copy again.
            target.delete();
            e.printStackTrace();
        }
    }

    public static void copyInStreamToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        copyFile(in, out);
        in.close();
        out.flush();
        out.close();
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static boolean isExists(String root, String file) {
        // Joins the parts with "/", so root should not already end in a separator.
        File check = new File(root + "/" + file);
        if (check.exists())
            return true;
        else
            return false;
    }

    public static File getInternalCacheDirectory(Context context, String type) {
        File file = null;

        // TextUtils.isEmpty also treats null as empty, so null or "" selects the cache directory,
        // and any other type names a subdirectory of the files directory.
        if (TextUtils.isEmpty(type))
            file = context.getCacheDir();
        else
            file = new File(context.getFilesDir(), type);


        // A failed mkdirs is only logged, and the File is returned anyway.
        if (!file.exists() && !file.mkdirs())
            Log.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");

        return file;
    }
}
