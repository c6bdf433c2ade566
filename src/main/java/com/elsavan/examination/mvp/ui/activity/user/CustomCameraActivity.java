/*
 * Front-camera screen that takes a face photo and uploads it for registration. onStart and onStop
 * start and stop the Fotoapparat preview through startCamera, whose isCameraStart flag makes
 * repeated start or stop requests do nothing. The take-photo button saves a picture to a fixed
 * cache file, compresses it in place and switches to review mode, where the camera stops and the
 * retake and upload buttons appear. Upload hands that file to the injected FaceVerifyPresenter;
 * registerSuccess keeps a per-user copy, posts an EventBus event and closes the screen, while
 * registerFail shows a message and returns to camera mode. The other FaceVerifyContract.View
 * callbacks are empty here.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerFaceRegisterComponent;
import com.elsavan.examination.di.module.FaceRegisterModule;
import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.model.entity.responsebody.SubmitExamBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ZjExamResultBean;
import com.elsavan.examination.mvp.presenter.FaceVerifyPresenter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.PhotoUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.facedetector.view.RectanglesView;
import io.fotoapparat.log.Loggers;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.view.CameraView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class CustomCameraActivity extends CustomNormalBaseActivity<FaceVerifyPresenter> implements FaceVerifyContract.View {
    @BindView(R.id.tv_takePhoto)
    TextView tv_takePhoto;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.rectanglesView)
    RectanglesView rectanglesView;
    /**
     * Built once in initData; only startCamera starts or stops it.
     */
    private Fotoapparat frontFotoapparat;
    /**
     * True while frontFotoapparat is running, so start() and stop() are only called on a real
     * change of state.
     */
    private boolean isCameraStart = false;
    @BindView(R.id.ll_reTakePhotoOrUpload)
    LinearLayout ll_reTakePhotoOrUpload;

    @BindView(R.id.tv_registerHint)
    TextView tv_registerHint;
    @BindView(R.id.tv_closeRegister)
    TextView tv_closeRegister;
    private boolean isCameraMode = true;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity into FaceRegisterModule and injects the presenter through
        // CustomCameraActivity_MembersInjector.
        DaggerFaceRegisterComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .faceRegisterModule(new FaceRegisterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // into(cameraView) takes the value the field holds at this moment, so the preview goes to
        // whatever view is bound at that point.
        frontFotoapparat = createFotoapparat(LensPosition.FRONT);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the clickButtons handler through
        // CustomCameraActivity_ViewBinding.
        ButterKnife.bind(this);
        Timber.e("onCreate");
    }

    @OnClick({R.id.tv_takePhoto, R.id.tv_reTakePhoto, R.id.tv_uploadPhoto, R.id.tv_closeRegister})
    public void clickButtons(View view) {

        // Disables the tapped button for 500 ms so a quick double tap does not take two photos or
        // upload twice.
        ViewUtils.disableViewForAWhile(view, 500);
        // Same cache path as registerFace and registerSuccess use; each new capture overwrites the
        // previous one.
        String registerFacePath = getCacheDir().getAbsolutePath() + File.separator + "registerFace.jpg";
        switch (view.getId()) {
            case R.id.tv_takePhoto:
                // Asynchronous: the callback runs only after the picture has been written to the
                // file.
                frontFotoapparat.takePicture().saveToFile(new File(registerFacePath)).whenAvailable(new PendingResult.Callback<Void>() {
                    @Override
                    public void onResult(Void aVoid) {
                        long startTime = System.currentTimeMillis();
                        // Source and destination are the same path, so the saved file is replaced
                        // by its compressed version; the timing below is only logged.
                        PhotoUtils.compressPhoto(registerFacePath, registerFacePath);
                        // Switches to review mode, which also stops the preview.
                        CustomCameraActivity.this.showTakePhotoView(false);
                        long endTime = System.currentTimeMillis();
                        long costTime = endTime - startTime;
                        Timber.e("test111 " + costTime + " ms");
                    }
                });
                break;
            case R.id.tv_reTakePhoto:
                // Back to camera mode, which restarts the preview.
                showTakePhotoView(true);
                break;
            case R.id.tv_uploadPhoto:
                registerFace();
                break;
            case R.id.tv_closeRegister:
                Timber.e("test111 tv_closeRegister");
                finish();
                break;

        }
    }

    public void registerFace() {
        // The progress indicator stays until registerSuccess or registerFail hides it.
        showProgress(true);
        String registerFacePath = getCacheDir().getAbsolutePath() + File.separator + "registerFace.jpg";
        // The presenter reads the compressed cache file and replies through registerSuccess or
        // registerFail.
        mPresenter.registerFace(registerFacePath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, the preview runs only while the screen is visible.
        startCamera(true);
        Timber.e("onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.e("onStop");
        // Any exception from stopping the camera is printed and swallowed, so onStop still returns
        // normally.
        try {
            startCamera(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.e("onDestroy");
    }


    private Fotoapparat createFotoapparat(LensPosition lensPosition) {
        return Fotoapparat
                .with(this)
                .into(cameraView)           // view which will draw the camera preview
                .lensPosition(LensPositionSelectors.lensPosition(lensPosition))
                .logger(Loggers.loggers(    // (optional) we want to log camera events in 2 places at once
                        Loggers.logcat(),           // ... in logcat
                        Loggers.fileLogger(this)    // ... and to file
                ))
                .build();
    }

    @Override
    public void registerSuccess() {
        showProgress(false);
        String registerFacePath = getCacheDir().getAbsolutePath() + File.separator + "registerFace.jpg";
        // Falls back to "default" when no user name is stored, so the kept file becomes
        // default_registerFace.jpg.
        String userName = (String) SpUtils.get(this, "userName", "default");
        String filePath = getCacheDir().getAbsolutePath() + File.separator + userName + "_registerFace.jpg";
        // The old per-user copy is deleted before the new photo is copied over it; the temporary
        // file is then removed, so the next capture starts from an empty path.
        FileUtils.existDelet(filePath);
        com.iflytek.mobilex.utils.FileUtils.copyFile(registerFacePath, filePath);
        com.iflytek.mobilex.utils.FileUtils.deleteFile(registerFacePath);
        CommonUtils.toast("上传成功");
        // Posts a plain String on the default EventBus; subscribers receiving String events can
        // use it to refresh the avatar.
        EventBus.getDefault().post("updateAvatarSuccess");
        finish();
    }

    @Override
    public void registerFail(String msg, boolean isError) {
        showProgress(false);
        // A missing message or an error flag replaces the server text with a generic network-retry
        // message.
        if (msg == null || isError) {
            msg = "网络不给力，请重试";
        }
        CommonUtils.toast(msg);
        // Returns to camera mode so the user can take another photo.
        showTakePhotoView(true);
    }

    /**
     * This and the following contract callbacks belong to exam and verification flows and are left
     * empty on this screen.
     */
    @Override
    public void submitExamSuccess(SubmitExamBean submitExamBean) {

    }

    @Override
    public void submitCourseExamSuccess() {

    }

    @Override
    public void submitExamFail(String msg, boolean isEncrypt, int status) {

    }

    @Override
    public void submitCourseExamFail(String msg, boolean isEncrypt, int status) {

    }


    @Override
    public void lastVerifySuccess() {

    }

    @Override
    public void lastVerifyFail(String msg) {

    }

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void lastVerifyAndScoreSuccess(SubmitExamBean examScoreBean) {

    }

    @Override
    public void lastVerifyAndScoreFail(String msg, boolean isEncrypt) {

    }

    @Override
    public void verifyWait(String verifyCode, String desc, String smallVideoPath, boolean isVideoRegister) {

    }

    @Override
    public void updateExamStateSuccess(boolean isSkip) {

    }

    @Override
    public void updateExamStateFailed(boolean isSkip, int state) {

    }

    @Override
    public void getZjSincerityResultSuccess(ZjExamResultBean resultBean) {

    }

    @Override
    public void firstVerifySuccess() {

    }

    @Override
    public void firstVerifyFail(String msg, boolean isEncrypt) {

    }

    /**
     * 展示拍照页面
     */
    public void showTakePhotoView(boolean isCameraOpen) {
        // true shows camera mode (shoot button and hint visible, retake/upload row hidden, preview
        // started); false shows review mode, the reverse.
        if (isCameraOpen) {
            ll_reTakePhotoOrUpload.setVisibility(View.GONE);
            tv_takePhoto.setVisibility(View.VISIBLE);
            tv_registerHint.setVisibility(View.VISIBLE);
            startCamera(true);
        } else {
            ll_reTakePhotoOrUpload.setVisibility(View.VISIBLE);
            tv_takePhoto.setVisibility(View.GONE);
            tv_registerHint.setVisibility(View.GONE);
            startCamera(false);
        }

    }

    @Override
    public void showMessage(String message) {

    }


    /**
     * Acts only on a change: for example, calling it with true while the camera is already
     * started, or with false while it is stopped, does nothing.
     */
    public void startCamera(boolean isCameraOpen) {
        if (isCameraStart) {
            if (!isCameraOpen) {
                isCameraStart = false;
                frontFotoapparat.stop();
            }
        } else {
            if (isCameraOpen) {
                isCameraStart = true;
                frontFotoapparat.start();
            }
        }
    }
}
