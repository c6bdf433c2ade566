/*
 * Uploads the monitoring videos for a list of exams passed in the intent, one file at a time.
 * initData reads the list and calls checkNextFile, which picks the first entry still marked as
 * existing. An entry that is already compressed is uploaded at once. Otherwise the presenter
 * compresses it first, and onSpeedVideoSuccess starts the upload with the output path.
 * onVideoUploadSuccess marks the entry done and calls checkNextFile again, so the loop ends when
 * no entry is left. After a failure, pageState records which step the retry icon repeats.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerMonitorUploadComponent;
import com.elsavan.examination.di.module.MonitorUploadModule;
import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.model.ParseFileNameBean;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.presenter.RecordUploadPresenter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.MonitorSpUtil;
import com.elsavan.examination.utils.MonitorVideoConfig;
import com.elsavan.examination.utils.SoundUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.CustomPopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AddVideoActivity extends CustomNormalBaseActivity<RecordUploadPresenter>
        implements RecordUploadContract.View {

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.btnCancelSubmit)
    Button btnCancelSubmit;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_video;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Unchecked cast of the serializable "data" extra. checkNextFile iterates it right away,
        // so the caller must put the list under "data".
        list = (List<ParseFileNameBean>) getIntent().getSerializableExtra("data");
        checkNextFile();
    }

    private List<ParseFileNameBean> list;
    /**
     * Position in list of the entry being processed, or -1 when none is selected. It is reset to
     * -1 before each new search.
     */
    private int index = -1;
    /**
     * Number of entries picked for processing so far, across all checkNextFile calls. It is
     * compared with the list size once no entry is left.
     */
    private int count = 0;

    private String path = "";
    private String fileName = "";
    private String paperId = "";
    private String examId = "";
    private boolean compress = false;

    /**
     * Picks the first entry whose isExist flag is still true. It copies that entry's path, name,
     * ids and compress flag into the fields and counts it.
     */
    private void checkNextFile() {
        for (int i = 0; i < list.size(); i++) {
            ParseFileNameBean parseFileNameBean = list.get(i);
            if (!parseFileNameBean.isExist()) {
                continue;
            }
            index = i;
            path = parseFileNameBean.getPath();
            fileName = parseFileNameBean.getFileName();
            paperId = parseFileNameBean.getPaperId();
            examId =  parseFileNameBean.getExamId();
            compress = parseFileNameBean.isCompress();
            count++;
            break;
        }
        // When no entry is left, count is compared with the list size. If fewer entries were
        // processed than the list holds, some were never found, so a hint naming the first entry's
        // exam appears and the activity closes on confirm. Otherwise it closes at once. Example:
        // three entries with one missing give count 2 after two uploads, and 2 < 3 shows the hint.
        // An empty list gives 0 < 0, which is false, so it finishes directly.
        if (index < 0) {
            if (count < list.size()) {
                CommonUtils.showHint(this, list.get(0).getNoExamName() + "监考视频未找到，可能已被系统清理或已更换监考手机，请重新考试或使用之前监考手机上传。", "考试提示", new CommonUtils.OnEnsureClickListener() {
                    @Override
                    public void onEnsureClick(CustomPopupWindow popupWindow) {
                        popupWindow.dismiss();
                        AddVideoActivity.this.finish();
                    }
                });
            } else {
                finish();
            }

        } else {
            // An already compressed file is uploaded from its own path. Otherwise compression runs
            // first, and the upload starts from onSpeedVideoSuccess.
            if (compress) {
                speedVideoPath = path;
                showUploadVideoSuccessView(1);
                uploadVideo();
            } else {
                showUploadVideoSuccessView(0);
                mPresenter.speedAndCompressVideo(this, path, fileName);
            }
        }
    }

    public void uploadVideo() {
        // The video config is read from MonitorSpUtil again on every upload attempt, retries
        // included. The upload uses speedVideoPath, so that field must be set before this call.
        MonitorVideoConfig config = MonitorSpUtil.INSTANCE.readMonitorVideoConfig();
        mPresenter.uploadMonitorVideo1WithOss(mContext, 1, speedVideoPath, paperId, config);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMonitorEvent(MQMessage message) {

        Timber.tag(TAG).e(message.getAction());
        // Only while this screen is in the foreground does it answer these two actions. It replies
        // with action_monitor_repeat_click and the JSON body {"monitorUpload":true}.
        if (getForeState()) {
            if (message.getAction().equals("action_exam_repeat_click") || message.getAction().equals("action_exam_online")) {
                Map map = new HashMap<>();
                map.put("monitorUpload", true);
                MQTTMessageUtils.postMonitorMessage(this, "action_monitor_repeat_click", new Gson().toJson(map), "");
            }
        }
    }

    @Override
    public void requestFailed(String errorMsg) {

    }

    @Override
    public void updateExamStateFailed(boolean b, int requestType) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }


    @Override
    public void updateExamStateSuccess(boolean b) {

    }

    @Override
    public void uploadRecordSuccess() {

    }

    @Override
    public void uploadRecordFailed() {

    }

    @Override
    public void uploadCountSuccess() {
    }

    @Override
    public void uploadCountFail(int errorType) {

    }

    @Override
    public void onUploadData(int progress) {

    }

    @Override
    public void onCount(long currentBytes) {

    }


    @Override
    public void getZjSincerityResultSuccess(ZjExamResultBean zjExamResultBean) {

    }

    @Override
    public void getZjSincerityResultFailed(String errorMsg) {

    }

    @Override
    public void lastVerifyAndScoreSuccess(SubmitExamBean submitExamBean) {

    }

    @Override
    public void lastVerifyAndScoreFail(String errorMsg, boolean isSubmitAnswer) {

    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMonitorUploadComponent
                .builder()
                .appComponent(appComponent)
                .monitorUploadModule(new MonitorUploadModule(this))
                .build()
                .inject(this);
    }

    @OnClick({2131297197, R.id.iv_reUpload, R.id.btnCancelSubmit})
    public void onClick(View view) {
        ViewUtils.disableViewForAWhile(view,1000);
        switch (view.getId()) {
            case R.id.btnCancelSubmit:
                // Cancelling first calls cancelUploadMonitorVideo1WithOss and then
                // uploadVideoCancel. Any exception is swallowed, and the activity finishes either
                // way.
                try {
                    if (mPresenter != null) {
                        mPresenter.cancelUploadMonitorVideo1WithOss();
                        mPresenter.uploadVideoCancel();
                    }
                } catch (Exception e) {
                }
                finish();

                break;
            case R.id.iv_reUpload:
                // pageState is 1 after a compression error and 2 after an upload error. The retry
                // repeats that step and then resets pageState to -1, so a tap before another
                // failure does nothing.
                switch (pageState) {
                    case 1:
                        showUploadVideoSuccessView(0);
                        mPresenter.speedAndCompressVideo(this, path, fileName);
                        break;
                    case 2:
                        showUploadVideoSuccessView(1);
                        uploadVideo();
                        break;
                }
                pageState = -1;
                break;
        }
    }

    /// 重新上传
    @BindView(R.id.iv_reUpload)
    ImageView iv_reUpload;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.ll_uploadSuccess)
    LinearLayout ll_uploadSuccess;
    @BindView(R.id.iv_uploadImage)
    ImageView iv_uploadImage;
    @BindView(R.id.tv_uploadMsg)
    TextView tv_uploadMsg;
    @BindView(R.id.uploadInfoLl)
    LinearLayout uploadInfoLl;
    @BindView(R.id.uploadTimeTv)
    TextView uploadTimeTv;
    @BindView(R.id.uploadSpeedTv)
    TextView uploadSpeedTv;
    @BindView(R.id.tv_exitUpload)
    TextView tv_exitUpload;
    // 1压缩，2上传
    private int pageState = -1;
    /**
     * States 0 and 1 show the progress bar reset to 0 and hide the retry icon. States 2 and 3 show
     * the success panel and the exit text and play the success sound. States 0 and 3 leave
     * uploadInfoLl as it was, and any other value changes nothing.
     */
    public void showUploadVideoSuccessView(int state) {
        //0 显示压缩中 1显示上传中 2上传成功 3补传成功
        switch (state){
            case 0:
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("监控视频压缩中，请耐心等待…");
                SoundUtils.getInstance().playVoice("speedVideo");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                iv_reUpload.setVisibility(View.GONE);
                break;

            case 1:
                ll_uploadSuccess.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                pb_progress.setProgress(0);
                uploadInfoLl.setVisibility(View.VISIBLE);
                tv_exitUpload.setVisibility(View.GONE);
                tv_uploadMsg.setText("监控视频上传中…");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_uploading);
                iv_reUpload.setVisibility(View.GONE);
                break;

            case 2:
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                uploadInfoLl.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("监控视频上传成功");
                SoundUtils.getInstance().playVoice("uploadSuccess");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                break;

            case 3:
                ll_uploadSuccess.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                tv_exitUpload.setVisibility(View.VISIBLE);
                tv_uploadMsg.setText("上传成功");
                SoundUtils.getInstance().playVoice("uploadSuccess");
                iv_uploadImage.setImageResource(R.mipmap.img_upload_successful);
                iv_reUpload.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Path of the file to upload: the entry's own path if it was already compressed, or the
     * compressor's output path.
     */
    private String speedVideoPath = "";

    @Override
    public void onSpeedVideoProgress(final int progress, final String leftSize, final String leftTime) {
        // Progress may arrive off the main thread, so view updates are posted with runOnUiThread.
        // The null checks skip the updates when the bound views are missing.
        if (pb_progress != null) {
            runOnUiThread(() -> {
                pb_progress.setProgress(progress);
            });
        }
        if(uploadSpeedTv!=null&&uploadTimeTv!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadSpeedTv.setText(leftSize);
                    // A leftTime of "hide" clears the remaining-time text instead of showing it.
                    if(TextUtils.equals(leftTime,"hide"))
                        uploadTimeTv.setText("");
                    else
                        uploadTimeTv.setText(" - 剩余时间"+leftTime);
                }
            });
        }
    }

    @Override
    public void onSpeedVideoSuccess(String outPutPath) {
        speedVideoPath = outPutPath;
        showUploadVideoSuccessView(1);
        uploadVideo();
    }

    @Override
    public void onSpeedVideoError(String msg) {
        tv_uploadMsg.setText("压缩失败，请重试");
        CommonUtils.toast("压缩失败，请重试");
        // Marks compression as the step to repeat when the retry icon is tapped.
        pageState = 1;
        if (pb_progress != null) {
            pb_progress.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoUploadSuccess() {
        showUploadVideoSuccessView(2);
        // Setting the entry as no longer existing keeps checkNextFile from picking it again. index
        // is then reset so the next search starts from the beginning.
        list.get(index).setExist(false);
        CommonUtils.toast(list.get(index).getExamName() + "视频补传完成");
        index = -1;
        checkNextFile();
    }

    @Override
    public void onVideoUploadFail(String msg) {
        runOnUiThread(() -> {
            tv_uploadMsg.setText("视频上传失败，请重试");
            CommonUtils.toast("视频上传失败，请重试");
            // Marks the upload as the step to repeat. The retry reuses speedVideoPath, so the file
            // is not compressed again.
            pageState = 2;
            pb_progress.setVisibility(View.GONE);
            uploadInfoLl.setVisibility(View.GONE);
            iv_reUpload.setVisibility(View.VISIBLE);
        });
    }


}
