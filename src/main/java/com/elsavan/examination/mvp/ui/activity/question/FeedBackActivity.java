/*
 * Collects a feedback form and uploads it as one multipart request: a type label, text content, an
 * optional 11-character phone number and up to five pictures. The pictures list is shared by the
 * grid's add/preview logic, the image picker and the upload. The string "default" in it marks the
 * add slot and is skipped when previewing, preselecting and uploading. commitFeedback checks the
 * form with checkData, then builds the body in RxJavaUtil.run; images of 2 MB or more are
 * compressed into cache/feedback first. RequestHelper then sends the body, and a success with data
 * true opens FeedbackSuccessPage and finishes the activity.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.ui.widget.LabelsView;
import com.elsavan.examination.mvp.ui.widget.MeasuredGridView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.PhotoUtils;
import com.elsavan.examination.utils.RxJavaUtil;
import com.elsavan.examination.utils.ViewUtils;
import com.elsavan.examination.utils.gif.GifUtil;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import timber.log.Timber;

public class FeedBackActivity extends CustomNormalBaseActivity {

    LabelsView labelsView;
    private MeasuredGridView gvPictures;
    private EditText etContactPhone;
    private TextView tvContentCount;
    private EditText etContent;
    private Button btnCommit;
    /**
     * Links the picker started in selectPictures to the result check in onActivityResult.
     */
    private final int REQUEST_CODE = 10011;
    private PicturesAdapter picturesAdapter;
    /**
     * Holds selected file paths plus the "default" add-slot marker; it is given to the adapter in
     * findView and changed in onActivityResult before notifyDataSetChanged.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("帮助与反馈");
        ivRight.setVisibility(View.GONE);
        // findView must run before any commit, since checkData and the upload read the views it
        // looks up.
        findView();
    }

    private void findView() {
        labelsView = (LabelsView) findViewById(R.id.labelView);
        gvPictures = (MeasuredGridView) findViewById(R.id.gvPictures);
        etContactPhone = (EditText) findViewById(R.id.etContactPhone);
        tvContentCount = (TextView) findViewById(R.id.tvContentCount);
        etContent = (EditText) findViewById(R.id.etContent);
        btnCommit = (Button) findViewById(R.id.btnCommit);

        // These three strings are the only choices; the upload sends the first entry of
        // getSelectLabels() as feedbackType.
        ArrayList<String> data = new ArrayList<String>() {
            {
                add("问题反馈");
                add("产品建议");
                add("其他");
            }
        };
        labelsView.setLabels(data);
        // The grid starts with nothing but the add slot.
        pictures.add("default");
        picturesAdapter = new PicturesAdapter(mContext);
        picturesAdapter.setListData(pictures);
        gvPictures.setAdapter(picturesAdapter);
        // The adapter's selector callback opens the picker only after storage permission is
        // granted; a denial does nothing, because the failure callbacks are empty.
        picturesAdapter.setSelectorIntentListener(() -> permissionCheck());
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters typed so far, so 42 characters shows "42/500".
                int length = s.toString().length();
                tvContentCount.setText(length + "/500");
            }
        });
        gvPictures.setOnItemClickListener((parent, view, position, id) -> {
            // Positions are looked up in a list without the marker. With [a, b, "default"],
            // tapping position 2 (the add slot) gives data1 of size 2, so no preview opens.
            List<String> data1 = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                if (!"default".equals(pictures.get(i))) {
                    data1.add(pictures.get(i));
                }
            }
            if (data1.size() > 0) {
                if (data1.size() > position) {
                    CommonUtils.showPopPhoto(this, data1.get(position), data1);
                }
            }
        });
        btnCommit.setOnClickListener(view -> {
            ViewUtils.disableViewForAWhile(view, 1000);
            commitFeedback();
        });
    }


    private void permissionCheck() {
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                selectPictures();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionBefore() {

            }
        }, new RxPermissions(mContext), RxErrorHandler.builder()
                .with(mContext)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {

                    }
                })
                .build());

    }

    private void selectPictures() {
        // The marker is removed from this copy so the picker preselects only real images.
        ArrayList<String> selected = new ArrayList<>(pictures);
        selected.remove("default");
        // Multi-select with camera, no crop, a cap of 5 and the current images preselected; the
        // result arrives in onActivityResult under REQUEST_CODE.
        ImageSelector.builder()
                .useCamera(true)//设置是否使用相机
                .setCrop(false)//设置是否使用图片剪切功能
                .setCropRatio(1.0f)
                .setSingle(false)//设置是否单选
                .canPreview(true)//设置是否可以预览图片
                .setSelected(selected)//预览图片已经添加了的图片
                .setMaxSelectCount(5)
                .setSelected(selected)
                .start(this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // A non-empty result replaces the whole list. More than 5 keeps the first 5 and shows
            // a toast. The add slot is appended again only below 5, so a full set of 5 has no add
            // slot; an empty result keeps the list as it was.
            ArrayList<String> list = data.getStringArrayListExtra(
                    "select_result");
            int oldSize = list.size();
            if (oldSize > 0) {
                pictures.clear();
            }
            if (oldSize > 5) {
                pictures.addAll(list.subList(0, 5));
                CommonUtils.toast("最多选5张");
            } else {
                pictures.addAll(list);
            }
            // Example: picking 3 images gives [p1, p2, p3, "default"]; picking 5 gives the five
            // paths with no add slot.
            if (oldSize > 0 && oldSize < 5) {
                pictures.add("default");
            }
            picturesAdapter.notifyDataSetChanged();
        }
    }

    private void commitFeedback() {
        // checkData shows its own toast for the first field that fails.
        if (!checkData()) {
            return;
        }
        showProgress(true);
        // If building or sending fails, onError hides the progress indicator and shows a "submit
        // failed" toast.
        RxJavaUtil.run(new RxJavaUtil.OnRxAndroidListener<Boolean>() {

            @Override
            public Boolean doInBackground() {
                String content = etContent.getText().toString();
                String phone = etContactPhone.getText().toString();
                File file1;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                if (CommonUtils.hasData(pictures)) {
                    // Compressed copies are written under the app cache in a "feedback" folder,
                    // which is created if absent.
                    String feedbackPath = mContext.getCacheDir().getAbsolutePath() + File.separator + "feedback";
                    File feedfile = new File(feedbackPath);
                    if (!feedfile.exists()) {
                        feedfile.mkdirs();
                    }
                    // Skips the marker; a path whose file no longer exists is only logged and left
                    // out of the upload.
                    for (int i = 0; i < pictures.size(); i++) {
                        if (!"default".equals(pictures.get(i))) {
                            File upFile = new File(pictures.get(i));
                            if (upFile.exists()) {
                                long fileSize = FileUtils.getFileSize(upFile);
                                String fileName = upFile.getName();
                                // The threshold is 2,097,152 bytes: a 3 MB photo is compressed,
                                // while a 1.5 MB one is sent as is. Each copy is named with the
                                // current time in milliseconds.
                                if (fileSize >= 1024 * 1024 * 2) {
                                    Timber.i("commitFeedback--文件压缩");
                                    String newFileName = System.currentTimeMillis() + ".jpg";
                                    // GIFs are resized with GifUtil.resizeGif(…, 200, 200). A
                                    // stream error sets file1 to null so the original file is sent
                                    // instead, and both streams are closed in finally.
                                    if (GifUtil.isGif(fileName)) {
                                        newFileName = System.currentTimeMillis() + ".gif";
                                        FileInputStream gifInputStream = null;
                                        FileOutputStream gifOutputStream = null;
                                        try {
                                            gifInputStream = new FileInputStream(upFile.getAbsolutePath());
                                            String newFilePath = feedbackPath + File.separator + newFileName;
                                            gifOutputStream = new FileOutputStream(newFilePath);
                                            GifUtil.resizeGif(gifInputStream, gifOutputStream, 200, 200);
                                            gifOutputStream.flush();
                                            file1 = new File(newFilePath);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                            file1 = null;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            file1 = null;
                                        } finally {
                                            if (gifInputStream != null) {
                                                try {
                                                    gifInputStream.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (gifOutputStream != null) {
                                                try {
                                                    gifOutputStream.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        String jpegFileName = feedbackPath + File.separator + newFileName;
                                        // Other images are re-encoded with quality 80 into a file
                                        // that always ends in .jpg.
                                        PhotoUtils.compressPhotoWithQualityAndSample(upFile.getAbsolutePath(), jpegFileName, 80, -1);
                                        file1 = new File(jpegFileName);
                                    }


                                    // A compressed copy is sent under its new name; otherwise the
                                    // original is sent under its own name.
                                    if (file1 != null && file1.exists()) {
                                        builder.addFormDataPart("files", newFileName, RequestBody.create(MediaType.parse("image/*"), file1));
                                    } else {
                                        // 压缩失败时上传原文件
                                        Timber.e("commitFeedback--文件压缩失败");
                                        builder.addFormDataPart("files", fileName, RequestBody.create(MediaType.parse("image/*"), upFile));
                                    }

                                } else {
                                    Timber.i("commitFeedback--文件不压缩");
                                    builder.addFormDataPart("files", fileName, RequestBody.create(MediaType.parse("image/*"), upFile));
                                }
                            } else {
                                Timber.i("commitFeedback--文件不存在");
                            }
                        }
                    }
                }
                // Content and phone are always added, so an empty phone is sent as an empty field.
                builder.addFormDataPart("content", content);
                builder.addFormDataPart("phoneNum", phone);
                // get(0) cannot go out of range here, because checkData already required at least
                // one selected label.
                builder.addFormDataPart("feedbackType", String.valueOf(labelsView.getSelectLabels().get(0)));
                RequestHelper.getInstance().commitFeedback(builder.build(), new ServerCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        showProgress(false);
                        // A 2xx reply counts as success only if its body's data equals
                        // Boolean.TRUE; otherwise "submit failed" is shown, and a non-2xx reply
                        // shows the HTTP message.
                        if (response.isSuccessful()) {
                            boolean data = response.body() != null && Boolean.TRUE.equals(response.body().getData());
                            if (data) {
                                ArmsUtils.startActivity(FeedbackSuccessPage.class);
                                finish();
                            } else {
                                CommonUtils.toast("提交失败");
                            }
                        } else {
                            CommonUtils.toast(response.message());
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        CommonUtils.toast(errorMsg);
                        showProgress(false);
                    }
                });
                // The value reaches onFinish, which does nothing with it.
                return true;
            }


            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                showProgress(false);
                CommonUtils.toast("提交失败");
            }

            @Override
            public void onFinish(Boolean bean) {

            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    private boolean checkData() {
        // Checks run in order: type, then content, then phone. A 7-character phone is rejected, an
        // empty one passes, and any 11 characters pass without a digit check.
        if (labelsView.getSelectLabels().size() <= 0) {
            CommonUtils.toast("请选择反馈类型");
            return false;
        } else if (StringUtils.isBlank(etContent.getText().toString())) {
            CommonUtils.toast("请填写问题内容");
            return false;
        }
        String phone = etContactPhone.getText().toString();
        if (StringUtils.isNotBlank(phone) && phone.length() != 11) {
            CommonUtils.toast("请填写完整联系电话");
            return false;
        }
        return true;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }
}
