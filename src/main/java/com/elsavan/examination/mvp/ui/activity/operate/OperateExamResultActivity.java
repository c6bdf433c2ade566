/*
 * Displays the outcome of one operate exam and offers a retake and playback of the recorded video.
 * initData reads examId from the intent and, if it is present, calls getOperateExamResult. A
 * successful reply passes through getOperateExamResultSuccess to setExamState. setExamState stores
 * examTaskId, previewLink and subjectName in fields that onViewClicked uses later: the retake
 * button reopens the item list for that task, and the play button opens the preview screen with
 * either a local file path or a URL from UrlManager.signUrlAsync. Until a result loads, those
 * fields keep their initial values.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamResultBean;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.elsavan.examination.utils.oss.UrlManager;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import retrofit2.Call;
import retrofit2.Response;

public class OperateExamResultActivity extends CustomNormalBaseActivity {
    /**
     * The only input read from the intent; everything else on the screen comes from the loaded
     * result.
     */
    private String examId;
    /**
     * Copied from the result and sent as examTaskId when retaking; it is null until a result has
     * loaded.
     */
    private String examTaskId;
    @BindView(R.id.tv_itemName)
    TextView tv_itemName;
    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.tvResultHint)
    TextView tvResultHint;
    @BindView(R.id.btnRepeatExam)
    Button btnRepeatExam;
    @BindView(R.id.btn_playVideo)
    Button btn_playVideo;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvCommentTeacher)
    TextView tvCommentTeacher;
    @BindView(R.id.tvComment)
    TextView tvComment;

    private String subjectName;

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_operate_exam_result;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle bundle) {

        initTitle();
        tvTitle.setText("考试结果");
        ivLeft.setImageDrawable(getDrawable(R.mipmap.icon_back));
        ivRight.setVisibility(View.GONE);

        examId = getIntent().getStringExtra("examId");
        //评语设置可以滚动
        //设置可滚动
        tvComment.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Lets the comment scroll inside a scrolling parent. While a finger is down or moving, the
        // parent is asked not to intercept touches, and on lift it may intercept again. Returning
        // false leaves each event to the TextView's own scrolling.
        tvComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }


                return false;
            }
        });


        // Without an examId no request is made, so the views keep their layout defaults and the
        // result fields stay unset.
        if(TextUtils.isEmpty(examId)){
            CommonUtils.toast("未获取到考试");
            return;
        }

        showProgress(true);
        //获取操作考试结果
        getOperateExamResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public void onBackPressedSupport() {
        // Jzvd.backPress() reports whether the video player consumed the back key; in that case
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
    获取操作考试结果
    */
    private void getOperateExamResult(){
        String  authCode = (String) SpUtils.get(OperateExamResultActivity.this,"authCode","");

        ApiManager.getInstance().operateExamService().getOperateExamResult(authCode,examId).enqueue(new MyCallback<BaseResponse<OperateExamResultBean>>() {
            @Override
            public void onResponse(Call<BaseResponse<OperateExamResultBean>> call, Response<BaseResponse<OperateExamResultBean>> response) {
                super.onResponse(call,response);

                showProgress(false);

                // On failure, a reply with a body shows the server's message, and a reply without
                // one shows a fixed text.
                if(response.body() != null && response.body().isSuccess()){
                    OperateExamResultBean operateExamResultBean = response.body().getData();
                    Log.d("video_opt_webm","operateExamResultBean getVideoUrl=" + (operateExamResultBean != null ? operateExamResultBean.getVideoUrl() : null));
                    getOperateExamResultSuccess(operateExamResultBean);
                }else{
                    CommonUtils.toast(response.body() != null ? response.body().getMsg() : "未获取到考试结果信息");
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<OperateExamResultBean>> call, Throwable t) {
                super.onFailure(call,t);
                showProgress(false);
            }
        });
    }


    public void getOperateExamResultSuccess(OperateExamResultBean operateExamResultBean) {
        // A success reply whose data is null is treated the same as a missing result.
        if(operateExamResultBean == null){
            CommonUtils.toast("未获取到考试结果信息");
            return;
        }
        setExamState(operateExamResultBean);
    }
    /**
     * Empty until setExamState copies the video URL into it; the play button refuses to start
     * while it is blank.
     */
    String previewLink ="";
    /**
     * 设置考试状态UI
     */
    private void setExamState(OperateExamResultBean operateExamResultBean) {
        examTaskId = operateExamResultBean.getExamTaskId();
        previewLink = operateExamResultBean.getVideoUrl();
        subjectName = operateExamResultBean.getSubjectName();
        tv_itemName.setText(operateExamResultBean.getExamItemName());
        //考试结果 1-审批中 2-考试合格 3-考试不合格

        btnRepeatExam.setVisibility(View.VISIBLE);
        btn_playVideo.setVisibility(View.VISIBLE);
        // Captured as a local so the runnable below can read it. Values other than 1, 2 or 3 match
        // no case, which leaves the image and hint unchanged while the buttons and comment are
        // still updated.
        int examResult = operateExamResultBean.getExamResult();

        // If tvResultHint has been cleared, for example by the binding's unbind, none of the
        // result UI below is updated.
        if (tvResultHint != null) {
            // The view changes are posted to the UI thread through BackgroundTasks.
            BackgroundTasks.getInstance().runOnUiThread(new java.lang.Runnable() {
                @Override
                public void run() {
                    switch (examResult) {
                        case 1:
                            ivResult.setImageDrawable(getDrawable(R.mipmap.img_spshz));
                            tvResultHint.setText("考试视频待任课教师审核");
                            break;
                        case 2:
                            ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_pass));
                            tvResultHint.setText("恭喜你，考试通过");
                            break;
                        case 3:
                            ivResult.setImageDrawable(getDrawable(R.mipmap.img_result_wtg));
                            tvResultHint.setText("很遗憾，考试未通过");

                            break;
                    }

                    // A canBeResit of 0 hides the retake button but keeps its space (INVISIBLE).
                    // Any other value shows it, which overrides the VISIBLE set earlier in
                    // setExamState.
                    if(operateExamResultBean.getCanBeResit() == 0 ){
                        btnRepeatExam.setVisibility(View.INVISIBLE);
                    }else{
                        btnRepeatExam.setVisibility(View.VISIBLE);
                    }

                    //设置评语
                    if(StringUtils.isNotBlank(operateExamResultBean.comment)){

                        llComment.setVisibility(View.VISIBLE);

                        tvComment.setText(operateExamResultBean.comment);

                        // When no reviewer is given, the fixed text "无" is shown in its place.
                        tvCommentTeacher.setText(StringUtils.isNotBlank(operateExamResultBean.reviewer) ? operateExamResultBean.reviewer : "无");

                    }else{
                        // GONE removes the whole comment block from the layout when the comment is
                        // blank.
                        llComment.setVisibility(View.GONE);
                    }

                }
            });
        }

    }

    @OnClick({R.id.btnRepeatExam, R.id.btn_playVideo})
    public void onViewClicked(View view) {
        // The tapped button is disabled for 1000 ms so that quick repeat taps do not open the next
        // screen twice.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.btnRepeatExam:
                //重考
                Intent intent = new Intent();
                intent.setClass(this, OperateExamItemListActivity.class);
                // The task id and subject name are handed back as the item list's examTaskId and
                // examTitle extras, and finishing replaces this screen with that list.
                intent.putExtra("examTaskId",examTaskId);
                intent.putExtra("examTitle",subjectName);
                ArmsUtils.startActivity(intent);
                finish();
                break;

            case R.id.btn_playVideo:

                if (StringUtils.isBlank(previewLink)) {
                    CommonUtils.toast("视频地址不存在");
                    return;
                }

                //查看本地是否存在
                String localFilePath = OssFileUtils.INSTANCE.getFileKeyLocalFile(this, previewLink);
                if (OssFileUtils.INSTANCE.isFileExist(localFilePath)) {
                    intent = new Intent();
                    intent.putExtra("previewPath", localFilePath);
                    intent.setClass(this, OperatePreviewVideoActivity.class);
                    ArmsUtils.startActivity(intent);

                } else {
                    // Otherwise the link is signed asynchronously. An empty path from the callback
                    // shows the same missing-video toast. The lambda returns null to satisfy the
                    // callback's return type.
                    UrlManager.INSTANCE.signUrlAsync(getApplicationContext(), previewLink, path -> {
                        if(TextUtils.isEmpty(path)){
                            CommonUtils.toast("视频地址不存在");
                            return null;
                        }

                        Intent intent2 = new Intent();
                        intent2.putExtra("previewPath", path);
                        intent2.setClass(OperateExamResultActivity.this, OperatePreviewVideoActivity.class);
                        ArmsUtils.startActivity(intent2);
                        return null;
                    });
                }

                break;
        }
    }

}
