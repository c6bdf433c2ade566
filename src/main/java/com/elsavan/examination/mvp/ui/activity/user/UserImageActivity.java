/*
 * Shows the user's cached avatar full-size, or lets the user take or pick a square photo and
 * uploads it as the new avatar. The mode comes from an int intent extra: 1 views the image, 2
 * opens the camera only, and 3 opens the gallery, which also has a camera entry. In modes 2 and 3
 * the selector's result comes back through onActivityResult into uploadAvatar, which posts a
 * multipart request. On success the picked file replaces the cached avatar file, whose name is
 * built from the stored userName. Each outcome of the result handler, the upload or its failure
 * ends by finishing the activity.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.widget.ZoomImageView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UserImageActivity extends CustomNormalBaseActivity {
    private static final String OPEN_STATUS = "openStatus";
    /**
     * Passed to ImageSelector and matched again in onActivityResult.
     */
    private final int REQUEST_CODE = 10010;
    @BindView(R.id.iv_imgzoom)
    ZoomImageView iv_imageZoom;

    @BindView(R.id.ll_loadingView)
    LinearLayout ll_loadingView;
    @BindView(R.id.iv_loadGif)
    ImageView iv_loadGif;

    //因为打开相册和相机都需要使用onActivityResult 所以使用此字段表示打开哪个
    int openStatus = 1;

    /**
     * status should be 1, 2 or 3; any other value skips both switches in initData, so the views
     * keep their layout visibility.
     */
    public static void startUserImageActivity(Context mContext, int status) {
        Intent intent = new Intent();
        intent.putExtra(OPEN_STATUS, status);
        intent.setClass(mContext, UserImageActivity.class);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra falls back to view mode 1.
        openStatus = getIntent().getIntExtra(OPEN_STATUS, 1);
        initTitle();
        // The right header icon is hidden in every mode.
        ivRight.setVisibility(View.GONE);
        showView(openStatus);
        switch (openStatus) {
            case 1:
                //查看大图
                tvTitle.setText("查看大图");
                String userName = (String) SpUtils.get(this, "userName", "default");
                // For example, userName u1 gives <cacheDir>/u1_userIcon.jpg; uploadSuccess
                // rebuilds the same path, so the two must stay in step. BitmapFactory returns null
                // for a missing file, which leaves the view empty.
                String url = getCacheDir().getAbsolutePath() + File.separator + userName + "_userIcon.jpg";
                iv_imageZoom.setImageBitmap(BitmapFactory.decodeFile(url));
                break;
            case 2:
                //拍摄
                tvTitle.setText("图片上传中");
                // A crop ratio of 1 gives a square image; onlyTakePhoto opens the camera directly.
                ImageSelector.builder().setCrop(true).setCropRatio(1f).onlyTakePhoto(true).start(UserImageActivity.this, REQUEST_CODE);
                break;
            case 3:
                //相册
                tvTitle.setText("图片上传中");
                // Single selection with preview and a camera entry inside the gallery.
                ImageSelector.builder().useCamera(true).setCrop(true).setCropRatio(1f).setSingle(true).canPreview(true).start(UserImageActivity.this, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.e("test1111 onActivityResult00");
        // A null data intent, or another request code, simply closes the activity.
        if (requestCode == REQUEST_CODE && data != null) {
            Timber.e("test1111 onActivityResult11");
            // Only the first selected path is uploaded; an empty list closes the activity.
            ArrayList<String> faceList = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            if (faceList.size() > 0) {
                uploadAvatar(faceList.get(0));
                // The request is only queued, so the loading GIF starts while the upload is still
                // in progress.
                showLoading();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Mode 1 shows the zoom view; modes 2 and 3 show the loading panel instead.
     */
    private void showView(int openStatus) {
        switch (openStatus) {
            case 1:
                iv_imageZoom.setVisibility(View.VISIBLE);
                ll_loadingView.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                iv_imageZoom.setVisibility(View.GONE);
                ll_loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showLoading() {
        // Glide loads the drawable into the ImageView and plays it as an animated GIF.
        Glide.with(this).load(R.drawable.progress).into(iv_loadGif);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_image;
    }

    /**
     * url is the local path of the uploaded picture. The old cached file is deleted, the new one
     * is copied to the same path and the picked file is then removed, so the next view-mode open
     * decodes the new avatar.
     */
    public void uploadSuccess(String url) {
        String userName = (String) SpUtils.get(this, "userName", "default");
        String oldUrl = getCacheDir().getAbsolutePath() + File.separator + userName + "_userIcon.jpg";
        FileUtils.existDelet(oldUrl);
        com.iflytek.mobilex.utils.FileUtils.copyFile(url, oldUrl);
        com.iflytek.mobilex.utils.FileUtils.deleteFile(url);
        Timber.e("test111111 uploadSuccess");
        finish();
    }

    /**
     * The picked file is removed on failure as well, so a retry starts a fresh pick.
     */
    public void uploadFail(String url) {
        com.iflytek.mobilex.utils.FileUtils.deleteFile(url);
        Timber.e("test111111 uploadFail");
        CommonUtils.toast("头像设置失败，请重试");
        finish();
    }

    public void uploadAvatar(String path) {
        // The empty default is sent as is when no auth code is stored.
        String authCode = (String) SpUtils.get(this, "authCode", "");
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The image is sent as the form part faceImg, under the picked file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("faceImg", file.getName(), requestFile);
        ApiManager.getInstance().commonService().uploadAvatar(authCode, body)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Success needs a non-null body whose isSuccess is true; an HTTP error
                        // with no body counts as a failure. Retrofit's Android defaults deliver
                        // these callbacks on the main thread.
                        if (response.body() != null && response.body().isSuccess()) {
                            uploadSuccess(path);
                        } else {
                            uploadFail(path);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        uploadFail(path);
                    }
                });

    }
}
