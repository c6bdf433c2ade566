/*
 * Serves as the home screen of the monitoring phone. On creation it keeps the screen on, numbers
 * the step indicators, tags crash reports and analytics with the stored user, starts a timer that
 * re-checks the login token every two minutes, and asks the platform server whether a newer APK
 * exists; every resume reloads the current examinee's name. Control messages arriving over the
 * event bus while this screen is in front are dispatched by action string, and most are answered
 * with an MQTT reply carrying the incoming message id. Buttons lead to re-uploading missing exam
 * videos, watching videos, exiting the app, or logging out. The update path downloads the APK on
 * an IO thread, shows percent progress in a popup, then hands the file to the system installer.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.FaceConstants;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.model.ParseFileNameBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.ui.activity.prepare.PrepareWatchVideoActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.widget.NumberCircleView;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.CustomPopupWindowUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.MoblieUtils;
import com.elsavan.examination.utils.MonitorSpUtil;
import com.elsavan.examination.utils.MonitorVideoConfig;
import com.elsavan.examination.utils.OkhttpClientHelper;
import com.elsavan.examination.utils.PermissionManager;
import com.elsavan.examination.utils.ProgressResponseBody;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ToastUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.iflytek.mobilex.utils.PackageUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Every request here reads its auth code or auth header from shared preferences written at login;
 * no method takes credentials as arguments.
 */
public class HomeMonitorActivity extends CustomNormalBaseActivity {
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_exitApp)
    TextView tv_exitApp;
    @BindView(R.id.btnAddVideo)
    Button btnAddVideo;
    @BindView(R.id.tv_monitortips)
    TextView tv_monitortips;
    @BindView(R.id.tv_watchVideo)
    TextView tv_watchVideo;

    /**
     * Time in milliseconds of the last Back press that showed the exit hint. It starts at 0, so
     * the first press only shows the hint, because the current time minus 0 is far above 2000.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Starts the token-check timer before the rest of setup; it runs until onDestroy stops it,
        // not just while the screen is visible.
        onUpdateResume();
        //设置全局屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //考试流程步骤序号
        NumberCircleView number2 = (NumberCircleView) findViewById(R.id.number2);
        // Only steps 2 to 4 get their numbers set in code.
        NumberCircleView number3 = (NumberCircleView) findViewById(R.id.number3);
        NumberCircleView number4 = (NumberCircleView) findViewById(R.id.number4);
        number2.setNumber(2);
        number3.setNumber(3);
        number4.setNumber(4);

        //初始化配置 bugly崩溃上报
        CrashReport.setUserId(mContext, (String) SpUtils.get(this, "user_id", "")+"-"+(String) SpUtils.get(this, "userName", ""));
        CrashReport.setDeviceId(mContext, (String) SpUtils.get(this, "user_id", "")+"-"+ Build.MODEL);
        CrashReport.setDeviceModel(mContext, "监考机-"+Build.MODEL);
        CrashReport.setAppVersion(mContext, DeviceUtils.getVersionName(mContext));

        //友盟统计监考机登录
        HashMap<String, Object> map = new HashMap<>();

        // The map is filled with the shared analytics fields before the login event is sent with
        // it.
        CommonUtils.getUmengMap(this, map);
        MobclickAgent.onEventObject(this, "monitorPhone_login", map);

        OssFileUtils.INSTANCE.updateOssRemotePath(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_home_monitor;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs the update check once per creation, not on every resume.
        checkApkUpdate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the examinee label whenever the screen comes back to the front,
        // for example after returning from another activity.
        getUserInfo();
    }

    private void getUserInfo() {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");
        // On a body with data, the label shows the full name; on a missing body or missing data,
        // the HTTP message is toasted and the label keeps only its prefix.
        ApiManager.getInstance().userService().getUserInfo(authCode).enqueue(new MyCallback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<UserInfoBean>> call, Response<BaseResponse<UserInfoBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    UserInfoBean data = response.body().getData();
                    tv_userName.setText("当前考生：" + data.getFullName());
                } else {
                    CommonUtils.toast(response.message());
                    tv_userName.setText("当前考生：");
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<UserInfoBean>> call, Throwable t) {
                // The base callback handles the failure first; the label is then reset to its bare
                // prefix.
                super.onFailure(call, t);
                tv_userName.setText("当前考生：");
            }
        });
    }

    @OnClick({R.id.tv_exitApp, R.id.btnAddVideo, R.id.tv_watchVideo})
    public void onViewClicked(View view) {
        // Disabling the tapped view for 500 ms keeps a quick double tap from starting the same
        // action twice.
        ViewUtils.disableViewForAWhile(view,500);
        switch (view.getId()){
            case R.id.tv_exitApp:
                showExitDialog();
                break;
            case R.id.btnAddVideo:
                checkAddVideo();
                break;
            case R.id.tv_watchVideo:
                ArmsUtils.startActivity(PrepareWatchVideoActivity.class);
                break;
        }
    }

    private void checkAddVideo() {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");

        // Asks the server which exams still need a video upload. A null body does nothing, and a
        // null or empty list only shows a toast. Otherwise FileUtils.searchAddVideo matches the
        // list against this user's files on the phone.
        ApiManager.getInstance().examHonestyService().searchExamAddVideo(authCode).enqueue(new MyCallback<BaseResponse<List<ParseFileNameBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ParseFileNameBean>>> call, Response<BaseResponse<List<ParseFileNameBean>>> response) {

                if(response.body() != null ){
                    String userId = (String) SpUtils.get(HomeMonitorActivity.this, "user_id", "");
                    if(response.body().getData() == null || response.body().getData().size() == 0){
                        ToastUtils.showTitle("你当前没有需要补传视频的考试!");
                        return;
                    }
                    List<ParseFileNameBean> parseFileNameBeans = FileUtils.searchAddVideo(response.body().getData(), userId);
                    // Only the first matched entry decides whether to continue, and it supplies
                    // the encoding settings for the whole batch.
                    ParseFileNameBean parseFileNameBean = parseFileNameBeans.get(0);
                    if(parseFileNameBean.isExistAll()){
                        MonitorVideoConfig config = new MonitorVideoConfig(
                                parseFileNameBean.isNeedTransToWebm(),
                                parseFileNameBean.getTransToWebmCrf(),
                                parseFileNameBean.getTransToWebmWidthScale(),
                                parseFileNameBean.getRecordBitrateScale()
                        );

                        // The encoding settings are persisted before the next screen starts,
                        // separately from the list passed in the intent.
                        MonitorSpUtil.INSTANCE.saveMonitorVideoConfig(config);

                        Intent intent = new Intent();
                        // The cast succeeds only if the returned list's runtime class is
                        // serializable, such as ArrayList.
                        intent.putExtra("data", (Serializable) parseFileNameBeans);
                        intent.setClass(HomeMonitorActivity.this, AddVideoActivity.class);
                        ArmsUtils.startActivity(intent);
                    }else{
                        // When the first entry's files are not all present on this phone, a hint
                        // dialog is shown instead of opening the upload screen.
                        CommonUtils.showHint(HomeMonitorActivity.this, "当前手机未找到监考视频，请使用之前的监考机手机上传或重新考试", "考试提示");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ParseFileNameBean>>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Delivered on the main thread; messages arriving while another screen is in front are logged
     * and dropped here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMonitorEvent(MQMessage message) {

        Timber.tag(TAG).e("home_dealMonitorEvent:" + message.getAction() );

        if (this.getForeState()) {
            dealMobileExamMessage(message);
        }
    }

    public void dealMobileExamMessage(MQMessage message) {
        // Actions not listed below are ignored.
        switch (message.getAction()) {
            case "action_exam_start_detect":
                // Type 2 is fixed here, so hardware detection requires both a front and a back
                // camera.
                hardWareDetect(2, message.getMessageId());
                break;

            case "action_exam_online":
                try {
                    // Gson parses into an untyped map, so monitorPhotoTime has to arrive as a JSON
                    // string such as "30". Any parse or cast error skips the remaining fields and
                    // is only logged.
                    Map<String, Object> data = new Gson().fromJson(message.getData(), Map.class);
                    if(data.get("monitorPhotoTime") != null){
                        FaceConstants.monitorPhotoTime = Integer.parseInt((String) data.get("monitorPhotoTime"));
                    }
                    if(data.get("paperId") != null){
                        SpUtils.putBusinessData(this, "currentExamPaper", data.get("paperId"));
                    }
                    if(data.get("examId") != null){
                        SpUtils.putBusinessData(this, "currentExamId", data.get("examId"));
                    }
                } catch (Exception e){
                    Log.d("video_opt_webm", "ACTION_EXAM_ONLINE failed=" + e.getMessage());
                } finally {
                    // The finally block sends the online reply, echoing the message id, even when
                    // the data was malformed.
                    MQTTMessageUtils.postMonitorMessage(this, "action_monitor_online", "", message.getMessageId());
                }

                break;

            case "action_exam_start_preview":
                String actionData = message.getData();
                Log.d("video_opt_webm", "ACTION_EXAM_START_PREVIEW data=" + actionData);

                // Parsed values are copied into a fresh map, so an empty or unparsable payload
                // leaves an empty map and every setting below falls back to its default.
                Map<String, String> map = new HashMap<>();
                try {
                    Map<String, String> tempMap = new Gson().fromJson(actionData, Map.class);
                    if(tempMap != null ){
                        map.putAll(tempMap);
                    }
                } catch (Exception e){

                }
                // Transcoding stays on unless the value is exactly the string "false", so a
                // missing key means true. The other settings default to crf 60, width scale 0.5
                // and bitrate scale 1.0; each one is replaced only if its key parses as a string
                // number. For example, {"transToWebmCrf":"40"} gives 40, while a numeric 40 fails
                // the String cast and leaves 60.
                boolean needTransToWebm = !TextUtils.equals(map.get("needTransToWebm"), "false");
                int transToWebmCrf = 60;
                float recordBitrateScale = 1.0F;
                float transToWebmWidthScale = 0.5F;
                try {
                    transToWebmCrf = Integer.parseInt(map.get("transToWebmCrf"));
                } catch (Exception e) {

                }
                try {
                    transToWebmWidthScale = Float.parseFloat(map.get("transToWebmWidthScale"));
                } catch (Exception e) {

                }
                try {
                    recordBitrateScale = Float.parseFloat(map.get("recordBitrateScale"));
                } catch (Exception e) {

                }


                MonitorVideoConfig config = new MonitorVideoConfig(
                        needTransToWebm, transToWebmCrf, transToWebmWidthScale, recordBitrateScale
                );

                // The config is saved before the permission prompt, so it is stored even if the
                // camera is later refused.
                MonitorSpUtil.INSTANCE.saveMonitorVideoConfig(config);

                RxPermissions rxPermissions = new RxPermissions(this);
                // If granted, the camera permission is checked again through PermissionManager.
                // Only if that check passes does the phone reply that preview started, with "{}"
                // as data, raise sound to maximum and open the check screen; otherwise a
                // permission dialog is shown. A refusal only shows a toast.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if(aBoolean){//权限同意
                            if(!PermissionManager.checkCameraPermission(HomeMonitorActivity.this)){
                                PermissionManager.showPermissionDialog(HomeMonitorActivity.this,"缺少摄像头权限，无法使用此功能");
                            }else{
                                MQTTMessageUtils.postMonitorMessage(HomeMonitorActivity.this, "action_monitor_start_preview", "{}", message.getMessageId());
                                SoundUtils.getInstance().setMaxPlaySound(HomeMonitorActivity.this);
                                ArmsUtils.startActivity(MonitorCheckActivity.class);
                            }
                        }else {
                            Toast.makeText(HomeMonitorActivity.this, R.string.text_permission_camera_hint, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            case "action_exam_repeat_click":
                Map<String, Object> data = new HashMap<>();
                data.put("monitorUpload", false);
                // Unlike the other replies, this one carries an empty message id instead of the
                // incoming one, and always reports monitorUpload as false.
                MQTTMessageUtils.postMonitorMessage(this, "action_monitor_repeat_click", new Gson().toJson(data), "");
                break;
        }
    }

    /**
     * Checks five items and stores each result under its name in the map. Battery passes at a
     * reading of 0 or at ALLOW_BATTERY_CAPACITY or above. Network must be enabled, and its type
     * string must match exactly 4G, 5G or WIFI. Type 1 needs only a front camera; any other type
     * needs both cameras. RAM and internal storage are both compared with the same ALLOW_MEMORY
     * threshold.
     */
    public void hardWareDetect(int mobileType, String messageId) {
        Timber.tag("test1111").e("mobileType:  " + mobileType);
        boolean detectResult = true;
        Map<String, Object> map = new HashMap<>();
        String[] detectItems = {"battery", "network", "camera", "ram", "storage"};
        for (String item : detectItems) {
            boolean itemResult = true;
            switch (item) {
                case "battery":
                    int batteryStatus = MoblieUtils.getBatteryCapacity(this);
                    itemResult = batteryStatus == 0 || batteryStatus >= Constants.ALLOW_BATTERY_CAPACITY;
                    map.put("battery", itemResult);
                    break;
                case "network":
                    itemResult = MoblieUtils.IsNetWorkEnable(this)
                            && MoblieUtils.GetNetworkType(this).matches("4G|5G|WIFI");
                    map.put("network", itemResult);
                    break;
                case "camera":
                    if (mobileType == 1) {
                        itemResult = MoblieUtils.hasFrontFacingCamera();
                        map.put("camera", itemResult);
                    } else {
                        itemResult = MoblieUtils.hasFrontFacingCamera() && MoblieUtils.hasBackFacingCamera();
                        map.put("camera", itemResult);
                    }
                    break;
                case "ram":
                    itemResult = MoblieUtils.getAvailRAMMemory(this) >= Constants.ALLOW_MEMORY;
                    map.put("ram", itemResult);
                    break;
                case "storage":
                    itemResult = MoblieUtils.getAvailableInternalMemorySize() >= Constants.ALLOW_MEMORY;
                    map.put("storage", itemResult);
                    break;
            }
        }
        // All five keys are always present, so the scan stops at the first false and marks the
        // whole detection abnormal.
        for (Map.Entry<String, Object> objectEntry : map.entrySet()) {
            if (!(boolean) objectEntry.getValue()) {
                detectResult = false;
                break;
            }
        }
        Timber.tag("test1111").e("detectResult:  " + new Gson().toJson(map));
        // The reply carries the per-item map as JSON, for example
        // {"battery":true,"network":false,...}; key order follows HashMap and is not fixed.
        if (detectResult) {
            MQTTMessageUtils.postMonitorMessage(this, "action_monitor_normal", new Gson().toJson(map), messageId);
        } else {
            MQTTMessageUtils.postMonitorMessage(this, "action_monitor_unnormal", new Gson().toJson(map), messageId);
        }
    }

    /**
     * The popup is anchored under the exit text, shifted 40dp right and 20dp up. Its first option
     * only finishes this screen, and its second logs out.
     */
    public void showExitDialog() {
        View contentView = CustomPopupWindow.inflateView(this, R.layout.view_exit_app);
        final CustomPopupWindow popupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .isWrap(true)
                .customListener((contentView1)->{ })
                .build();
        popupWindow.setClippingEnabled(false);
        popupWindow.showAsDropDown(tv_exitApp, ArmsUtils.dip2px(this,40), ArmsUtils.dip2px(this,-20));
        contentView.findViewById(R.id.tv_exitApp).setOnClickListener((View v) -> {
            popupWindow.dismiss();
            finish();
        });
        contentView.findViewById(R.id.tv_exitLogin).setOnClickListener((View v) -> {
            popupWindow.dismiss();
            logOut();
        });
    }

    /**
     * Sends a logout with the stored phone type, which defaults to 2. Success and failure run the
     * same cleanup, so the user is always signed out locally whatever the server answers. killAll
     * closes every activity before the login screen starts.
     */
    private void logOut() {
        final String authCode = (String) SpUtils.get(this, "authCode", "");
        final String authHeader = (String) SpUtils.get(this, "authHeader", "");
        final int mobileType = (int) SpUtils.get(this, "mobileType", 2);
        final String userName = (String) SpUtils.get(this, "userName", "");
        final String platform_id = (String) SpUtils.get(this, "platform_id", "");
        final Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", mobileType);
        ApiManager.getInstance().logoutService().authlogout(authHeader, dataMap).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                MobclickAgent.onProfileSignOff();
                CommonUtils.clearUserInfo(HomeMonitorActivity.this);
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                MobclickAgent.onProfileSignOff();
                CommonUtils.clearUserInfo(HomeMonitorActivity.this);
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Sets RetrofitUrlManager's global domain to the platform server before the call, which
     * changes the base URL for later Retrofit requests as well. The body is
     * {"apkCurrent":<installed version code>,"apkType":0}. The progress indicator is hidden on
     * both the success and the failure path.
     */
    public void checkApkUpdate() {
        showProgress(true);
        String authHeader = (String) SpUtils.get(mContext, "authHeader", "");

        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("apkCurrent", PackageUtils.getAppVersionCode(mContext));
        reqData.put("apkType", 0);
        String json  =  new Gson().toJson(reqData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        ApiManager.getInstance().downloadService().apkVersionCheck(authHeader, requestBody
        ).enqueue(new MyCallback<BaseResponse<ApkVersionBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<ApkVersionBean>> call, Response<BaseResponse<ApkVersionBean>> response) {
                showProgress(false);
                super.onResponse(call, response);
                if(response.body() != null) {
                    ApkVersionBean apkVersionBean = response.body().getData();
                    int versionCode = PackageUtils.getAppVersionCode(HomeMonitorActivity.this);
                    // The dialog is offered only when the server's versionInt is above the
                    // installed code; for example, installed 105 against server 106 shows it, and
                    // 106 against 106 does not. The last dialog argument is true unless enforceTag
                    // is exactly 0.
                    if (apkVersionBean != null && apkVersionBean.getVersionInt() != null && versionCode < apkVersionBean.getVersionInt()) {
                        CommonUtils.showDialogHint(
                                HomeMonitorActivity.this,
                                "检测到有更新版本"+apkVersionBean.getApkVersion()+"，是否更新？",
                                "版本更新",
                                "立即更新",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ViewUtils.disableViewForAWhile(v,500);
                                        CustomPopupWindowUtils.getInstance(HomeMonitorActivity.this).show();
                                        String downUrl = apkVersionBean.getDownUrl();
                                        downloadApp(mContext, downUrl);
                                    }
                                },
                                "取消",
                                apkVersionBean.getEnforceTag() == null || apkVersionBean.getEnforceTag() != 0
                        );
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ApkVersionBean>> call, Throwable t) {
                showProgress(false);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Deletes any earlier update.apk in the external cache directory first; requireNonNull throws
     * if that directory is unavailable. The observable emits whole-percent progress while the file
     * streams in. It completes only after the file is fully written and closed, and signals an
     * error on any network or HTTP failure.
     */
    public void downloadApp(Context mContext, final String url) {

        File externalCacheDir = mContext.getExternalCacheDir();
        Objects.requireNonNull(externalCacheDir);
        final String downloadFilePath = externalCacheDir.getPath() + File.separator +"update.apk";
        FileUtils.existDelet(downloadFilePath);

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // One-element array so the anonymous progress listener can update the last emitted
                // percent.
                final int[] percent = new int[1];
                OkhttpClientHelper.downloadFile(url, new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse( okhttp3.Call call,  okhttp3.Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            // The body stream is opened before the status check so the finally
                            // block closes it on a non-success code too; such a code becomes an
                            // IOException and is reported through onError.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            File file = new File(downloadFilePath);
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                            // Returning here keeps onComplete from also being signaled after an
                            // error.
                            return;
                        } finally {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        }

                        Log.i("test111", "下载完成");
                        //在这里调用完成的方法
                        emitter.onComplete();
                    }
                }, new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Computed in long arithmetic, for example 1,048,576 of 10,485,760 bytes
                        // gives 10. A value is emitted only when it rises by at least one point,
                        // so the popup gets at most about a hundred updates.
                        int progress = (int) ((bytesRead * 100) / contentLength);
                        if((progress - percent[0]) >= 1){
                            percent[0] = progress;
                            emitter.onNext(percent[0]);
                        }
                    }
                });

            }
        });

        // observeOn moves these callbacks to the main thread, where the popup is updated.
        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer p) {
                CustomPopupWindowUtils.getInstance(HomeMonitorActivity.this).setProgress(p);
            }

            @Override
            public void onComplete() {

                CustomPopupWindowUtils.getInstance(HomeMonitorActivity.this).dimiss();
                File apkPath = new File(downloadFilePath);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Android N on, the installer needs a content Uri from FileProvider plus
                    // a read grant, and the authority must match a provider declared for the app;
                    // older versions accept a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(mContext, "com.iflytek.examination.helper.fileProvider", apkPath);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    }else{
                        intent.setDataAndType(Uri.fromFile(apkPath),"application/vnd.android.package-archive");
                    }
                    startActivity(intent);//開始安裝

                    // This screen finishes once the installer has been launched; a launch failure
                    // is only logged.
                    finish();//关闭安装的页面
                } catch (Exception e) {
                    Timber.e("installApk 安装更新包出现异常" + e.toString());
                }
            }

            @Override
            public void onError(Throwable t) {
                //异常
                CustomPopupWindowUtils.getInstance(HomeMonitorActivity.this).dimiss();
                CommonUtils.toast("更新包下载失败，请稍后重试");
            }
        };

        // The download and file writing run on an IO thread, while progress, completion and errors
        // are handled on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    protected void onDestroy() {
        // Stops the token timer and the message service before the base teardown.
        onUpdatePause();
        RabbitMQService.stopRabbitMQService(this);
        super.onDestroy();
    }

    /**
     * 开始更新
     */
    private void onUpdateResume() {
        // Stopping first means a repeated call cannot leave an earlier timer still running.
        stopAutoUpdateTimer();      // 先停止定时器
        startAutoUpdate();
    }

    /**
     * 停止更新
     */
    private void onUpdatePause() {
        stopAutoUpdateTimer();
    }

    /**
     * 校验登录状态的间隔
     */
    private static final long AUTO_UPDATE_INTERVAL = 2 * 60 * 1000;

    private Timer checkTimer;

    /**
     * 定时校验登录状态
     */
    private void startAutoUpdate() {
        // The null check allows only one timer. The first check runs at once, with zero delay, on
        // the timer's own background thread; the results are left to the base callback.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("abc","checkToken");
                    final String authCode = (String) SpUtils.get(mContext, "authCode", "");
                    ApiManager.getInstance().userService().checkToken(authCode).enqueue(new MyCallback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            super.onResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
                }
            }, 0, AUTO_UPDATE_INTERVAL);
        }
    }

    /**
     * 停止定时校验
     */
    private void stopAutoUpdateTimer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared to let
        // startAutoUpdate create a new one.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A second Back press within 2000 ms of the hint closes the screen. For example, a press
        // at t followed by one at t+1500 exits, while one at t+2500 shows the hint again.
        // Returning true consumes Back, so the default handling never runs; other keys go to the
        // base class.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                finish();
            } else {
                CommonUtils.toast("再按一次返回键退出");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
