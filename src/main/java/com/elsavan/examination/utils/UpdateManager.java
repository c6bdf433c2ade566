/*
 * Downloads an update APK on a background thread and hands it to the system installer.
 * DownloadRunnable streams the file into the public Downloads folder and reports start, progress,
 * completion or failure as messages to mHandler, which runs on the thread that built this object.
 * On completion the handler calls installApk, which opens the saved file through an install
 * intent. fileSavePath is the state the two sides share: the worker sets it before writing, and
 * installApk reads it.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.elsavan.examination.mvp.ui.widget.UpdateDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    private Context mContext;
    /**
     * Message codes sent from the download thread to mHandler.
     */
    private static final int DOWN_START = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_Failed = 3;
    private Thread downLoadThread;
    private UpdateDialog updateDialog;
    private String fileSavePath;
    private OnRequestSDPermissionListener permissionListener;


    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. UpdateManager must
     * therefore be created on a thread with a Looper, normally the main thread, for the toast and
     * the install intent to run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_START:
                    Timber.e(TAG + "DOWN_START");
                    break;
                case DOWN_UPDATE:
                    Timber.e(TAG + "DOWN_UPDATE");
                    if (updateDialog != null) {
                        // arg1 carries the percent computed by the worker.
                        updateDialog.setProgress(msg.arg1);
                    }
                    break;
                case DOWN_OVER:
                    Timber.e(TAG + "DOWN_OVER");
                    installApk();
                    break;
                case DOWN_Failed:
                    Timber.e(TAG + "DOWN_Failed");
                    Toast.makeText(mContext, "更新包下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void download(String versionPath) {
        downLoadThread = new Thread(new DownloadRunnable(versionPath));
        downLoadThread.start();
    }

    private class DownloadRunnable implements Runnable {
        private String mApkUrl;
        private int progress;

        public DownloadRunnable(String mApkUrl) {
            this.mApkUrl = mApkUrl;
        }

        @Override
        public void run() {
            URL url;
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                Timber.e(TAG + "  mApkUrl:" + mApkUrl);
                url = new URL(mApkUrl);
                conn = (HttpURLConnection) url.openConnection();
                // Asking for an uncompressed body keeps getContentLength equal to the bytes that
                // will be read, which the progress math depends on.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                // A missing length (-1) or an empty body is reported as a failure before anything
                // is written.
                if (length <= 0) {
                    mHandler.sendEmptyMessage(DOWN_Failed);
                    Timber.e(TAG + "无法获知文件大小 ");
                    return;
                }
                is = conn.getInputStream();
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "");
                if (!file.exists()) {
                    file.mkdir();
                }
                // The file name is fixed, so each download overwrites the previous one.
                String apkFileName = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + "/frendz_update.apk";
                File apkFile = new File(apkFileName);
                Timber.e(TAG + "writeResponseBodyToDisk() file=" + apkFile.getPath());
                fileSavePath = apkFile.getPath();
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024 * 4];
                mHandler.sendEmptyMessage(DOWN_START);
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Percent of bytes received so far. For example, 2048 of 8192 gives 25.
                    progress = (int) (((float) count / length) * 100);

                    Message msgSchedule = mHandler.obtainMessage();
                    msgSchedule.what = DOWN_UPDATE;
                    msgSchedule.arg1 = progress;
                    mHandler.sendMessage(msgSchedule);

                    // read returns -1 at end of stream. DOWN_OVER is posted then, after every
                    // chunk has been written.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (true);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_Failed);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_Failed);
            } finally {
                // Runs on every path, so the streams and the connection are released even when an
                // exception skipped the explicit closes above.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * A null-tolerant close that logs instead of throwing, so one failing close does not stop the
     * other from running.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently if the downloaded file is missing. FLAG_ACTIVITY_NEW_TASK lets the intent
     * start from a non-Activity context.
     */
    private void installApk() {
        File apkFile = new File(fileSavePath);
        if (!apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = FileProvider.getUriForFile(mContext,
                    mContext.getApplicationContext().getPackageName() + ".fileProvider", apkFile);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(i);
    }

    public interface OnRequestSDPermissionListener {
        void onRequestSdPermission();
    }

    public void setPermissionListener(OnRequestSDPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }
}
