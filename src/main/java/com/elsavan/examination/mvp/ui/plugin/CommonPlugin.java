/*
 * Serves calls from the page inside a Hydra web view: each handler method reads the JsMessage
 * parameters, does its work, and replies through sendResult with code 10000 for success or -1 for
 * failure and a JSON object as the body, usually carrying its payload under "data". Handlers share
 * state through SpUtils storage, such as the auth code, the current exam and paper ids, and
 * per-user key/value pairs, so what one handler writes another can read back. appNetworkRequest
 * forwards a request to the platform server with the stored auth code, and the download handlers
 * keep attachments as files in a cache folder, with resolveDownloadPath building every such path.
 * The network and download handlers reply later from callbacks, and downloads can reply many times
 * with rising progress.
 */
package com.elsavan.examination.mvp.ui.plugin;

import android.app.Activity;

import com.google.gson.Gson;
import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.mvp.ui.activity.exam.ExaminationFlowActivity;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.OkhttpClientHelper;
import com.elsavan.examination.utils.ProgressResponseBody;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.iflytek.hydra.framework.HydraEngine;
import com.iflytek.hydra.framework.HydraPlugin;
import com.iflytek.hydra.framework.bridge.JsMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class CommonPlugin extends HydraPlugin {
    /**
     * Key under which most replies put their payload; commonGetValueByKey uses "commonValues"
     * instead.
     */
    private final String RESPON_DATA="data";
    /**
     * Name of the folder under the external cache dir where attachment files are kept.
     */
    private final String DOWNLOAD_CACHE="download_file";
    /**
     * Activity hosting the web view, taken from the engine once at construction; used for
     * UI-thread work, finishing the page and business-data storage.
     */
    private Activity mActivity;

    public CommonPlugin(HydraEngine engine) {
        super(engine);
        mActivity=engine.getWebViewContainer().getActivity();
        Timber.i("test1111 CommonPlugin init ");
    }

    /**
     * Replies with the stored authCode, or an empty string if none is stored. The code is 10000
     * even if building the JSON fails, in which case the body is an empty object.
     */
    public void getUserToken(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            result.put(RESPON_DATA, SpUtils.get(mContext, "authCode", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message,10000,result.toString());
    }

    /**
     * Expects "url", "type" and a "data" object; the url is a path appended to the platform base,
     * so "/exam/list" becomes PLATFORM_SERVER + "/ect-platform/platform/exam/list". A missing key
     * throws JSONException, which the outer catch turns into an immediate -1 reply. Otherwise the
     * reply comes later from the callback.
     */
    public void appNetworkRequest(JsMessage message){
        JSONObject result=new JSONObject();
        final JSONObject param=message.parameters;
        Timber.i("test111  appNetworkRequest: "+param.toString());
        try {
            String url=ServerApi.PLATFORM_SERVER+"/ect-platform/platform"+param.getString("url");
            String type=param.getString("type");
            JSONObject params=param.getJSONObject("data");

            // Each request carries the stored auth code as Authorization and the server root as
            // Referer.
            JSONObject headersParam=new JSONObject();
            headersParam.put("Authorization",SpUtils.get(mContext, "authCode", ""));
            headersParam.put("Referer",ServerApi.PLATFORM_SERVER);
            //提交试卷时保存当前考试的试卷id
            try {
                if(url.contains("submitMyExam")){
                    JSONArray examineeAnswerDTOs=params.getJSONArray("examineeAnswerDTOs");
                    JSONObject first=examineeAnswerDTOs.getJSONObject(0);
                    String paperId=first.getString("paperId");
                    SpUtils.putBusinessData(mActivity, "currentExamPaper", paperId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The timeout is given in milliseconds, here 15 seconds.
            OkhttpClientHelper.doRequestAsyn(mContext, url, type, params, headersParam,15*1000, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Picks the toast text by failure type: one for UnknownHostException, one for
                    // SocketTimeoutException, and a general one for anything else.
                    try {
                        String message="网络不给力";
                        if(e instanceof UnknownHostException){
                            message="网络不可用";
                        }else if(e instanceof SocketTimeoutException){
                            message="请求网络超时";
                        }
                        // A final copy is needed because the anonymous Runnable can only capture
                        // effectively final locals.
                        String finalMessage = message;
                        // The toast is posted to the UI thread because this callback may run off
                        // the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.toast(finalMessage);
                            }
                        });
                        result.put(RESPON_DATA, message);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    sendResult(message,-1,result.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked here; any response body is passed back as raw
                    // text under "data", not parsed, with code 10000.
                    try {
                        // The body is read whole into one string, and an OkHttp body can be read
                        // only once.
                        String resultString=response.body().string();
                        Timber.i("test111  onResponse: "+call.request());
                        Timber.i("test111  onResponse: "+resultString);
                        result.put(RESPON_DATA, resultString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendResult(message,10000,result.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Replies with the stored current exam id, or an empty string when there is no activity or
     * none is stored.
     */
    public void getCurrentExam(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            Object data="";
            if(mActivity!=null){
                data=SpUtils.getBusinessData(mActivity,"currentExamId","");
            }
            result.put(RESPON_DATA,data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.i("getCurrentExam:"+result);
        sendResult(message,10000,result.toString());
    }

    /**
     * Saves the given paperId as the current exam paper; no parameters, or no paperId, gives -1.
     */
    public void setCurrentExamPaperId(JsMessage message){
        JSONObject result=new JSONObject();
        final JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String paperId=param.getString("paperId");
            SpUtils.putBusinessData(mActivity,"currentExamPaper",paperId);
            sendResult(message,10000,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Replies with {"data":{"examId":...,"paperId":...}}. String.valueOf turns any stored value
     * into text, and a missing activity leaves both ids as empty strings.
     */
    public void getCurrentExamInfo(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            JSONObject info=new JSONObject();
            String examId="";
            if(mActivity!=null){
                examId=String.valueOf(SpUtils.getBusinessData(mActivity,"currentExamId",""));
            }
            info.put("examId",examId);
            String paperId="";
            if(mActivity!=null){
                paperId=String.valueOf(SpUtils.getBusinessData(mActivity,"currentExamPaper",""));
            }
            info.put("paperId",paperId);
            result.put(RESPON_DATA,info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.i("getCurrentExamInfo:"+result);
        sendResult(message,10000,result.toString());
    }

    /**
     * The stored ids must be Strings, or the casts throw ClassCastException.
     */
    public void finishExam(JsMessage message){
        JSONObject result=new JSONObject();
        // The event is posted before the ids are read. The upload message then carries a JSON
        // object with paperId and examId, and the reply is always 10000.
        EventBus.getDefault().post("examSubmitExam");
        String paperId=(String)SpUtils.getBusinessData(mActivity,"currentExamPaper","");
        String examId=(String)SpUtils.getBusinessData(mActivity,"currentExamId","");
        Map<String,String> resultMap=new HashMap<>();
        resultMap.put("paperId",paperId);
        resultMap.put("examId",examId);
        MQTTMessageUtils.postExamMessage(mActivity,"action_exam_upload_data",new Gson().toJson(resultMap),"");
        sendResult(message,10000,result.toString());
    }

    /**
     * The stored key is prefixed with the saved userName, so user "u1" and key "theme" give
     * "u1_theme", and with no stored name it is "_theme". String.valueOf stores any value,
     * including a JSON object or array, as its text form.
     */
    public void commonSetKeyValue(JsMessage message){
        JSONObject result=new JSONObject();
        JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String commonKey=param.getString("commonKey");
            Object commonValues=param.get("commonValues");
            String userName=(String)SpUtils.get(mContext,"userName","");
            String realKey=userName+"_"+commonKey;
            String finalValue=String.valueOf(commonValues);
            SpUtils.putBusinessData(mContext,realKey,finalValue);
            Timber.i("test111 commonSetKeyValue "+param.toString());
            sendResult(message,10000,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Reads back the same user-prefixed key written by commonSetKeyValue. The value goes under
     * "commonValues" rather than "data", with an empty string if nothing is stored.
     */
    public void commonGetValueByKey(JsMessage message){
        JSONObject result=new JSONObject();
        JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String commonKey=param.getString("commonKey");
            String userName=(String)SpUtils.get(mContext,"userName","");
            String realKey=userName+"_"+commonKey;
            result.put("commonValues",SpUtils.getBusinessData(mContext,realKey,""));
            Timber.i("test111 commonGetValueByKey result : "+result.toString());
            sendResult(message,10000,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Inside the exam flow activity a cancel action is posted first. The reply is sent before the
     * activity is finished.
     */
    public void onClickBack(JsMessage message){
        JSONObject result=new JSONObject();
        if(mActivity instanceof ExaminationFlowActivity){
            MQTTMessageUtils.postExamAction(mActivity,"action_exam_cancel");
        }
        sendResult(message,10000,result.toString());
        if(mActivity!=null){
            mActivity.finish();
        }
    }

    /**
     * Replies with the stored news id, or an empty string if none is stored.
     */
    public void getCurrentInfoNewsId(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            result.put(RESPON_DATA,SpUtils.getBusinessData(mContext,"currentInfoNewsId",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message,10000,result.toString());
    }

    /**
     * Replies with the stored notice id, or an empty string if none is stored.
     */
    public void getCurrentInfoNoticeId(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            result.put(RESPON_DATA,SpUtils.getBusinessData(mContext,"currentInfoNoticeId",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message,10000,result.toString());
    }

    /**
     * Only checks the cache and downloads nothing. attachmentId "a1" with suffix "pdf" maps to
     * download_file/a1.pdf, and progress is 100 if that file exists, else 0.
     */
    public void getDownloadFile(JsMessage message){
        JSONObject result=new JSONObject();
        JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String attachmentId=param.getString("attachmentId");
            String attachmentSuffix=param.getString("attachmentSuffix");
            String fileName=attachmentId+"."+attachmentSuffix;
            //根据附件id和后缀判断文件是否已经缓存
            String downloadFilePath=resolveDownloadPath(fileName);
            JSONObject object=new JSONObject();
            if(FileUtils.isFileExist(downloadFilePath)){
                object.put("progress",100);
            }else{
                object.put("progress",0);
            }
            result.put(RESPON_DATA,object);
            sendResult(message,10000,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }


    /**
     * Downloads an attachment to the same path getDownloadFile and openDownloadFile resolve. The
     * page can get several replies: progress updates while reading, a final 100, or -1 on failure.
     */
    public void downloadFile(JsMessage message){
        JSONObject result=new JSONObject();
        JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String downloadUrl=param.getString("downloadUrl");
            String attachmentId=param.getString("attachmentId");
            String attachmentSuffix=param.getString("attachmentSuffix");
            String fileName=attachmentId+"."+attachmentSuffix;
            String downloadFilePath=resolveDownloadPath(fileName);
            com.iflytek.mobilex.utils.FileUtils.makeDirs(downloadFilePath);
            // Any earlier copy is deleted before the fetch starts.
            FileUtils.existDelet(downloadFilePath);

                // A one-element array lets the anonymous listener update the last percent it
                // reported.
                final int[] percent = {0};
                OkhttpClientHelper.downloadFile(downloadUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a failed call the page gets -1 and any partial file is removed.
                        sendResult(message,-1,result.toString());
                        FileUtils.existDelet(downloadFilePath);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response.code());
                            File file = new File(downloadFilePath);
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            FileUtils.existDelet(downloadFilePath);
                            sendResult(message,-1,result.toString());
                            return;
                        } finally {
                            // These run even on the early return in the catch above, so both
                            // streams are closed in every case.
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        }
                        Timber.i("test111 下载完成");
                        // Sent only after the whole file is written and closed. The listener may
                        // already have sent 100, so the page can see 100 twice.
                        try {
                            JSONObject object=new JSONObject();
                            object.put("progress",100);
                            result.put(RESPON_DATA,object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendResult(message,10000,result.toString());
                    }
                }, new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The multiplication is done in long to avoid overflow; for example,
                        // 512000 of 2048000 gives 25. An unknown (-1) or empty (0) length gives
                        // no progress replies.
                        int currentPercent=contentLength>0?(int)(bytesRead*100l/contentLength):0;
                        // Replies only when the percent has risen by at least one whole point
                        // since the last reply: from 25, a new 25 sends nothing and 26 sends a
                        // reply, so there are at most about a hundred progress replies.
                        if(currentPercent-percent[0]>=1){
                            percent[0] =currentPercent;
                            try {
                                JSONObject object=new JSONObject();
                                object.put("progress",currentPercent);
                                result.put(RESPON_DATA,object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendResult(message,10000,result.toString());
                        }

                    }
                });

        } catch (Exception e) {
            // Missing parameters, a rejected path or a missing cache dir end up here as a -1
            // reply.
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Posts an event carrying the resolved file path for a subscriber to act on, and replies 10000
     * without checking that the file exists.
     */
    public void openDownloadFile(JsMessage message){
        JSONObject result=new JSONObject();
        JSONObject param=message.parameters;
        if(param==null){
            sendResult(message,-1,result.toString());
            return;
        }
        try {
            String attachmentId=param.getString("attachmentId");
            String attachmentSuffix=param.getString("attachmentSuffix");
            String fileName=attachmentId+"."+attachmentSuffix;
            String downloadFilePath=resolveDownloadPath(fileName);
            EventBusTags.InfoNoticeAttachmentEvent event=new EventBusTags.InfoNoticeAttachmentEvent(downloadFilePath);
            EventBus.getDefault().post(event);
            sendResult(message,10000,result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(message,-1,result.toString());
        }
    }

    /**
     * Replies with the stored switch-view count, or "-1" if it was never stored.
     */
    public void getSwitchViewTimes(JsMessage message){
        JSONObject result=new JSONObject();
        try {
            result.put(RESPON_DATA,SpUtils.getBusinessData(mContext,"currentSwitchViewTimes","-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendResult(message,10000,result.toString());
    }

    /**
     * Only replies 10000; it does no other work.
     */
    public void refreshNoticeAndNewsList(JsMessage message){
        JSONObject result=new JSONObject();
        sendResult(message,10000,result.toString());
    }

    /**
     * Keeps the file inside the download folder. Both paths are made canonical, and the target
     * must start with the folder path plus a separator, so "../x.pdf" is rejected and so is a
     * sibling folder such as download_file2. A rejected name throws IOException, and callers turn
     * that into a -1 reply. requireNonNull throws NullPointerException when there is no external
     * cache dir. The returned path is the plain, non-canonical form.
     */
    private String resolveDownloadPath(String fileName) throws IOException {
        File baseDir = new File(Objects.requireNonNull(mContext.getExternalCacheDir()), DOWNLOAD_CACHE);
        File target = new File(baseDir, fileName);
        String basePath = baseDir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid attachment path: " + fileName);
        }
        return target.getPath();
    }
}
