/*
 * Shows one exam's details and gates the start of that exam. The detail is fetched through the
 * presenter on every resume and on pull-to-refresh, and the start button is enabled from the exam
 * state, the server-time window and the notice checkbox. A start tap runs these steps in order:
 * camera permission, call and multi-window checks, face config, then the exam check. After that it
 * either opens face verification directly or runs a handshake with the monitor device over MQTT.
 * In the handshake, the local hardware result and the monitor's result are merged once both have
 * arrived. The current exam ids are written to SpUtils business data so that later screens can
 * read them.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.FaceConstants;
import com.elsavan.examination.di.component.DaggerExamDetailComponent;
import com.elsavan.examination.di.module.ExamDetailModule;
import com.elsavan.examination.mvp.contract.ExamDetailContract;
import com.elsavan.examination.mvp.model.entity.app.HardWareItemBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceConfigBean;
import com.elsavan.examination.mvp.presenter.ExamDetailPresenter;
import com.elsavan.examination.mvp.ui.activity.vacation.VacationActivity;
import com.elsavan.examination.mvp.ui.adapter.HardwareListAdapter;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.MoblieUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.PermissionManager;
import com.elsavan.examination.utils.ScreenShareDetector;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.StateUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.MQConstant;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.iflytek.mobilex.utils.FileUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * <p>Description:考试详情 </p>
 **/
public class ExamDetailActivity extends CustomNormalBaseActivity<ExamDetailPresenter> implements ExamDetailContract.View {
    /**
     * Pull-to-refresh only. Load-more is turned off in initRefresher, and the notice text's touch
     * handler switches refresh off while that text is dragged.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvExamName)
    TextView              tvExamName;
    @BindView(R.id.tvScore)
    TextView              tvScore;
    @BindView(R.id.tvExamTag)
    TextView              tvExamTag;
    @BindView(R.id.tvTag)
    TextView              tvTag;
    @BindView(R.id.tvExamStatus)
    TextView              tvExamStatus;
    @BindView(R.id.tvExamTime)
    TextView              tvExamTime;
    @BindView(R.id.tvVacate)
    TextView              tvVacate;
    @BindView(R.id.tvExamDuration)
    TextView              tvExamDuration;
    @BindView(R.id.tvExamSubject)
    TextView              tvExamSubject;
    @BindView(R.id.tvOpenTime)
    TextView              tvOpenTime;
    @BindView(R.id.tvFullMarks)
    TextView              tvFullMarks;
    @BindView(R.id.tvPassScore)
    TextView              tvPassScore;
    @BindView(R.id.tvCount)
    TextView              tvCount;
    @BindView(R.id.tvAnalyze)
    TextView              tvAnalyze;
    @BindView(R.id.llWarning)
    LinearLayout          llWarning;
    @BindView(R.id.llExamTime)
    LinearLayout          llExamTime;
    /**
     * The exam notice text. It scrolls by itself inside the page, so its touch listener keeps the
     * parent and the refresher from taking the drag.
     */
    @BindView(R.id.tvToKnowMsg)
    TextView              tvToKnowMsg;
    /**
     * Its enabled state is set in three places: the checkbox listener, the exam-state switch in
     * getExamDetailSuccess, and the temporary disable on each tap.
     */
    @BindView(R.id.tvStartExam)
    Button                tvStartExam;
    @BindView(R.id.tvWarning)
    TextView              tvWarning;
    /**
     * The acknowledgement box. In the states that allow a start, the button is only enabled while
     * this box is ticked.
     */
    @BindView(R.id.cbCheck)
    CheckBox              cbCheck;
    /**
     * The banner toggled by showErrorHint. It is used both for network errors and for the
     * monitor-offline error.
     */
    @BindView(R.id.llNetHint)
    LinearLayout          llNetHint;
    @BindView(R.id.tvNetHint)
    TextView              tvNetHint;
    /**
     * True when the server time falls inside the exam window worked out in getExamDetailSuccess.
     * It stays false until the first detail load.
     */
    private boolean          isInExam                 = false;
    /**
     * Set by the monitor's online message and reset by clearData. The delayed timeout in
     * examCheckResult reads it to decide whether to report the monitor as offline.
     */
    private boolean          isMonitorOnline          = false;
    /**
     * Rebuilt on each merge and holds only the items that failed on at least one side.
     */
    List<HardWareItemBean> hardWareItemBeanList     = new ArrayList<>();
    /**
     * Replaced by a Gson parse of the monitor's message data. If the parse throws, the previous
     * map stays, which is empty after clearData, so every item then counts as failed on the
     * monitor side.
     */
    Map<String, Boolean>     tempMonitorDetectResult  = new HashMap<>();
    /**
     * Filled by hardWareDetect with one boolean for each item in detectItemList.
     */
    Map<String, Boolean>     tempExamDetectResult     = new HashMap<>();
    /**
     * Sets both the order of the checks and the order of failed items in the dialog. The same
     * strings are used to look up the monitor's map.
     */
    String[]                 detectItemList           = {"battery", "network", "camera", "ram", "storage"};
    /**
     * Counts the detection results that have arrived in the current handshake. The merge runs only
     * from the second result on, and clearData resets it to 0.
     */
    AtomicInteger         detectCount              = new AtomicInteger(0);
    /**
     * Taken from the detail's full name and passed to the leave screen.
     */
    private String           approver;
    /**
     * Null until the detail has loaded.
     */
    private Integer          examState;
    private String           startTime;
    private String           endTime;
    private String           examId;
    private String           examTaskId;
    private String           paperId;
    private String           lastExamId;
    private String           lastPaperId;
    /**
     * A value of 0 sends a passed exam check straight to face verification, with no monitor
     * handshake.
     */
    private Integer          faceState;
    /**
     * The leave path in checkNet stops while this is 0 or less, so a leave tap does nothing before
     * the detail has loaded.
     */
    private int              duration;
    /**
     * Both flags are static, so they outlive this instance. A start is blocked only after the
     * callback has fired at least once and reported that this activity is not the topmost one.
     */
    private static boolean   isIsTopReusmeEvent = false;
    private static boolean   isTopReusme        = true;
    /**
     * These recording parameters keep their defaults until the detail loads. They are then sent to
     * the monitor as strings in the start-preview message.
     */
    private boolean          needTransToWebm = true;
    private int              transToWebmCrf = 60;
    private float            transToWebmWidthScale = 0.5f;
    private float            recordBitrateScale = 1.0f;

    /**
     * Builds the Dagger component with this view and injects mPresenter. Every later presenter
     * call depends on this injection.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerExamDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .examDetailModule(new ExamDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * Android reports whether this activity is the topmost resumed one. In multi-window mode it
     * can be false while the screen is still visible, and startExam refuses to start in that case.
     */
    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        Log.e("nima", "是否在屏幕最上方" + isTopResumedActivity);
        isIsTopReusmeEvent = true;
        isTopReusme = isTopResumedActivity;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_exam_detail;
    }

    /**
     * Reads the exam ids from the intent, stores them as the current exam and shows the
     * waiting-for-results notice if asked. It then refreshes the network banner and wires the
     * notice scrolling and the checkbox.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
        initTitle();
        tvTitle.setText("我的考试");
        try {
            // A missing extra gives null, and that null is stored as the current id.
            examId = getIntent().getStringExtra("examId");
            examTaskId = getIntent().getStringExtra("examTaskId");
            paperId = getIntent().getStringExtra("paperId");

            // Later screens read the current exam from these keys (the face check reads the paper).
            SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamId", examId);
            SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamTaskId", examTaskId);
            SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamPaper", paperId);
            // The dialog's button listener is empty, so the dialog only informs the user.
            if (getIntent().getBooleanExtra("isWaitForResult", false)) {
                CommonUtils.showDialogHint(ExamDetailActivity.this, "等待管理员发布成绩", "考试提示", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing false only updates the network banner. The leave-screen branch is skipped.
        checkNet(false);
        // 让ScrollView中的TextView能够滚动
        tvToKnowMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // On down, the parent is stopped from intercepting and pull-to-refresh is turned off, so a
        // drag scrolls the text instead of the page. On up, both are restored.
        tvToKnowMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    refreshLayout.setEnableRefresh(false);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    refreshLayout.setEnableRefresh(true);
                }
                // Returning false lets the TextView still handle the event itself, which is what
                // lets its movement method scroll.
                return false;
            }
        });
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Same rule as in getExamDetailSuccess: the button is enabled only inside the exam
                // window with the box ticked, and never for submitted or leave states. isInExam
                // stays false until the detail has loaded.
                boolean blocked = examState != null && (examState == 2 || examState == 6 || examState == 8);
                tvStartExam.setEnabled(isInExam && cbCheck.isChecked() && !blocked);
            }
        });
    }

    private void initRefresher() {
        refreshLayout.setEnableLoadMore(false);//禁止加载
        // Each pull reloads the detail. The refresh indicator is ended in getExamDetailSuccess or
        // requestFailed.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            requestData();
        });
    }

    /**
     * Makes one server-time request. An HTTP success hides the network banner, and a failed or
     * missing connection shows it. When isClickVacation is true, the fetched time also decides
     * whether the leave screen may open.
     */
    private void checkNet(boolean isClickVacation) {
        if (NetWorkUtils.IsNetWorkEnable(this)) {
            // 只有网络链接后才有这次检测
            Call<BaseResponse> call = ApiManager.getInstance().getDateTimeService().getServerTime();
            call.enqueue(new Callback<BaseResponse>() {
                @Override public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Any 2xx response hides the banner, even when the body later reports failure.
                    if (response.isSuccessful()) {
                        showErrorHint(false, R.string.text_connect_network_error);
                        BaseResponse resBody = response.body();
                        if (resBody.isSuccess()) {
                            // The server's time is used as "now", so the device clock has no say
                            // in the leave check.
                            final String currentServerTime = (String) resBody.getData();
                            if (TextUtils.isEmpty(currentServerTime)) {
                                return;
                            }
                            // A duration of 0 or less means the detail has not given an exam
                            // length yet, so no leave is offered.
                            if (duration <= 0) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isClickVacation) {
                                        // Once the start time has passed by server time, a toast
                                        // is shown and the leave screen is not opened.
                                        if (DateUtils.isExamStarted(startTime, currentServerTime, "")) {
                                            CommonUtils.toast("已过开考时间，不允许再请假");
                                            return;
                                        }
                                        // The leave screen gets the exam, the task and the
                                        // approver from the last detail load.
                                        Intent i = new Intent();
                                        i.setClass(mContext, VacationActivity.class);
                                        i.putExtra("examId", examId);
                                        i.putExtra("examTaskId", examTaskId);
                                        i.putExtra("approver", approver);
                                        ArmsUtils.startActivity(i);
                                    }
                                }
                            });
                        }
                    } else {
                        showErrorHint(true, R.string.text_connect_network_error);
                    }
                }

                @Override public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showErrorHint(true, R.string.text_connect_network_error);
                }
            });
        } else {
            showErrorHint(true, R.string.text_connect_network_error);
        }
    }

    /**
     * The presenter answers through getExamDetailSuccess or requestFailed.
     */
    private void requestData() {
        mPresenter.getExamDetail(examId, examTaskId, paperId);
    }

    /**
     * The face file lives in the cache dir under the stored user name, or "default" when none is
     * stored. A download starts only when no such file exists, so an existing file is kept.
     */
    private void downloadFace() {
        String userName = (String) SpUtils.get(this, "userName", "default");
        String localRegisterFaceName = getCacheDir().getAbsolutePath() + File.separator + userName + "_registerFace.jpg";
        if (!FileUtils.isFileExist(localRegisterFaceName)) {
            CommonUtils.downloadImage(localRegisterFaceName);
        }
    }

    /**
     * Reloads the detail on every resume, so state changes made elsewhere, such as a leave
     * request, show up on return. The current exam keys are set back to this exam, since the
     * analysis tap points them at the last sitting for the report.
     */
    @Override protected void onResume() {
        super.onResume();
        SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamId", examId);
        SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamPaper", paperId);
        // A request is only made once a presenter has been injected.
        if (mPresenter != null) {
            requestData();
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override public void showMessage(String message) {

    }

    @Override public void requestError() {

    }

    /**
     * 根据考试类型调整界面显示
     */
    private void setPageType(int examStage) {
        // Stage 1 shows the resit tag and hides the score, the status and the time row. Stage 2
        // hides all four. Any other stage keeps the visibility from the layout.
        switch (examStage) {
            case 1:
                tvScore.setVisibility(View.GONE);
                tvExamStatus.setVisibility(View.GONE);
                tvExamTag.setVisibility(View.VISIBLE);
                llExamTime.setVisibility(View.GONE);
                break;
            case 2:
                tvScore.setVisibility(View.GONE);
                tvExamStatus.setVisibility(View.GONE);
                tvExamTag.setVisibility(View.GONE);
                llExamTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each tap disables the tapped view for 1 second so double taps are ignored.
     */
    @OnClick({R.id.ivClose, R.id.tvVacate, R.id.tvAnalyze, R.id.ivNetHintClose})
    public void onViewClicked(View view) {
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ivClose:
                // 关闭图标
                llWarning.setVisibility(View.GONE);
                break;
            case R.id.tvVacate:
                // 强制刷新下服务器时间
                checkNet(true);
                break;
            case R.id.tvAnalyze:
                // 查看分析
                SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamId", lastExamId);
                SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamPaper", lastPaperId);
                ArmsUtils.startActivity(ExamReportActivity.class);
                break;
            case R.id.ivNetHintClose:
                showErrorHint(false, R.string.text_connect_network_error);
                break;
            default:
                break;
        }
    }

    public void showErrorHint(boolean show, int stringResId) {
        // Does nothing while the banner view is not bound.
        if (llNetHint != null) {
            if (show) {
                llNetHint.setVisibility(View.VISIBLE);
                tvNetHint.setText(stringResId);
            } else {
                llNetHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 响应用户事件 process message.
     *
     * @param message the message
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void dealEvent(MQMessage message) {
        // EventBus delivers these messages on the main thread, so the handlers below can touch
        // views directly.
        Timber.tag(TAG).e("message:" + message.getAction());
        dealMobileMonitorMessage(message);
    }

    /**
     * 接收手机监考和手机考试的消息
     *
     * @param message the message
     */
    public void dealMobileMonitorMessage(MQMessage message) {
        switch (message.getAction()) {
            // The monitor has answered the online request. The progress is hidden and the flag is
            // set so the pending timeout shows nothing. The monitor is told that detection has
            // started, and local detection runs with type 1, which checks the front camera only.
            case "action_monitor_online":
                showProgress(false);
                isMonitorOnline = true;
                MQTTMessageUtils.postExamAction(ExamDetailActivity.this, "action_exam_start_detect");
                hardWareDetect(1);
                break;
            // The monitor has started its preview. This opens first-time face verification and
            // closes this screen.
            case "action_monitor_start_preview":
                Intent i = new Intent();
                i.setClass(ExamDetailActivity.this, FaceVerifyActivity.class);
                i.putExtra("isFirstVerify", true);
                ArmsUtils.startActivity(i);
                finish();
                break;
            // Both outcomes carry the monitor's result map. Because the merge waits on a counter,
            // it does not matter whether this or the local result arrives first.
            case "action_monitor_normal":
            case "action_monitor_unnormal":
                try {
                    tempMonitorDetectResult = new Gson().fromJson(message.getData().toString(), Map.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showHardWareDialogHint();
                break;
            case "action_monitor_repeat_click":
                CommonUtils.toast("请在视频补传完之后开始考试");
                break;
            default:
                break;
        }
    }

    /**
     * Checks each item on this device and counts as one of the two results the merge waits for.
     * Type 1 needs only a front camera, and any other type needs both a front and a back camera.
     */
    public void hardWareDetect(int type) {
        Timber.tag("test1111").e("mobileType:  " + type);
        // 根据设备类型检测
        for (String item : detectItemList) {
            switch (item) {
                case "network":
                    // String.matches must match the whole type string, so "4G", "5G" and "WIFI"
                    // pass while "3G" fails, even with a live connection.
                    tempExamDetectResult.put("network", MoblieUtils.IsNetWorkEnable(ExamDetailActivity.this) && (MoblieUtils.GetNetworkType(ExamDetailActivity.this)).matches("4G|5G|WIFI"));
                    break;

                case "ram":
                    // RAM and storage are measured against the same Constants.ALLOW_MEMORY
                    // threshold.
                    tempExamDetectResult.put("ram", MoblieUtils.getAvailRAMMemory(ExamDetailActivity.this) >= Constants.ALLOW_MEMORY);
                    break;
                case "storage":
                    tempExamDetectResult.put("storage", MoblieUtils.getAvailableInternalMemorySize() >= Constants.ALLOW_MEMORY);
                    break;
                case "battery":
                    int power = MoblieUtils.getBatteryCapacity(ExamDetailActivity.this);
                    // A reading of 0 counts as a pass. Any other reading must reach
                    // Constants.ALLOW_BATTERY_CAPACITY.
                    tempExamDetectResult.put("battery", power == 0 || power >= Constants.ALLOW_BATTERY_CAPACITY);
                    break;
                case "camera":
                    if (type == 1) {
                        tempExamDetectResult.put("camera", MoblieUtils.hasFrontFacingCamera());
                    } else {
                        tempExamDetectResult.put("camera", MoblieUtils.hasFrontFacingCamera() && MoblieUtils.hasBackFacingCamera());
                    }
                    break;
            }
        }
        Timber.tag("test1111").e("detectResult:  " + new Gson().toJson(tempExamDetectResult));

        showHardWareDialogHint();
    }

    /**
     * The first result to arrive raises the count to 1 and returns. The second raises it to 2 and
     * does the merge. Any later call before clearData would merge again with whatever maps are
     * held.
     */
    public void showHardWareDialogHint() {
        int count = detectCount.addAndGet(1);
        if (count < 2) {//接收到两边的硬件检测结果后再往下走
            return;
        }
        hardWareItemBeanList.clear();
        for (String item : detectItemList) {
            // An item is listed when either side failed it. A missing entry counts as failed.
            if (!Boolean.TRUE.equals(tempExamDetectResult.get(item)) || !Boolean.TRUE.equals(tempMonitorDetectResult.get(item))) {
                hardWareItemBeanList.add(new HardWareItemBean(item, Boolean.TRUE.equals(tempExamDetectResult.get(item)), Boolean.TRUE.equals(tempMonitorDetectResult.get(item))));
            }
        }
        // When any item failed, the failures are listed in a dialog and the monitor is told to
        // exit the exam. The counter is not reset here; the next exam check resets it through
        // clearData.
        if (hardWareItemBeanList != null && hardWareItemBeanList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ExamDetailActivity.this);
            View view = View.inflate(ExamDetailActivity.this, R.layout.layout_hardware_hint, null);
            builder.setView(view);
            Dialog dialog = builder.create();
            TextView                    tv_closeHint        = (TextView) view.findViewById(R.id.tv_closeHint);
            ListView                       hardwareList      = (ListView) view.findViewById(R.id.lv_hardwareList);
            HardwareListAdapter hardwareListAdapter = new HardwareListAdapter(ExamDetailActivity.this);
            hardwareListAdapter.setListData(hardWareItemBeanList);
            hardwareList.setAdapter(hardwareListAdapter);
            tv_closeHint.setOnClickListener((v) -> {
                dialog.dismiss();
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window window = dialog.getWindow();
            // The size is set after show() so that the dialog's window fills the width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置大小
            MQTTMessageUtils.postExamAction(ExamDetailActivity.this, "action_exam_exit_exam");
        } else {
            // With no failures, the monitor is asked to start its preview. The parameters are sent
            // as strings, which with the defaults are "true", "60", "0.5" and "1.0", plus the exam
            // and paper ids. The monitor's start-preview reply then opens face verification.
            Map<String, String> params = new HashMap<>();
            params.put("needTransToWebm", "" + needTransToWebm);
            params.put("transToWebmCrf", "" + transToWebmCrf);
            params.put("transToWebmWidthScale", "" + transToWebmWidthScale);
            params.put("recordBitrateScale", "" + recordBitrateScale);
            params.put("examId", examId);
            params.put("paperId", paperId);
            MQTTMessageUtils.postExamAction(ExamDetailActivity.this, "action_exam_start_preview",
                    new Gson().toJson(params));
        }

    }

    /**
     * Disables the button for 5 seconds and asks for the camera permission. After a grant, the
     * checks run in order, and the first one that fails stops the flow.
     */
    @OnClick(R.id.tvStartExam)
    public void startExam(View view) {
        ViewUtils.disableViewForAWhile(view, 5000);
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request("android.permission.CAMERA")
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // The grant is checked once more through PermissionManager, and a
                            // settings dialog is shown if it is still missing.
                            if (!PermissionManager.checkCameraPermission(ExamDetailActivity.this)) {
                                PermissionManager.showPermissionDialog(ExamDetailActivity.this, "缺少摄像头权限，无法使用此功能");
                                return;
                            }
                            // During a call, the user is told to turn off the microphone and the
                            // exam is not started.
                            if (ScreenShareDetector.isPhoneIng(getApplicationContext())) {
                                CommonUtils.showDialogHint(ExamDetailActivity.this, "请关闭麦克风再进入考试", "考试提示", "确定", new View.OnClickListener() {
                                    @Override public void onClick(View v) {

                                    }
                                });
                            } else {
                                // This only blocks once a top-resumed callback has been seen and
                                // it reported that this activity is not on top.
                                if (isIsTopReusmeEvent && !isTopReusme) {
                                    CommonUtils.showDialogHint(ExamDetailActivity.this, "禁止使用多窗口模式，请诚信参考", "考试提示", "确定", new View.OnClickListener() {
                                        @Override public void onClick(View v) {

                                        }
                                    });
                                } else {
                                    // Leads to getFaceConfigSuccess, then examCheck, then
                                    // examCheckResult.
                                    mPresenter.getFaceConfig();
                                }
                            }
                        } else {
                            Toast.makeText(ExamDetailActivity.this, R.string.text_permission_camera_hint,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Resets the handshake so that a new attempt needs two fresh results and a new online reply.
     */
    public void clearData() {
        tempExamDetectResult.clear();
        tempMonitorDetectResult.clear();
        detectCount.set(0);
        isMonitorOnline = false;
    }

    /**
     * Ends the refresh, stores the recording and face settings and the states, and works out the
     * exam window. It then sets the button from the state and fills the labels. The stage, the
     * resit rule and the switch count are also stored for later screens.
     */
    @Override public void getExamDetailSuccess(ExamDetailBean examDetailBean) {
        refreshLayout.finishRefresh(true);
        if (examDetailBean == null) {
            return;
        }
        needTransToWebm = examDetailBean.isNeedTransToWebm();
        transToWebmCrf = examDetailBean.getTransToWebmCrf();
        transToWebmWidthScale = examDetailBean.getTransToWebmWidthScale();
        recordBitrateScale = examDetailBean.getRecordBitrateScale();
        faceState = examDetailBean.getFaceStatus();
        examState = examDetailBean.getExamState();
        lastExamId = examDetailBean.getLastExamId();
        lastPaperId = examDetailBean.getLastPaperId();
        final int examStage = examDetailBean.getExamStage();
        int canViewResolution = examDetailBean.getCanViewResolution();
        int resitRule = examDetailBean.getResitRule();
        final String currentServerTime = examDetailBean.getCurrentServerTime();
        startTime = examDetailBean.getStartTime();
        endTime = examDetailBean.getEndTime();
        int examStatus = examDetailBean.getLastExamState();
        String examName = examDetailBean.getExamName();
        duration = examDetailBean.getDuration();
        examDetailBean.getPoints();
        float fullMark = examDetailBean.getFullMark();
        int passScore = examDetailBean.getPassScore();
        int lastExamScore = examDetailBean.getLastExamScore();
        int surplusExamCount = examDetailBean.getSurplusExamCount();
        setPageType(examStage);//根据考试类型，调整界面逻辑

        // The analysis link shows only when canViewResolution is 1.
        if (canViewResolution == 1) {
            tvAnalyze.setVisibility(View.VISIBLE);
        } else {
            tvAnalyze.setVisibility(View.GONE);
        }

        // 根据服务器时间判断是否在考试期间
        if (StringUtils.isBlank(endTime)) {
            isInExam = DateUtils.isInTesting(startTime, currentServerTime, duration, "");
        } else {
            isInExam = DateUtils.isInTesting(startTime, currentServerTime, endTime, "");
        }
        //开启考试按钮是否可以点击
        // 关键条件是，必须要在考试期间+当前考试状态为未开始
        switch (examState) {
            case 0:
                tvStartExam.setText("开始考试");
                tvStartExam.setEnabled(isInExam && cbCheck.isChecked());
                break;
            case 6:
                tvStartExam.setText("已交卷");
                tvStartExam.setEnabled(false);
                tvScore.setVisibility(View.GONE);
                tvExamStatus.setVisibility(View.GONE);
                break;
            case 8:
                tvStartExam.setText("请假审批中..");
                tvStartExam.setEnabled(false);
                break;
            case 3:
                tvStartExam.setText("开始考试");
                tvStartExam.setEnabled(isInExam && cbCheck.isChecked());
                break;
            case 2:
                tvStartExam.setText("已请假");
                tvStartExam.setEnabled(false);
                break;
            case 7:
                tvStartExam.setText("开始考试");
                tvStartExam.setEnabled(isInExam && cbCheck.isChecked());
                break;
            case 9:
                tvStartExam.setText("开始考试");
                tvStartExam.setEnabled(isInExam && cbCheck.isChecked());
                break;
            default:
                break;
        }
        tvExamName.setText(examName);
        tvScore.setText(lastExamScore + "分");
        tvExamStatus.setText(StateUtils.getStatus(examStatus).getState());
        tvExamDuration.setText("考试时长：" + DateUtils.formatTimeMinute(duration));
        tvExamSubject.setText("科目：" + examDetailBean.getExamSubjectName());
        tvFullMarks.setText("试卷满分：" + CommonUtils.formatFloatNoneZero1(fullMark) + "分");
        // A negative count, such as -1, is shown as unlimited attempts.
        if (surplusExamCount < 0) {
            tvCount.setText("剩余考试次数：无限次");
        } else {
            tvCount.setText("剩余考试次数：" + surplusExamCount);
        }
        tvPassScore.setText("及格分数：" + passScore + "分");
        // A resit rule of 0 means a resit is supported, and any other value means it is not.
        tvExamTag.setText(resitRule == 0 ? "支持补考" : "不支持补考");
        tvExamTime.setText("补考时间：" + examDetailBean.getStartTime());
        // The end of the range is formatted without the year.
        tvOpenTime.setText("考试开放时间：" + DateUtils.formatDate(startTime, "yyyy年MM月dd日 HH:mm") + "~" + DateUtils.formatDate(endTime, "MM月dd日 HH:mm"));
        SpUtils.putBusinessData(ExamDetailActivity.this, "currentExamStage", examStage);
        SpUtils.putBusinessData(ExamDetailActivity.this, "currentResitRule", resitRule);
        approver = examDetailBean.getFullName();
        // Stored as a string, and a null count is stored as "-1".
        SpUtils.putBusinessData(ExamDetailActivity.this, "currentSwitchViewTimes", "" + (examDetailBean.getSwitchOverCount() == null ? -1 : examDetailBean.getSwitchOverCount().intValue()));

    }

    @Override public void requestFailed(String errorMsg) {
        CommonUtils.toast(errorMsg);
        // Passing false ends the refresh indicator as failed.
        refreshLayout.finishRefresh(false);//传入false表示刷新失败
    }

    /**
     * When the check passes and faceState is 0, this opens face verification (not the first
     * verify) and finishes. For any other faceState it starts the monitor handshake and arms a
     * timeout. When the check fails, the server's remark is shown.
     */
    @Override public void examCheckResult(ExamCheckResultBean examCheckResultBean) {
        if (examCheckResultBean.isResult()) {
            if(faceState == 0) {
                Intent i = new Intent();
                i.setClass(ExamDetailActivity.this, FaceVerifyActivity.class);
                i.putExtra("isFirstVerify", false);
                ArmsUtils.startActivity(i);
                finish();
            }else {
                // Clears any results from an earlier attempt before the new online request, so
                // that stale results cannot complete this handshake.
                clearData();
                showErrorHint(false, R.string.text_connect_monitor_error);
                Map<String, String> params = new HashMap<>();
                params.put("monitorPhotoTime", "" + FaceConstants.monitorPhotoTime);
                params.put("examId", examId);
                params.put("paperId", paperId);
                showProgress(true);
                // The photo interval sent here comes from the face config stored just before the
                // exam check.
                MQTTMessageUtils.postExamMessage(ExamDetailActivity.this, "action_exam_online", new Gson().toJson(params), "");
                // If no online message has set isMonitorOnline by MQConstant.DEADLINE_ONLINE, the
                // progress is hidden, the monitor banner is shown and the user is told to log in
                // on the monitor again.
                BackgroundTasks.getInstance().postDelayed(() -> {
                    if (!isMonitorOnline) {
                        showProgress(false);
                        showErrorHint(true, R.string.text_connect_monitor_error);
                        CommonUtils.showDialogHint(ExamDetailActivity.this, "监考机已掉线，请重新登录监考机", "考试提示", "确定", new View.OnClickListener() {
                            @Override public void onClick(View v) {
                            }
                        });
                    }
                }, MQConstant.DEADLINE_ONLINE);
            }

        } else {
            CommonUtils.showHint(ExamDetailActivity.this, examCheckResultBean.getRemark(), "考试提示");
        }
    }

    /**
     * Copies the face settings into the static FaceConstants, using the same take rate for both
     * the exam photos and the monitor photos. It then runs the exam check, so monitorPhotoTime is
     * already set when examCheckResult reads it.
     */
    @Override public void getFaceConfigSuccess(FaceConfigBean faceConfigBean) {
        FaceConstants.examAfter = faceConfigBean.isFaceAfter();
        FaceConstants.examBetween = faceConfigBean.isFaceBetween();
        FaceConstants.examBefore = faceConfigBean.isFaceBefore();
        FaceConstants.examPhotoTime = faceConfigBean.getFaceTakeRate();
        FaceConstants.monitorPhotoTime = faceConfigBean.getFaceTakeRate();
        mPresenter.examCheck(examId, paperId);
    }

    public void onClickStartExam() {
    }
}
