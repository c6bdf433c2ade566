/*
 * Collects a list of files and a listener through Builder, and then launch creates an uploader and
 * starts it. start tells the listener first. For a non-empty list it hashes the file at
 * currentIndex on a worker thread, and for media files it also reads the play length in seconds.
 * The worker then posts message 291 to a main-looper handler, which calls checkFile with that
 * file's name. uploadFile posts a file to the host and params of the first upload target in a
 * PrepareFileEntity, reports progress, and goes on to completeFile on success or onUploadFailed on
 * failure. Builder.cancel clears the listeners, cancels a running HTTP call and sets a flag the
 * worker reads.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elsavan.examination.filesys.utils.MD5Util;
import com.elsavan.examination.mvp.model.entity.responsebody.PrepareFileEntity;
import com.iflytek.hydra.framework.http.ProgressCallback;
import com.iflytek.hydra.framework.http.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FileUploadsUtils {

    private Context mcontext;
    private String filemd5;
    private List<File> uploadFilelist = new ArrayList<>();
    /**
     * Index of the file being processed. The worker thread, the handler and completeFile all read
     * it, and start resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * Media length of the current file in whole seconds, or 0 for files that aren't media or can't
     * be read.
     */
    private int duration;
    private OnUpLoadListener onUpLoadListener;

    /**
     * List of fileId/fileName maps handed to onComplete and onUploadFailed.
     */
    private List<Map<String, String>> hasUploadFileList = new ArrayList<>();
    Call uploadCall;
    /**
     * Set by Builder.cancel. The worker reads it only once, before hashing, so a hash already in
     * progress still posts its message.
     */
    boolean isUploadCancel = false;

    /**
     * Runs on the main looper, so checkFile runs on the UI thread. The code 291 must match the one
     * sent by getUploadFileData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 291: // MD5 与时长计算完成
                    checkFile(uploadFilelist.get(currentIndex).getName());
                    break;

            }
        }
    };


    /**
     * Builder.filemd5 is never assigned, so filemd5 starts null until getUploadFileData computes
     * it.
     */
    private FileUploadsUtils(Builder builder) {
        mcontext = builder.mcontext;
        filemd5 = builder.filemd5;
        uploadFilelist = builder.uploadFilelist;
        onUpLoadListener = builder.onUpLoadListener;
        isUploadCancel = false;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void start() {
        if (onUpLoadListener!= null){
            onUpLoadListener.start();
        }

        // A null or empty list goes straight to onComplete with the still-empty result list.
        if (uploadFilelist != null && uploadFilelist.size() > 0) {
            currentIndex = 0;
            getUploadFileData();
        } else {
            if (onUpLoadListener != null) {
                onUpLoadListener.onComplete(hasUploadFileList);
            }
        }
    }

    /**
     * Hashing and media probing read the file, so they run off the main thread. filemd5 and
     * duration are written before the message is posted, so the handler reads the new values.
     */
    public void getUploadFileData() {
        new Thread() {
            @Override
            public void run() {
                if (isUploadCancel) return;

                filemd5=MD5Util.getFileMD5(uploadFilelist.get(currentIndex).getPath());
                duration=0;
                if (IZFFileType.isMedia(uploadFilelist.get(currentIndex).getName())){
                    String url=uploadFilelist.get(currentIndex).getPath();
                    MediaPlayer mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepare();
                        // getDuration is in milliseconds, so 125,400 gives 125 seconds.
                        // MediaPlayer reports a negative value when the length is unknown, and
                        // that is clamped to 0.
                        duration = mediaPlayer.getDuration()/1000;
                        if (duration<0){
                            duration = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        duration=0;
                    } finally {
                        // release runs on every path, including failure, so the player is freed
                        // each time.
                        mediaPlayer.release();
                    }
                }
                mHandler.sendEmptyMessage(291);
            }
        }.start();
    }


    private void checkFile(String mfilename) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("filename", mfilename);
        datas.put("md5", filemd5);
        datas.put("duration", duration);
    }

    /**
     * Only the first upload target is used. Its params go through JSON into a generic map for the
     * multipart request, with the file under the field name file. Progress reports fileInex, while
     * a failure reports currentIndex.
     */
    private void uploadFile(PrepareFileEntity prepareFileEntity, int fileInex) {
        String host = prepareFileEntity.uploads.get(0).host;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(prepareFileEntity.uploads.get(0).params);
        Map<String, Object> map = gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
        }.getType());
        uploadCall = RequestManager.getInstance().httpUpload(host, map, "file", uploadFilelist.get(fileInex), new ProgressCallback() {
            @Override
            public void onProgress(long current, long total) {
                Log.e("test1111", "onProgress" + current + "  " + total);
                if (onUpLoadListener != null) {
                    onUpLoadListener.onProgress(fileInex, current);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("test1111", "onSuccess" + result);
                completeFile(prepareFileEntity.contextId);
            }

            @Override
            public void onFail(String error) {
                Log.e("test1111", "onFail" + error);
                if (onUpLoadListener != null) {
                    onUpLoadListener.onUploadFailed(hasUploadFileList, currentIndex, error);
                }
            }
        });
    }

    private void completeFile(String contextId) {
        String name = uploadFilelist.get(currentIndex).getName();
        Map<String, Object> datas = new HashMap<>();
        datas.put("filename", name);
        datas.put("contextId", contextId);
        datas.put("md5", filemd5);
        datas.put("duration", duration);
    }

    private void addHasUploadList(String fileId, String fileName) {
        Map<String, String> map = new HashMap<>();
        map.put("fileId", fileId);
        map.put("fileName", fileName);
        hasUploadFileList.add(map);
    }

    public static class Builder {
        private Context mcontext;
        private String filemd5;
        private List<File> uploadFilelist;
        private OnUpLoadListener onUpLoadListener;
        private FileUploadsUtils fileUploadsUtils;

        /**
         * Starts with an empty list, so launch without loadUploadFileList completes at once.
         */
        Builder(Context context) {
            mcontext = context;
            uploadFilelist = new ArrayList<File>();
        }

        private FileUploadsUtils build() {
            return new FileUploadsUtils(this);
        }

        public Builder loadUploadFileList(List<File> list) {
            uploadFilelist = list;
            return this;
        }

        public Builder setUpLoadListener(OnUpLoadListener upLoadListener) {
            onUpLoadListener = upLoadListener;
            return this;
        }

        /**
         * Each launch builds a new uploader and keeps it, so cancel can reach it.
         */
        public void launch() {
            fileUploadsUtils=build();
            fileUploadsUtils.start();

        }

        /**
         * The listeners are cleared first so no further callbacks reach the caller. Then the HTTP
         * call is cancelled if it has already been executed, and the worker's flag is raised.
         */
        public void cancel() {
            onUpLoadListener=null;
            if (fileUploadsUtils != null) {
                fileUploadsUtils.onUpLoadListener = null;
                if (fileUploadsUtils.uploadCall != null
                        && fileUploadsUtils.uploadCall.isExecuted()) {
                    fileUploadsUtils.uploadCall.cancel();
                }
                fileUploadsUtils.isUploadCancel = true;
            }
        }
    }

    public interface OnUpLoadListener {

        void start();

        void onUpload(int index,int sumSize);

        void onProgress(int index,long progress);

        void onComplete(List<Map<String, String>> result);

        void onUploadFailed(List<Map<String, String>> result, int failedIndext, String error);
    }

    public OnUpLoadListener getOnUpLoadListener() {
        return onUpLoadListener;
    }

    public void setOnUpLoadListener(OnUpLoadListener onUpLoadListener) {
        this.onUpLoadListener = onUpLoadListener;
    }
}
