/*
 * Screen where a logged-in user chooses between the exam-taking client and the monitoring client.
 * On start it styles the tips text with a tappable keyword. It also asks the login server whether
 * each client type already has a logged-in device, and shows a marker for each one that does.
 * Tapping a choice asks for confirmation when that choice's marker is visible, then requests
 * camera, storage and audio permissions. The permission callback saves the chosen type, opens the
 * matching home screen, reports the login to the server, starts the RabbitMQ service and closes
 * this screen.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.Manifest;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.LoginInfoBean;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.mvp.ui.activity.prepare.PrepareWatchVideoActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import retrofit2.Call;
import retrofit2.Response;

public class SelectMobileClientActivity extends CustomNormalBaseActivity {

    /**
     * Tips text whose keyword becomes a link to the preparation video screen.
     */
    @BindView(R.id.tv_examTips)
    TextView tv_examTips;

    /**
     * Visible only while the server reports the exam client as logged in on another device;
     * clickView reads this visibility to decide whether to confirm first.
     */
    @BindView(R.id.tv_isExamLogin)
    TextView tv_isExamLogin;

    @BindView(R.id.tv_isMonitorLogin)
    TextView tv_isMonitorLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_mobile_client;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both steps need the bound views. requestLoginInfo updates the markers asynchronously, so
        // until the server answers they keep the visibility set by the layout.
        initExamTips();
        requestLoginInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_enterExam,R.id.rl_enterMonitor})
    public void clickView(View view){
        ViewUtils.disableViewForAWhile(view,1000);
        switch (view.getId()){
            case R.id.rl_enterExam:
                // The marker's visibility stands in for the server's login state, so a tap made
                // before requestLoginInfo returns uses whatever visibility is current.
                if(tv_isExamLogin.getVisibility()==View.VISIBLE){
                    // Confirming leads to the same requestPermission call as the path without a
                    // marker; cancelling does nothing.
                    CommonUtils.showHint(this,"已有设备登录，是否确认重复登录？",null,"确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermission(1);
                        }
                    },"取消");
                }else {
                    requestPermission(1);
                }
                break;
            case R.id.rl_enterMonitor:
                if(tv_isMonitorLogin.getVisibility()==View.VISIBLE){
                    CommonUtils.showHint(this,"已有设备登录，是否确认重复登录？",null,"确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermission(2);
                        }
                    },"取消");
                }else {
                    requestPermission(2);
                }
                break;
        }
    }

    /**
     * 初始化考议文字显示
     */
    private void initExamTips(){
        String examTips=getResources().getString(R.string.text_exam_tips);
        String examTipsKey=getResources().getString(R.string.text_exam_tips_key);
        // The highlight covers the first occurrence of the key inside the full tips string. For
        // example, a key of length 4 found at index 10 gives the range 10 to 14, and all three
        // spans share that range.
        int start=examTips.indexOf(examTipsKey);
        SpannableString spannable=new SpannableString(examTips);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range would grow the
        // span, while text inserted at its start would not.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_green_color)),start,examTipsKey.length()+start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The size of 13 is in dip because the second argument is true.
        spannable.setSpan(new AbsoluteSizeSpan(13,true),start,examTipsKey.length()+start,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ArmsUtils.startActivity(PrepareWatchVideoActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },start,examTipsKey.length()+start,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        tv_examTips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_examTips.setText(spannable);
    }

    public void requestPermission(int mobileType) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one Permission that summarizes all three requests, so accept
        // runs once per call to this method.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // mobileType 1 is stored for the exam client, and any other value is
                        // stored as 2 for the monitor client. The same number is later sent by
                        // updateLoginStatus.
                        if(mobileType==1){
                            SpUtils.put(SelectMobileClientActivity.this,"mobileType",1);//考生端
                            ArmsUtils.startActivity(MainActivity.class);
                        }else {
                            SpUtils.put(SelectMobileClientActivity.this,"mobileType",2);//监考端
                            ArmsUtils.startActivity(HomeMonitorActivity.class);
                        }
                        // Reports status "Y" for the chosen type. The request is asynchronous and
                        // this activity finishes right after, so its reply is not shown here.
                        updateLoginStatus(mobileType, "Y");
                        RabbitMQService.initRabbitMQService(getApplicationContext());//启动mq服务
                        finish();
                    }
                });
    }

    public void requestLoginInfo(){
        showProgress(true);
        // Both values come from preferences, with empty strings as defaults.
        String authHeader= (String) SpUtils.get(mContext,"authHeader","");
        String platform_id= (String) SpUtils.get(mContext,"platform_id","");
        // Sets the global base URL before the request is built, so this call goes to the login
        // server, as do later calls that set no domain.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.LOGIN_SERVER);
        ApiManager.getInstance().userService().authUserInfo(authHeader,platform_id).enqueue(new MyCallback<BaseResponse<LoginInfoBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginInfoBean>> call, Response<BaseResponse<LoginInfoBean>> response) {
                super.onResponse(call, response);
                showProgress(false);
                // The markers change only when the body is present, successful and carries data;
                // otherwise, and on failure, they keep their current visibility.
                if(response.body()!=null&&response.body().isSuccess()){
                    LoginInfoBean data=response.body().getData();
                    if(data!=null){
                        // Only the exact value "Y" shows the marker; a blank or any other value
                        // hides it.
                        if(StringUtils.isNotBlank(data.getStuLoginStatus())&&"Y".equals(data.getStuLoginStatus())){
                            tv_isExamLogin.setVisibility(View.VISIBLE);
                        }else {
                            tv_isExamLogin.setVisibility(View.GONE);
                        }
                        if(StringUtils.isNotBlank(data.getTeaLoginStatus())&&"Y".equals(data.getTeaLoginStatus())){
                            tv_isMonitorLogin.setVisibility(View.VISIBLE);
                        }else {
                            tv_isMonitorLogin.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginInfoBean>> call, Throwable t) {
                showProgress(false);
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Sends id, type and status as a map; type is 1 for the exam client and 2 for the monitor, as
     * chosen in requestPermission. No domain is set here, so the request uses whichever global
     * domain is in effect.
     */
    public void updateLoginStatus(int type,String status){
        String authHeader= (String) SpUtils.get(mContext,"authHeader","");
        String platform_id= (String) SpUtils.get(mContext,"platform_id","");
        Map<String,Object> map=new HashMap<>();
        map.put("id",platform_id);
        map.put("type",type);//1：考生端,  2：监考老师
        map.put("status",status);
        ApiManager.getInstance().userService().updateLoginStatus( authHeader,  map).enqueue(new MyCallback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                super.onResponse(call, response);
                if(response.body()!=null&&response.body().isSuccess()&&response.body().getData()!=null){
                    response.body().getData().booleanValue();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
