/*
 * Converts, compresses, rotates and saves photos, mostly as JPEG files at given paths. Most
 * pipelines run in a fixed order: write a full-size JPEG, read only its bounds to pick a
 * power-of-two sample size from the width, decode the smaller bitmap, rotate it, and write it back
 * over the same or another path. compressPhotoByLuBan runs asynchronously through Luban, may
 * re-encode the result toward 20480 bytes, and reports back through CompressListener. Many I/O
 * errors are printed and swallowed, so callers often see them only as missing files or null
 * results.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.elsavan.examination.base.Constants;
import com.iflytek.mobilex.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Rect;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoUtils {
    /**
     * Returns the whole file as one Base64 line (NO_WRAP adds no line breaks), or null when the
     * file does not exist. The buffer is sized from file.length(), so the entire file is held in
     * memory at once.
     */
    public static String translatePhotoFileToBase64(String photoPath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(photoPath);
            if (!file.exists())
                return null;
            fis = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            fis.read(buffer);
            fis.close();

        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e2) {

                }
            }
        }
        if (buffer == null)
            return null;
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Re-encodes the bitmap as a quality-100 JPEG before Base64, so the result is a complete image
     * file that base64ToBitmap can decode; a null bitmap yields null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 把一个Bitmap图像转换成Base64
     */
    public static String translatePhotoBitmapToBase64(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Copies only the raw pixels in the bitmap's own config, with no width, height or format
        // header, so base64ToBitmap cannot read the result and a receiver needs the dimensions and
        // config separately. A 100 x 100 ARGB_8888 bitmap gives 40000 bytes before encoding.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);

        return Base64.encodeToString(byteBuffer.array(), Base64.NO_WRAP);
    }

    /**
     * Accepts standard Base64 with or without line breaks. A null string throws on trim, and bytes
     * that are not a supported image make decodeByteArray return null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data.trim(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The EXIF rotation has to be read from the source file first, because the decoded bitmap
     * carries no orientation; the result is written to savePath as a quality-100 JPEG.
     */
    public static void compressPhoto(String sourcePath, String savePath) {
        int degree = readPictureDegree(sourcePath);
        Bitmap bitmapCompress = compressAndRotateBitmap(sourcePath, degree);
        saveBitmap(savePath, bitmapCompress);
    }


    /**
     * savePath is used as a directory: Luban writes its output there under a name it chooses, and
     * the second pass writes verifyFace.jpg into the same directory. The listener is called once,
     * from either onSuccess or onError.
     */
    public static void compressPhotoByLuBan(
            Context context,
            final String sourcePath,
            final String savePath,
            final CompressListener compressListener
    ) {

        Log.e("abc", "图片压缩前路径：" + sourcePath);
        Log.e("abc", "图片压缩后路径：" + savePath);

        // ignoreBy(30) makes Luban skip compressing sources below 30 KB, and the filter excludes
        // empty paths and GIF files from compression.
        Luban.with(context).load(sourcePath)
                .ignoreBy(30)
                .setTargetDir(savePath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("abc", "图片压缩保存路径：" + file.getAbsolutePath());
                        Log.e("abc", "图片压缩结果大小：" + file.length());
                        boolean compressed = true;

                        // 压缩结束后若图片大小大于20K再进行二次压缩
                        try {
                            Log.e("abc", "进入自定义压缩");
                            // Only when the first pass left more than 20480 bytes is the image
                            // re-encoded; otherwise Luban's output is the result, verifyFace.jpg
                            // is not written here, and the listener still gets true.
                            if (file.length() > 20480) {
                                File fileNew = new File(savePath, "verifyFace.jpg");
                                // The older verifyFace.jpg is removed before anything else, so a
                                // failure later in this block leaves no file rather than the
                                // previous one.
                                if (fileNew.exists()) {
                                    fileNew.delete();
                                }

                                // 目标大小，单位字节
                                int maxSize = 20480;
                                // Quality follows the size ratio, e.g. a 51200-byte file gives
                                // 20480 / 51200 * 100 = 40. JPEG size is not linear in quality, so
                                // the output can still exceed 20480 bytes; the log below shows the
                                // real size.
                                int quality = (int) (maxSize / (float) file.length() * 100);

                                // Any file above 204800 bytes would give a quality under 10, e.g.
                                // 1000000 bytes gives 2, which is raised to 10 here.
                                if (quality < 10)
                                    quality = 10;

                                Log.e("abc", "自定义压缩质量：" + quality);

                                // decodeFile returns null for an undecodable file; the exception
                                // that follows on compress is caught below and reported as a
                                // failed compression.
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                FileOutputStream fos = new FileOutputStream(fileNew);
                                fos.write(baos.toByteArray());
                                fos.flush();
                                fos.close();
                                Log.e("abc", "自定义压缩结果大小：" + fileNew.length());
                            }
                        } catch (Exception e) {
                            compressed = false;
                            CommonUtils.toast("图片压缩失败，请重新选择");
                        }

                        // Reports false when the second pass failed. That failure is also
                        // shown as a toast.
                        if (compressListener != null) {
                            compressListener.compress(compressed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("abc", "图片压缩错误：" + e.getMessage());
                        // On a Luban error the source is still compressed synchronously into
                        // verifyFace.jpg with the fixed width bands, yet the listener is told
                        // false; exceptions thrown by this fallback are not caught here.
                        PhotoUtils.compressPhoto(sourcePath, new File(savePath, "verifyFace.jpg").getAbsolutePath());

                        if (compressListener != null) {
                            compressListener.compress(false);
                        }
                    }
                }).launch();
    }

    /**
     * 通过调节质量压缩
     */
    public static void qualityCompress(Bitmap bitmap, File outFile) {
        // options never changes from 100, so this always writes a full-quality JPEG. The whole
        // encoding is buffered in memory before the file is opened, and write errors are only
        // printed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive sample overrides the automatic sample size, and quality (0 to 100) goes straight
     * to JPEG encoding; e.g. quality 80 with sample 2 halves each side before rotating.
     */
    public static void compressPhotoWithQualityAndSample(String sourcePath, String savePath, int quality, int sample) {
        int degree = readPictureDegree(sourcePath);
        Bitmap bitmapCompress = compressPhotoWithSample(sourcePath, sample, degree);
        saveBitmap(savePath, bitmapCompress, quality);
    }

    /**
     * Reads only the bounds first so the image is never fully decoded just to measure it, then
     * decodes again with inSampleSize. A positive effectSample is used as given; otherwise the
     * width picks 8, 4, 2 or 1, e.g. width 5000 gives 4 and a 1250-pixel-wide decode.
     */
    public static Bitmap compressPhotoWithSample(String path, int effectSample, int degree) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(path, newOpts);
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        decodeOpts.inJustDecodeBounds = false;
        int be;
        if (effectSample > 0) {
            be = effectSample;
        } else {
            if (newOpts.outWidth >= 9600)
                be = 8;
            else if (newOpts.outWidth >= 4800)
                be = 4;
            else if (newOpts.outWidth >= 2400)
                be = 2;
            else
                be = 1;
        }

        Timber.i("newOpts.outWidth: " + newOpts.outWidth + " options.inSampleSize " + be);

        decodeOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOpts);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        // Rotating with filtering returns a new bitmap whose width and height swap for 90 or 270
        // degrees; if the path did not decode, bitmap is null and this line throws.
        Bitmap bitmapCompress = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapCompress;
    }

    /**
     * Maps the EXIF orientation tag to the degrees the rotate helpers expect. Only the three plain
     * rotations are matched; normal, mirrored and transposed values, a missing tag and read errors
     * all give 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Timber.i("readPictureDegree : orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Works on a bitmap already in memory rather than a file, and returns a rotated copy; 90 or
     * 270 degrees swaps width and height.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        //旋转图片
        matrix.postRotate(degree);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * Same two-pass decode as compressPhotoWithSample but with steeper width bands: 16 from 4800,
     * 8 from 2400, 4 from 1200, 2 from 500, else 1. For example, a 3000-pixel-wide file decodes
     * 375 pixels wide.
     */
    public static Bitmap compressAndRotateBitmap(String path, int degree) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(path, newOpts);
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        decodeOpts.inJustDecodeBounds = false;
        int be;
        if (newOpts.outWidth >= 4800)
            be = 16;
        else if (newOpts.outWidth >= 2400)
            be = 8;
        else if (newOpts.outWidth >= 1200)
            be = 4;
        else if (newOpts.outWidth >= 500)
            be = 2;
        else
            be = 1;

        Timber.i("newOpts.outWidth: " + newOpts.outWidth + " options.inSampleSize " + be);

        decodeOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOpts);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap bitmapCompress = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapCompress;
    }

    /**
     * Doubles every band of compressAndRotateBitmap and never decodes at full size, since the
     * smallest sample is 2: a 480-pixel-wide file comes out 240 wide and a 3200-wide one 200.
     */
    public static Bitmap compressAndRotateBitmap2(String path, int degree) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(path, newOpts);
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        decodeOpts.inJustDecodeBounds = false;
        int be;
        if (newOpts.outWidth >= 4800)
            be = 32;
        else if (newOpts.outWidth >= 2400)
            be = 16;
        else if (newOpts.outWidth >= 1200)
            be = 8;
        else if (newOpts.outWidth >= 500)
            be = 4;
        else
            be = 2;

        Timber.i("newOpts.outWidth: " + newOpts.outWidth + " options.inSampleSize " + be);

        decodeOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOpts);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap bitmapCompress = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapCompress;
    }

    /**
     * The mildest of the three width-band variants (8, 4, 2 or 1) has no band under 1200, so
     * narrower files decode at full size; e.g. 2400 pixels gives 4 and a 600-pixel decode.
     */
    public static Bitmap compressAndRotateBitmap1(String path, int degree) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(path, newOpts);
        BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
        decodeOpts.inJustDecodeBounds = false;
        int be;
        if (newOpts.outWidth >= 4800)
            be = 8;
        else if (newOpts.outWidth >= 2400)
            be = 4;
        else if (newOpts.outWidth >= 1200)
            be = 2;
        else
            be = 1;

        Timber.i("newOpts.outWidth: " + newOpts.outWidth + " options.inSampleSize " + be);

        decodeOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOpts);

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        Bitmap bitmapCompress = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmapCompress;
    }

    /**
     * Any existing file is deleted first, then the bitmap is written as a quality-100 JPEG. File
     * errors are printed and swallowed, so callers can tell only by checking the file; a null
     * bitmap throws, as that is not caught.
     */
    public static void saveBitmap(String savePath, Bitmap bitmap) {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out =new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the two-argument form, except the JPEG quality comes from the caller.
     */
    public static void saveBitmap(String savePath, Bitmap bitmap, int quality) {
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out =new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion runs before creation so each listed folder starts out empty. The MP4 folder is
     * created but never deleted here, so its contents survive each call.
     */
    public static void createFilePath() {
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_ENVIRONMENT);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_MORE_USERS);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_USER);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_NONE_USER);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OTHER_USER);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_NO_FULLBODY);
        FileUtils.deleteFile(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM);

        FileUtils.makeDirs(Constants.PATH_MEDIA);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_ENVIRONMENT);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_MORE_USERS);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_USER);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_NONE_USER);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OTHER_USER);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_NO_FULLBODY);
        FileUtils.makeDirs(Constants.PATH_MEDIA + Constants.PATH_MEDIA_OPERATE_EXAM);
    }

    /**
     * The Mat is copied into an RGB_565 bitmap of the same size, which drops any alpha. It is
     * written at full size, read back so compressAndRotateBitmap can pick its sample from the
     * saved width, and then overwritten with the smaller decode; degree 0 means no rotation.
     */
    public static void saveMatToLocal(Mat mRgba, String photoPath) {
        Bitmap mBitmap = Bitmap.createBitmap(mRgba.width(), mRgba.height(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(mRgba, mBitmap);

        saveBitmap(photoPath, mBitmap);
        Bitmap mBitmap1 = compressAndRotateBitmap(photoPath, 0);
        saveBitmap(photoPath, mBitmap1);
    }

    /**
     * The face crop is taken from the full-size bitmap before photoPath is overwritten by the
     * heavily downsampled copy, so the face keeps full detail. faceRect must lie inside the frame
     * or createBitmap throws; the crop is then enlarged 1.5 times, e.g. 200 x 200 becomes 300 x
     * 300.
     */
    public static void saveFaceToLocalWithLargeCompress(Mat mRgba, Rect faceRect, String photoPath, String facePath) {

        Bitmap mBitmap = Bitmap.createBitmap(mRgba.width(), mRgba.height(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(mRgba, mBitmap);

        saveBitmap(photoPath, mBitmap);


        Bitmap mBitmap1 = Bitmap.createBitmap(mBitmap, faceRect.x, faceRect.y, faceRect.width, faceRect.height);
        Bitmap mBitmap2 = scaleBitmap(mBitmap1, 1.5f, 1.5f);
        saveBitmap(facePath, mBitmap2);

        Bitmap mBitmap3 = compressAndRotateBitmap2(photoPath, 0);
        saveBitmap(photoPath, mBitmap3);
    }

    public static void saveMatToLocalWithLargeCompress(Mat mRgba, String photoPath) {
        Bitmap mBitmap = Bitmap.createBitmap(mRgba.width(), mRgba.height(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(mRgba, mBitmap);

        saveBitmap(photoPath, mBitmap);

        // saveBitmap swallows write errors, so the file is checked before it is read back for
        // downsampling.
        File file = new File(photoPath);
        if (file.exists()) {
            Bitmap mBitmap1 = compressAndRotateBitmap2(photoPath, 0);
            saveBitmap(photoPath, mBitmap1);
        }
    }

    /**
     * Follows the same steps as saveMatToLocalWithLargeCompress, but starts from a bitmap the
     * caller already holds instead of a Mat.
     */
    public static void saveBitmapToLocalWithLargeCompress(Bitmap mBitmap, String photoPath) {
        saveBitmap(photoPath, mBitmap);

        File file = new File(photoPath);
        if (file.exists()) {
            Bitmap mBitmap1 = compressAndRotateBitmap2(photoPath, 0);
            saveBitmap(photoPath, mBitmap1);
        }
    }

    /**
     * Uses compressAndRotateBitmap1, the mildest sampling, so frames under 1200 pixels wide end up
     * saved at full size.
     */
    public static void saveMatToLocalWithSmallCompress(Mat mRgba, String photoPath) {
        Bitmap mBitmap = Bitmap.createBitmap(mRgba.width(), mRgba.height(), Bitmap.Config.RGB_565);
        Utils.matToBitmap(mRgba, mBitmap);

        saveBitmap(photoPath, mBitmap);
        Bitmap mBitmap1 = compressAndRotateBitmap1(photoPath, 0);
        saveBitmap(photoPath, mBitmap1);
    }

    /**
     * complete is true only when compressPhotoByLuBan finished its passes without an exception.
     */
    public interface CompressListener {
        void compress(boolean complete);
    }

    /**
     * Returns a new bitmap scaled by the given factors with filtering; e.g. 1.5 by 1.5 turns 200 x
     * 300 into 300 x 450.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        WeakReference<Bitmap> weakReference = new WeakReference<>(scaled);
        return scaled;
    }
}
