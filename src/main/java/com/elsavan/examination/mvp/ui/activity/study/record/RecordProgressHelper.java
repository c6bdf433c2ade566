/*
 * Reports study time and video progress for the current courseware to the server through one
 * shared instance. startAutoUpdateProgress stores the playing item, cancels any earlier timer and
 * starts a new one. The timer calls collectStudyProgress every minute, and each call reports the
 * span since the last report. startTime and endTime are shared between the timer thread, request
 * callbacks and callers, so every read or change of them holds the instance lock. A failed report
 * puts the start of the span back, and both finish listeners learn whether the server marked the
 * course finished.
 */
package com.elsavan.examination.mvp.ui.activity.study.record;

import android.content.Context;

import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.app.ReadyPlayInfo;
import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class RecordProgressHelper {
    /**
     * Period of automatic reports in milliseconds (60 000). The first run also waits one full
     * period after the timer starts.
     */
    private static final long AUTO_UPDATE_INTERVAL = 60 * 1000L;
    /**
     * Created lazily by getInstance and kept for the life of the process, so readyPlayInfo, the
     * listeners and the span carry over between screens.
     */
    private static RecordProgressHelper instance;
    private Timer autoUpdateTimer;

    private boolean isRecording = false,isPaused = false,isFinished = false;

    private OnUpdateListener onUpdateListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Called from the timer's run after each automatic report has been sent. It runs on the
     * java.util.Timer thread, not the UI thread.
     */
    public interface OnUpdateListener{
        void onUpdate();
    }

    public static RecordProgressHelper getInstance() {

        if (instance == null) {
            instance = new RecordProgressHelper();
        }
        return instance;
    }

    /**
     * Resets the span start to the current time before scheduling. The first automatic report
     * therefore covers about one interval, for example 10:00 to 10:01.
     */
    private void startAutoUpdateTimer(Context mContext) {
        autoUpdateTimer = new Timer();
        synchronized (this) {
            startTime = DateUtils.getCurTime("");
        }
        isRecording = true;
        autoUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                collectStudyProgress(mContext,null);
                if(onUpdateListener != null){
                    onUpdateListener.onUpdate();
                }
            }
        }, AUTO_UPDATE_INTERVAL, AUTO_UPDATE_INTERVAL);
    }

    /**
     * Cancels the timer so no further automatic reports fire, and clears both span ends. Requests
     * already sent still finish and may call the listeners.
     */
    public void stopAutoUpdateTimer() {
        Timber.e("YQL friends callback status stopAutoUpdateTimer");
        isRecording = false;
        if (autoUpdateTimer != null) {
            autoUpdateTimer.cancel();
            autoUpdateTimer = null;
        }
        synchronized (this) {
            startTime = "";
            endTime = "";
        }
    }

    /**
     * Restores the start only if no later report has moved it since this request took its span.
     * Example: request A takes 10:00 to 10:01 and startTime becomes 10:01. If A fails while
     * startTime is still 10:01, it goes back to 10:00. If request B has already moved it to 10:02,
     * nothing changes. After a stop has cleared startTime, the check fails and nothing is
     * restored.
     */
    private synchronized void rollBackSpan(String reqStart, String reqEnd) {
        if (reqEnd.equals(startTime)) {
            startTime = reqStart;
        }
    }

    private ReadyPlayInfo readyPlayInfo;

    public ReadyPlayInfo getReadyPlayInfo() {
        return readyPlayInfo;
    }

    /**
     * Stopping first means at most one timer runs at a time, even if this is called again for
     * another item.
     */
    public void startAutoUpdateProgress(Context mContext,ReadyPlayInfo readyPlayInfo) {
        this.readyPlayInfo = readyPlayInfo;
        stopAutoUpdateTimer();
        startAutoUpdateTimer(mContext);
    }

    public void stopAutoUpdateProgress(){
        stopAutoUpdateTimer();
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    private String startTime, endTime;



    /**
     * Used by the timer and can also be called directly with a one-off listener. Both the stored
     * listener and the one-off listener get the result. With no item loaded, both get false and no
     * request is made.
     */
    public void collectStudyProgress(Context mContext,OnCourseFinishedListener onCourseFinishedTempListener) {
        isFinished = false;
        if (readyPlayInfo == null) {
            if (onCourseFinishedListener != null) {
                onCourseFinishedListener.onCourseFinished(false);
            }
            if (onCourseFinishedTempListener != null) {
                onCourseFinishedTempListener.onCourseFinished(false);
            }
            return;
        }
        final String reqStart, reqEnd;
        // Taking the span and moving startTime forward in one locked step stops two overlapping
        // reports from covering the same time. Example: start 10:00, now 10:01 sends 10:00 to
        // 10:01 and leaves start at 10:01.
        synchronized (this) {
            endTime = DateUtils.getCurTime("");
            reqStart = startTime;
            reqEnd = endTime;
            startTime = endTime;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("coursewareId", readyPlayInfo.getCourseWareId());
        // Requires at least one attachment. Only the first attachment's courseware type is sent.
        map.put("coursewareType", ((AttachmentBean) readyPlayInfo.getAttachList().get(0)).getCoursewareType());
        map.put("fid", readyPlayInfo.getProgressId());
        map.put("studyEndTime", reqEnd);
        map.put("studyStartTime", reqStart);
        map.put("userStudyTimeSourceType", readyPlayInfo.getCourseType());

        // The saved auth code is read from SharedPreferences on each request, with an empty string
        // if none is stored.
        String authCode = (String) SpUtils.get(mContext, "authCode", "");

        Timber.e("http:collectStudyProgress request-->" + map.toString());
        ApiManager.getInstance().getProgressService().recordStudyProgress(authCode, CommonUtils.generateRequestBody(map, ""))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        boolean finished = false;
                        // Finished is true only for a successful HTTP response whose body reports
                        // success and whose data is Boolean true. A null or non-Boolean data value
                        // counts as not finished.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            Timber.e("http:collectStudyProgress onResponse-->" + response.body().toString());
                            // The span moves forward when a report is sent and moves back if it
                            // fails, so time from a failed report is counted in the next one.
                            // Example: start 10:00, failure at 10:01, success at 10:02 reports
                            // 10:00 to 10:02.
                            finished = Boolean.TRUE.equals(response.body().getData());
                            isFinished = finished;
                        } else {
                            rollBackSpan(reqStart, reqEnd);
                        }
                        if (onCourseFinishedListener != null) {
                            onCourseFinishedListener.onCourseFinished(finished);
                        }
                        if(onCourseFinishedTempListener !=null){
                            onCourseFinishedTempListener.onCourseFinished(finished);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Timber.e("http:collectStudyProgress onFailure-->" + t.getLocalizedMessage());
                        rollBackSpan(reqStart, reqEnd);
                        if (onCourseFinishedListener != null) {
                            onCourseFinishedListener.onCourseFinished(false);
                        }
                        if(onCourseFinishedTempListener !=null){
                            onCourseFinishedTempListener.onCourseFinished(false);
                        }
                    }
                });
    }

    private OnCourseFinishedListener onCourseFinishedListener;

    public interface OnCourseFinishedListener {
        void onCourseFinished(boolean isFinished);
    }

    public void setOnCourseFinishedListener(OnCourseFinishedListener onCourseFinishedListener) {
        this.onCourseFinishedListener = onCourseFinishedListener;
    }

    /**
     * Sends the playback duration for the current item. The outcome is only logged: there is no
     * span rollback and no listener call. With no item loaded it does nothing.
     */
    public void updateVideoProgress(Context mContext, int duration) {
        if (readyPlayInfo == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("coursewareId", readyPlayInfo.getCourseWareId());
        map.put("duration", duration);
        map.put("fid", readyPlayInfo.getProgressId());
        map.put("filterType", readyPlayInfo.getCourseType());

        String authCode = (String) SpUtils.get(mContext, "authCode", "");

        ApiManager.getInstance().getProgressService().recordVideoProgress(authCode, CommonUtils.generateRequestBody(map, ""))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        Timber.e("http:updateVideoProgress-->" + response.toString());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Timber.e("http:updateVideoProgress-->" + t.getLocalizedMessage());
                    }
                });
    }
}
