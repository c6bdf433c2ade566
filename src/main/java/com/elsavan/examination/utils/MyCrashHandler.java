/*
 * Uncaught-exception handler that logs a crash, writes its stack trace to a text file, then passes
 * the crash on to the handler that was the default when it was built. The log folder sits under
 * the app's internal files directory and switches to the same subpath on external storage once
 * write permission is granted. The file write runs on a new thread but is joined, so it finishes
 * before the previous handler, which may end the process, is called.
 */
package com.elsavan.examination.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private Context mContext;
    private String logFilePath;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public MyCrashHandler(Context context){
        mContext=context;
        // Captured at construction, so this object must be built before it is installed as the
        // default.
        mDefaultHandler=Thread.getDefaultUncaughtExceptionHandler();
        logFilePath=mContext.getFilesDir().getPath()+ File.separator+"ifly"+File.separator+"log"+File.separator+"crashLog";
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("程序出现异常了","Thread = "+t.getName()+"\nThrowable = "+e.getMessage());


        String s = getStackTraceInfo(e);
        Log.e("stackTraceInfo",s);
        saveThrowableMessage(s);
        // Skipped when no handler was captured or when the captured one is this object, which
        // would recurse.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 得到程序崩溃的详细信息
     */
    private String getStackTraceInfo(final Throwable throwable) {
        PrintWriter pw = null;
        try {
            StringWriter writer = new StringWriter();
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            return writer.toString();
        } catch (Exception e) {

        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return "";
    }
    /**
     * 将异常信息写入
     * @param message
     */
    private void saveThrowableMessage(String message){
        if (TextUtils.isEmpty(message)){
            return;
        }
        // LocalLogReaderActivity lists the same folder on shared storage once write permission is
        // granted, so the log goes there then.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // logFilePath is a field, so once switched it stays on external storage for later
            // crashes.
            logFilePath=Environment.getExternalStorageDirectory().getPath()+File.separator+"ifly"+File.separator+"log"+File.separator+"crashLog";
        }
        File file=new File(logFilePath);
        // If the folder can't be created, the message appears only in logcat.
        if (!file.exists()){
            boolean mkdirs = file.mkdirs();
            if (mkdirs){
                writeStringToFile(message, file);
            }
        }else {
            writeStringToFile(message, file);
        }
    }

    private void writeStringToFile(final String message, final File file){
        Thread writer = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayInputStream byteInputStream=null;
                FileOutputStream fileOutputStream=null;
                try {
                    byteInputStream =new ByteArrayInputStream(message.getBytes());
                    // Writes one file per crash, named <millis>.txt. message.getBytes() uses the
                    // platform default charset, which is UTF-8 on Android.
                    fileOutputStream = new FileOutputStream(new File(file,System.currentTimeMillis()+".txt"));
                    byte[] bytes = new byte[1024];
                    int len;
                    while (-1!=(len=byteInputStream.read(bytes))){
                        fileOutputStream.write(bytes,0,len);
                    }
                    fileOutputStream.flush();
                    Log.e("程序出异常了","写入本地文件成功："+file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if (fileOutputStream!=null){
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        writer.start();
        try {
            // Blocks the crashing thread until the file is closed; an interrupt only ends the
            // wait.
            writer.join();
        } catch (InterruptedException ignored) {
        }

    }
}
