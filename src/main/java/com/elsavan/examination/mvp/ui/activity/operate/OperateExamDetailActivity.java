/*
 * Shows the details of one practical exam task and controls entry into its recorded session.
 * initData reads the task id from the intent, probes connectivity and fetches the task detail.
 * requestData stores the recording and transcoding settings in fields, fills the labels, and
 * enables the start button only while the server's time falls inside the exam window. Tapping
 * start asks for camera, storage and audio permission and then runs a local hardware check; only
 * if nothing fails does it ask the server for admission. On admission the stored settings are
 * handed to OperateExamVideoActivity and this screen closes, while pull-to-refresh simply repeats
 * the detail request.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.model.entity.app.HardWareItemBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamCheckResultBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamDetailBean;
import com.elsavan.examination.mvp.ui.adapter.HardwareListAdapter;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.MoblieUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class OperateExamDetailActivity extends CustomNormalBaseActivity {



    @BindView(R.id.llWarning)
    LinearLayout llWarning;
    @BindView(R.id.tvWarning)
    TextView tvWarning;
    @BindView(R.id.tvVacate)
    TextView tvVacate;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvExamStatus)
    TextView tvExamStatus;
    @BindView(R.id.tvAnalyze)
    TextView tvAnalyze;
    @BindView(R.id.llExamTime)
    LinearLayout llExamTime;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvStartExam)
    TextView tvStartExam;
    @BindView(R.id.tvNetHint)
    TextView tvNetHint;
    @BindView(R.id.llNetHint)
    LinearLayout llNetHint;
    @BindView(R.id.tvExamName)
    TextView tvExamName;
    @BindView(R.id.tvExamDuration)
    TextView tvExamDuration;
    @BindView(R.id.tvExamSubject)
    TextView tvExamSubject;
    @BindView(R.id.tvExamTag)
    TextView tvExamTag;
    @BindView(R.id.tv_subjectItem)
    TextView tv_subjectItem;
    @BindView(R.id.tv_examRequire)
    TextView tv_examRequire;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout ;


    /**
     * Set from the exam window on each successful detail response and always written to
     * tvStartExam's enabled state at the same moment.
     */
    private boolean isInExam=false;
    /**
     * Failing hardware items from the latest check. hardWareDetect clears and refills it, so an
     * empty list right after a check means every item passed.
     */
    List<HardWareItemBean> hardWareItemBeanList = new ArrayList<>();
    /**
     * Fixes the order in which hardWareDetect runs the checks, and so the order of rows in the
     * hint dialog.
     */
    String[] detectItemList = {"battery","network" ,"camera" ,"ram" , "storage"};

    /**
     * Both come from the detail response; until one succeeds they are null and would be passed as
     * null to the admission check and the video screen.
     */
    private String examId,examTaskId;
    /**
     * Recording and transcoding settings. The initial values hold only until a detail response
     * overwrites them; they are then forwarded unchanged to OperateExamVideoActivity.
     */
    int recordCompress = 0;
    int recordCompressTime;
    int recordTime;
    float recordBitrateScale = 1f;
    boolean needTransToWebm=true;
    int transToWebmCrf = 60;
    float transToWebmWidthScale =0.5f;
    /**
     * Written to tv_examRequire only when not blank, so an empty or blank value leaves the
     * layout's own text in place.
     */
    String examRequire="";


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_operate_exam_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and attaches the @OnClick handlers through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    /**
     * taskOperationId comes from the launching intent; taskOperationName is filled later from the
     * detail response.
     */
    private String taskOperationId,taskOperationName;
    @Override
    public void initData(Bundle savedInstanceState) {

        initRefresher();
        initTitle();
        tvTitle.setText("我的考试");
        try {
            // getStringExtra returns null when the extra is absent rather than throwing, so a
            // missing id still reaches requestData as null.
            taskOperationId = getIntent().getStringExtra("taskOperationId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The connectivity probe and the detail request run side by side; the progress indicator
        // is cleared only by requestData's callbacks.
        checkNet();
        showProgress(true);
        requestData();

    }

    /**
     * Only pull-to-refresh is enabled. Each pull reissues requestData, whose success and failure
     * callbacks both end the refresh animation.
     */
    private void initRefresher() {

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }
        });
    }

    /**
     * Two-stage probe. With no local connection the banner shows at once; otherwise a server time
     * request decides. A connected device that cannot reach the server therefore still sees the
     * banner, and only a successful response hides it.
     */
    private void checkNet() {
        if (!NetWorkUtils.IsNetWorkEnable(this)) {
            showErrorHint(true, R.string.text_connect_network_error);
        } else {
            ApiManager.getInstance().getDateTimeService().getServerTime().enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()) {
                        showErrorHint(false, R.string.text_connect_network_error);
                    } else {
                        showErrorHint(true, R.string.text_connect_network_error);
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    showErrorHint(true, R.string.text_connect_network_error);
                }
            });
        }
    }


    /**
     * Server admission check for examId, reached only after the hardware check passes. A true
     * result launches the recording screen with every stored setting and finishes this activity. A
     * false result, or a missing data bean, shows a hint dialog: the bean's remark if present,
     * otherwise the response message. An unsuccessful body only toasts its message; a null body
     * adds nothing here beyond the superclass callback.
     */
    private void checkExam() {
        String authCode = (String) SpUtils.get(this,"authCode","");
        ApiManager.getInstance().operateExamService().operateExamCheck(authCode,examId).enqueue(new MyCallback<BaseResponse<ExamCheckResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<ExamCheckResultBean>> call, Response<BaseResponse<ExamCheckResultBean>> response) {
                super.onResponse(call, response);
                if(response.body()!=null&&response.body().isSuccess()){
                    ExamCheckResultBean checkExamBean =response.body().getData();
                    if(checkExamBean!=null&&checkExamBean.isResult()){


                        OperateExamVideoActivity.startOperateExamVideoActivity(OperateExamDetailActivity.this,examId,examTaskId,
                                taskOperationId,taskOperationName,recordCompress,recordCompressTime,recordTime,recordBitrateScale,
                                needTransToWebm,transToWebmCrf,transToWebmWidthScale);
                        finish();
                    }else {
                        String remark= checkExamBean != null ? checkExamBean.getRemark() : response.body().getMsg();
                        CommonUtils.showHint(OperateExamDetailActivity.this,remark,"考试提示");

                    }
                }else if (response.body()!=null) {
                    CommonUtils.toast(response.body().getMsg());

                }

            }

            @Override
            public void onFailure(Call<BaseResponse<ExamCheckResultBean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Fetches the task detail with the stored authCode. Both outcomes stop the refresh animation
     * and hide the progress indicator. A null body, a failure flag or null data leaves the earlier
     * field values and labels untouched.
     */
    private void requestData() {
        String authCode = (String) SpUtils.get(this,"authCode","");
        ApiManager.getInstance().operateExamService().getOperateExamDetail(authCode,taskOperationId)
                .enqueue(new MyCallback<BaseResponse<OperateExamDetailBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<OperateExamDetailBean>> call, Response<BaseResponse<OperateExamDetailBean>> response) {
                        super.onResponse(call, response);
                        refreshLayout.finishRefresh(true);
                        showProgress(false);
                        if(response.body()!=null&&response.body().isSuccess()&&response.body().getData()!=null){
                            OperateExamDetailBean operateExamDetailBean = response.body().getData();
                            examRequire=  operateExamDetailBean.getExamRequire();
                            recordCompress = operateExamDetailBean.getRecordCompress();
                            recordCompressTime = operateExamDetailBean.getRecordCompressTime();
                            recordTime = operateExamDetailBean.getRecordTime();
                            examId = operateExamDetailBean.getExamId();
                            examTaskId = operateExamDetailBean.getExamTaskId();
                            taskOperationName = operateExamDetailBean.getOperationName();
                            recordBitrateScale = operateExamDetailBean.getRecordBitrateScale();
                            needTransToWebm = operateExamDetailBean.isNeedTransToWebm();
                            transToWebmCrf = operateExamDetailBean.getTransToWebmCrf();
                            transToWebmWidthScale = operateExamDetailBean.getTransToWebmWidthScale();
                            // All fields are assigned before the label updates are posted, so a
                            // start tap served after this point sees the new settings.
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvExamName.setText(operateExamDetailBean.getExamName());
                                    // The same recordTime is shown as the exam duration and passed
                                    // to the video screen as the recording time.
                                    tvExamDuration.setText("考试时长："+DateUtils.formatTimeMinute(recordTime));
                                    tvExamSubject.setText("科目："+operateExamDetailBean.getExamSubjectName());
                                    tv_subjectItem.setText("考试项目："+operateExamDetailBean.getOperationName());
                                    int resitRule = operateExamDetailBean.getResitRule();
                                    // resitRule 0 selects the resit-allowed text; any other value
                                    // selects the not-allowed text.
                                    tvExamTag.setText(resitRule==0?"支持补考":"不支持补考");
                                    if (StringUtils.isNotBlank(examRequire)){
                                        tv_examRequire.setText(examRequire);
                                    }
                                    // Compares start, end and the server's current time from the
                                    // same response, so the device clock does not decide whether
                                    // the start button is enabled.
                                    isInExam =  DateUtils.isInTesting(operateExamDetailBean.getStartTime(),operateExamDetailBean.getCurrentServerTime(),
                                            operateExamDetailBean.getEndTime(),"");
                                    tvStartExam.setEnabled(isInExam);
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<OperateExamDetailBean>> call, Throwable t) {
                        super.onFailure(call, t);
                        refreshLayout.finishRefresh(true);
                        showProgress(false);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    @OnClick({R.id.ivClose,R.id.ivNetHintClose,R.id.tvAnalyze})
    public void onViewClicked(View view) {
        // A one-second lockout on the tapped view, on top of the binding's per-click debouncing.
        ViewUtils.disableViewForAWhile(view,1000);
        switch (view.getId()) {
            case R.id.tvAnalyze:
                break;
            case R.id.ivClose:
                llWarning.setVisibility(View.GONE);
                break;
            case R.id.ivNetHintClose:
                showErrorHint(false,R.string.text_connect_network_error);
                break;

        }
    }

    @OnClick(R.id.tvStartExam)
    public void startExam(View view) {
        // The five-second lockout covers the permission prompt, the hardware check and the server
        // round trip. requestEachCombined emits one Permission, which is granted only when all
        // three permissions are granted.
        ViewUtils.disableViewForAWhile(view,5000);
        new RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            hardWareDetect();
                            // hardWareDetect has just refilled the list synchronously. An empty
                            // list leads to the admission check; otherwise the dialog shown inside
                            // hardWareDetect is the only feedback, and the user must tap start
                            // again.
                            if (hardWareItemBeanList!=null&&hardWareItemBeanList.size()<=0){
                                checkExam();
                            }
                        } else {
                            Toast.makeText(OperateExamDetailActivity.this,R.string.text_permission_camera_storage_audio_hint,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 显示网络错误布局
     */
    public void showErrorHint(boolean isShow, int resId) {
        // Calls that arrive while views are unbound are ignored, since unbind sets llNetHint to
        // null. Hiding leaves the previous text in tvNetHint.
        if (llNetHint != null) {
            if (isShow) {
                llNetHint.setVisibility(View.VISIBLE);
                tvNetHint.setText(resId);
            } else {
                llNetHint.setVisibility(View.GONE);
            }
        }
    }





    // Collects every failing hardware item; storage and RAM need at least 500 MB free
    public void hardWareDetect() {
        // Clearing first keeps failures from an earlier tap from carrying into this result.
        hardWareItemBeanList.clear();
        for (String detectItem : detectItemList) {
            switch (detectItem) {
                case "battery":
                    int nLevel = MoblieUtils.getBatteryCapacity(this);
                    // A reading of exactly 0 is never flagged; 1 to 19 are. For example 15 fails,
                    // while 20 passes.
                    if (nLevel != 0 && nLevel < 20) {
                        hardWareItemBeanList.add(new HardWareItemBean("battery", false, true));
                    }
                    break;
                case "network":
                    // Fails when offline or when the type string is not exactly 4G, 5G or WIFI.
                    // matches requires the whole string, so 3G or a lowercase value fails.
                    if (!MoblieUtils.IsNetWorkEnable(this) || !MoblieUtils.GetNetworkType(this).matches("4G|5G|WIFI")) {
                        hardWareItemBeanList.add(new HardWareItemBean("network", false, true));
                    }
                    break;
                case "camera":

                    if(!MoblieUtils.hasBackFacingCamera()){
                        hardWareItemBeanList.add(new HardWareItemBean("camera", false, true));
                    }
                    break;
                case "ram":
                    // 500*1024*1024 is 524,288,000 bytes, within int range. A device reporting 400
                    // MB available is flagged.
                    if (MoblieUtils.getAvailRAMMemory(this)<500*1024*1024){
                        hardWareItemBeanList.add(new HardWareItemBean("ram", false, true));
                    }
                    break;
                case "storage":
                    if (MoblieUtils.getAvailableInternalMemorySize()<500*1024*1024){
                        hardWareItemBeanList.add(new HardWareItemBean("storage", false, true));
                    }
                    break;
            }
        }

        Timber.tag("test1111").e("detectResult:  "+new Gson().toJson(hardWareItemBeanList));
        showHardWareDialogHint();
    }

    /**
     * Shows a dialog only when the list is non-empty. It offers only a close action and no way to
     * continue the exam.
     */
    public void showHardWareDialogHint(){
        if (hardWareItemBeanList!=null&&hardWareItemBeanList.size()>0){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View hintDialog = View.inflate(this, R.layout.layout_hardware_hint, null);
            builder.setView(hintDialog);
            final Dialog dialog = builder.create();
            TextView tv_closeHint = hintDialog.findViewById(R.id.tv_closeHint);
            tv_closeHint.setOnClickListener((v) -> {
                dialog.dismiss();
            });
            ListView lv_hardwareList = hintDialog.findViewById(R.id.lv_hardwareList);
            HardwareListAdapter hardwareListAdapter = new HardwareListAdapter(this);
            hardwareListAdapter.setListData(hardWareItemBeanList);
            lv_hardwareList.setAdapter(hardwareListAdapter);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, applied to the window
            // after show.
            Objects.requireNonNull(dialogWindow).setLayout(-1, -2);
        }
    }
}
