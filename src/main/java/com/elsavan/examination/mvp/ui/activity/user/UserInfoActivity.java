/*
 * Shows the signed-in user's profile screen. Each onResume asks the presenter for the user info,
 * and getInfoSuccess fills the text views and the face-collection status. For every status except
 * 3, it downloads the registered face image into the cache directory and then onto ivIcon. Tapping
 * the avatar row asks for camera permission and opens CustomCameraActivity, and an
 * "updateAvatarSuccess" bus event reloads the image. The right-hand title action opens a
 * change-password popup. That popup checks both new-password fields for length, fetches a key from
 * the server with getRESKey and sends the new password RSA-encrypted through the presenter.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerUserCentreComponent;
import com.elsavan.examination.di.module.UserCentreModule;
import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.elsavan.examination.mvp.model.entity.responsebody.TenantBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.presenter.UserCentrePresenter;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.adapter.OrganizationAdapter;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.EncryptionUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.ImageUtils;
import com.elsavan.examination.utils.PermissionManager;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 描述：个人中心
 */
public class UserInfoActivity extends CustomNormalBaseActivity<UserCentrePresenter> implements UserCenterContract.View {

    private static final int RESULT_LOAD_IMAGE = 0x101;//打开相册的requestCode
    private static final int CUT_PHOTO_REQUEST_CODE = 0x102;//裁剪完成
    public static final int TAKE_PICTURE = 0x100;

    /**
     * Built once, when the class loads, from the external storage root. startPhotoZoom creates the
     * crop output file IMAGE_CROP_NAME inside this folder.
     */
    public static String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
    public static String IMAGE_ORIGINAL_NAME = "avatar_org.JPEG";
    private static String IMAGE_CROP_NAME = "avatar_crp.JPEG";

    @BindView(R.id.tv_StudentCode)
    TextView tv_StudentCode;//学号

    @BindView(R.id.tv_idcard)
    TextView tv_idcard;//身份证号
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSchoolCode)
    TextView tvSchoolCode;
    @BindView(R.id.tvDivision)
    TextView tvDivision;
    @BindView(R.id.tvClass)
    TextView tvClass;
    @BindView(R.id.tvIconState)
    TextView tvIconState;
    @BindView(R.id.llAvatar)
    LinearLayout llAvatar;
    @BindView(R.id.ivIcon)
    RoundImageView ivIcon;
    /**
     * Set by showPermissionDialog and dismissed through cancelPermissionDialog, which needs it to
     * be non-null.
     */
    private AlertDialog permissionDialog;
    /**
     * Caches the tenant-selection popup built by showTenantList. chooseWindow, resetPhone and
     * resetPwdWindow declare locals with the same name and leave this field untouched.
     */
    private CustomPopupWindow customPopupWindow;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // The views above are bound here, after setContentView, so they are non-null from this
        // point on.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a UserCentreModule that receives
        // this activity as the contract view, then injects this activity.
        DaggerUserCentreComponent
                .builder()
                .appComponent(appComponent)
                .userCentreModule(new UserCentreModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The user info is fetched on every return to the foreground, not only the first time.
        // Coming back from CustomCameraActivity or the system settings screen therefore refreshes
        // the fields and the face status.
        mPresenter.getUserInfo();
    }

    /**
     * llAvatar only reacts while it is clickable, and setAvatarStage sets that from the face
     * state.
     */
    @OnClick({R.id.ivBack, R.id.llAvatar, R.id.tvRightDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.llAvatar:
                updateAavatar();
                break;
            case R.id.tvRightDetail:
                resetPwdWindow();
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人头像
     */
    private void updateAavatar() {
        // Starting face collection is just the camera permission flow below. The camera opens only
        // if that flow succeeds.
        requestPermission();
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // RxPermissions needs the activity to host its request. The Boolean result arrives in
        // accept once the user has answered the system prompt.
        RxPermissions rxPermissions = new RxPermissions(UserInfoActivity.this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // Even after RxPermissions reports the grant, PermissionManager checks
                            // the camera permission again. If that check fails, a dialog is shown
                            // and the camera is not opened.
                            if (!PermissionManager.checkCameraPermission(UserInfoActivity.this)) {
                                PermissionManager.showPermissionDialog(UserInfoActivity.this, "缺少摄像头权限，无法使用此功能");
                                return;
                            }
                            openCamera();
                        } else {
                            // When the prompt is refused, only a toast is shown, and nothing else
                            // changes.
                            CommonUtils.toast(UserInfoActivity.this.getString(R.string.text_permission_camera_hint));
                        }
                    }
                });
    }

    /**
     * 弹出权限提示
     */
    private void showPermissionDialog() {
        // The positive button closes this dialog and opens the system "app details" settings page
        // for this package, built as a "package:<name>" URI. There the user can switch the
        // permissions on by hand.
        permissionDialog = new AlertDialog.Builder(this)
                .setMessage("使用该功能，需要开启内存及相机权限，鉴于您禁用相关权限，请手动设置开启权限")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPermissionDialog();
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPermissionDialog();
                    }
                })
                .create();
        permissionDialog.show();
        // The layout is applied after show(). This stretches the dialog window to the full screen
        // width while keeping its height fitted to the content.
        Window win = permissionDialog.getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 取消权限提示
     */
    private void cancelPermissionDialog() {
        // Needs permissionDialog to have been created by showPermissionDialog first. Otherwise the
        // field is still null.
        permissionDialog.dismiss();
    }

    /**
     * 选择照片
     */
    private void chooseWindow() {
        // Inflates a picker popup with three actions: cancel, camera and album. Each action
        // dismisses the popup before it starts the next screen.
        View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_camera_pic_window);
        CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(contentView1 -> {
                })
                .build();
        customPopupWindow.show();
        contentView.findViewById(R.id.chooseCancel).setOnClickListener(v -> customPopupWindow.dismiss());
        contentView.findViewById(R.id.openCamera).setOnClickListener(v -> {
            customPopupWindow.dismiss();
            openCamera();
        });
        contentView.findViewById(R.id.openAlbum).setOnClickListener(v -> {
            customPopupWindow.dismiss();
            openAlbum();
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Starts the camera screen without asking for a result. The avatar is reloaded later by
        // updateNewAvatar when the "updateAvatarSuccess" event arrives.
        Intent intent = new Intent(this, CustomCameraActivity.class);
        ArmsUtils.startActivity(intent);
    }

    /**
     * The system gallery picker returns the chosen image to onActivityResult under request code
     * RESULT_LOAD_IMAGE.
     */
    private void openAlbum() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }


    /**
     * Caps both the FaceDetector search and the size of the result array, so at most one face is
     * ever reported.
     */
    private static final int MAX_FACE_NUM = 1; //最多只检测1张人脸
    /**
     * Written on the background thread by FindFaceTask.doInBackground. It holds the count from the
     * latest detection.
     */
    private int realFaceNum = 0;

    /**
     * Detection runs off the main thread. The result only shows up as a toast in onPostExecute.
     */
    private void checkFace(Bitmap bitmap) {
        new FindFaceTask(bitmap).execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and show and hide the progress
     * indicator around the detection in doInBackground. doInBackground returns the faces array
     * when at least one face was found, and null otherwise.
     */
    private class FindFaceTask extends AsyncTask<Void, Void, FaceDetector.Face[]> {
        private Bitmap bitmap;

        public FindFaceTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected FaceDetector.Face[] doInBackground(Void... voids) {
            // FaceDetector对象能够识别的格式为RGB_565，所以创建新的位图
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            // The detector is sized to the converted copy's dimensions, which must match the
            // bitmap later passed to findFaces.
            FaceDetector faceDetector = new FaceDetector(
                    bitmap.getWidth(), bitmap.getHeight(), MAX_FACE_NUM);

            // 创建一个能够存储人脸信息的数组
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_NUM];

            // findFaces fills the array and returns how many faces it found, here 0 or 1 because
            // of MAX_FACE_NUM.
            realFaceNum = faceDetector.findFaces(bitmap, faces);
            if (realFaceNum > 0) {
                return faces;
            }
            return null;
        }

        @Override
        protected void onPostExecute(FaceDetector.Face[] faces) {
            super.onPostExecute(faces);
            showProgress(false);
            // A null result means no face was found, and a non-null array means at least one was.
            if (faces == null) {
                CommonUtils.toast("抱歉，图片中未检测到人脸");
            } else {
                CommonUtils.toast("已检测到人脸");
            }
        }
    }

    public Uri photoUri;


    @Override
    public void getInfoSuccess(UserInfoBean userInfoBean) {
        Timber.e("YQL userInfo:" + userInfoBean.toString());

        // Read before any view is touched, so the status and the stored preference below come from
        // the same bean.
        int faceState = userInfoBean.getFaceState();//0：已审核，1：审核不通过，2：校管审核中，3：未采集
        String avatar = userInfoBean.getAvatar();
        String realname = userInfoBean.getFullName();
        String phoneNum = userInfoBean.getPhoneNum();
        tvName.setText(realname);
        // Gender codes: 1 is male, 2 is female, and any other value, 0 included, is shown as
        // "other".
        tvGender.setText(userInfoBean.getGender() == 1 ? "男" : userInfoBean.getGender() == 2 ? "女" : "其他");

        // Masks the last four characters. For example, "1234567890" (10 characters) keeps
        // substring(0, 6) = "123456" and becomes "123456****". A value of four characters or
        // fewer, or null, is shown unmasked.
        if (userInfoBean.getIdNumber() != null && userInfoBean.getIdNumber().length() > 4) {
            String substring = userInfoBean.getIdNumber().substring(0, userInfoBean.getIdNumber().length() - 4);
            String idNumber = substring + "****";
            tv_idcard.setText(idNumber);
        }else {
            tv_idcard.setText(userInfoBean.getIdNumber());
        }
        tvPhone.setText(phoneNum);
        tvSchoolCode.setText(userInfoBean.getSchoolCode());
        tvDivision.setText(userInfoBean.getDivisionName());
        tvClass.setText(userInfoBean.getClassName());
        tv_StudentCode.setText(userInfoBean.getEmployeeId());
        // Keeps the tenant list for showTenantList. It stays null until the first successful
        // fetch.
        tenantBeansList = userInfoBean.getTenantList();

        setAvatarStage(faceState, avatar);
        // Stores the raw face-state code under "is_face_collected" so other screens can read it
        // without a network call.
        SpUtils.put(mContext, "is_face_collected", userInfoBean.getFaceState());
    }

    /**
     * Sets the status label, its colour and the avatar visibility from the face state. The row
     * stays clickable only for states 1 and 3, where collection is allowed again. Any state other
     * than 3, including an unexpected value that matches no case, leads to a download of the face
     * image.
     */
    private void setAvatarStage(int isFaceCollect, String avatar) {
        switch (isFaceCollect) {
            case 0:
                tvIconState.setText("已审核");
                tvIconState.setTextColor(getResources().getColor(R.color.main_green_color));
                ivIcon.setVisibility(View.VISIBLE);
                llAvatar.setClickable(false);
                break;
            case 1:
                tvIconState.setText("审核不通过");
                tvIconState.setTextColor(getResources().getColor(R.color.red_hint_color));
                ivIcon.setVisibility(View.VISIBLE);
                llAvatar.setClickable(true);
                break;
            case 2:
                tvIconState.setText("校管审核中");
                tvIconState.setTextColor(getResources().getColor(R.color._F9B946));
                ivIcon.setVisibility(View.VISIBLE);
                llAvatar.setClickable(false);
                break;
            case 3:
                tvIconState.setText("点击采集人脸数据");
                tvIconState.setTextColor(getResources().getColor(R.color.red_hint_color));
                ivIcon.setVisibility(View.GONE);
                llAvatar.setClickable(true);
                break;
        }
        // State 3 has no image on the server to show, so the download is skipped and ivIcon stays
        // hidden.
        if (isFaceCollect != 3) {
            setAvatar();
        }
    }

    /**
     * 更新人脸数据成功后，更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewAvatar(String event) {
        // Subscribed on the main thread, so setAvatar and its view updates may run directly. Any
        // other string event is ignored.
        if ("updateAvatarSuccess".equals(event)) {
            setAvatar();
        }
    }

    private void setAvatar() {
        // The cache file name comes from the stored userName, or "default" if none is stored. For
        // userName "abc", the path is <cacheDir>/abc_registerFace.jpg, and each user name gets its
        // own file.
        String userName = (String) SpUtils.get(mContext, "userName", "default");
        String userRegisterFacePath = getCacheDir().getAbsolutePath() + File.separator + userName + "_registerFace.jpg";
        downloadImage(userRegisterFacePath);
    }

    private void downloadImage(String userRegisterFacePath) {
        // The request takes no arguments. The path only decides where the downloaded image is
        // written before it is shown.
        Call<ResponseBody> call = ApiManager.getInstance().downloadService().downLoadFace();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    // A successful HTTP status alone is not enough. The response must also carry a
                    // "File-Name" header, or it is treated as a failed load.
                    if (headers == null || headers.get("File-Name") == null) {
                        loadAvatarFailed();
                        return;
                    }
                    // Retrofit on Android runs enqueue callbacks on the main thread, so the file
                    // copy and the ImageView update below run there too. A false result counts as
                    // a failed load.
                    if (!writeResponseBodyToDisk(response.body(), userRegisterFacePath)) {
                        loadAvatarFailed();
                    }
                } else {
                    loadAvatarFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loadAvatarFailed();
            }
        });
    }

    /**
     * Every failure path ends here. The user gets a toast, and the avatar shows a fallback image
     * instead of a stale one. ivIcon is checked for null before use.
     */
    private void loadAvatarFailed() {
        CommonUtils.toast("人脸数据加载失败");
        if (ivIcon != null)
            ivIcon.setImageResource(R.mipmap.icon_txjzsb);
    }

    private boolean writeResponseBodyToDisk(ResponseBody body, String registerPath) {
        try {
            // Deletes the old file first, so a failed copy cannot leave the previous user's image
            // at this path.
            FileUtils.existDelet(registerPath);//删除原来的人脸数据
            File futureStudioIconFile = new File(registerPath);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies at most 4096 bytes per pass. For example, a 10000-byte body takes at
                // least three passes (4096 + 4096 + 1808) before read returns -1.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        // The image is loaded from the file once the end of the stream is reached,
                        // after every chunk has been written to it.
                        ImageUtils.setImageFromFile(ivIcon, registerPath, getResources());
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                // True only when the whole body was copied. Any IOException, during the copy or
                // while closing, ends in false, which the caller reports as a failed load.
                return true;
            } catch (IOException e) {
            } finally {
                // Both streams are closed whether the copy succeeded or not. A close that throws
                // goes to the outer catch and ends in false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
        }
        return false;
    }

    @Override
    public void requestFailed(String error) {
        // Shows the presenter's error text as it is, with no further handling or retry.
        CommonUtils.toast(error);
    }

    @Override
    public void resetPwdSuccess() {
        // Order matters here. Stored user data is cleared first, then every activity is finished,
        // and only then is the login screen started, so the login screen is not among the
        // activities that killAll closes.
        CommonUtils.toast("修改密码成功，请重新登陆");
        CommonUtils.clearUserInfo(this);
        ArmsUtils.killAll();
        ArmsUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void resetSuccess() {
        // Reloads the profile so the newly saved phone number or e-mail appears on screen.
        mPresenter.getUserInfo();//刷新生效
    }

    @Override
    public void changeTenantSuccess(String userUUID) {
        // Clears the cached user photo before the restart, so the new tenant does not show the
        // previous one.
        CommonUtils.clearUserPhoto(this);
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK drops the whole current back stack, so MainActivity
        // starts fresh for the new tenant.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, MainActivity.class);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the same layout that onCreate sets with setContentView.
        return R.layout.activity_user_info;
    }

    @Override
    public void showMessage(String message) {

    }

    private void startPhotoZoom(Uri uri) {
        // FileUtils returns null when the output file cannot be made in IMAGE_DIR. The user is
        // then told to check the storage card, and no crop is started.
        File outputFile = FileUtils.fileNotExistMk(IMAGE_DIR, IMAGE_CROP_NAME);
        if (outputFile == null) {
            CommonUtils.toast("请检查内存卡");
            return;
        }
        Uri outPutUri = FileUtils.getUriForFile(mContext, outputFile);

        // Asks the system crop action for a 1:1 crop scaled to 480x480 and saved as JPEG to
        // outPutUri. With "return-data" false, the picture comes back only through that file, not
        // as intent extras. The read and write URI flags let the crop app use both the source URI
        // and the output URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据Uri和类型
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("output", outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);
        // The result comes back to onActivityResult under CUT_PHOTO_REQUEST_CODE.
        startActivityForResult(intent, CUT_PHOTO_REQUEST_CODE);
    }

    /**
     * 重置用户手机号和邮箱
     *
     * @param needReset 重置手机号:true  重置邮箱:false
     */
    private void resetPhone(boolean needReset) {
        // needReset chooses the mode. In phone mode the field allows up to 11 characters with a
        // phone keypad and starts with the current phone number. In e-mail mode it allows up to 35
        // characters and starts empty.
        View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_reset_phone_window);
        CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(contentView1 -> {
                })
                .build();
        customPopupWindow.show();
        EditText etContent = contentView.findViewById(R.id.etContent);
        TextView tvWinTitle = contentView.findViewById(R.id.tvWinTitle);
        ImageView ivClearInput = contentView.findViewById(R.id.ivClearInput);
        Button btnChange = contentView.findViewById(R.id.btnChange);

        InputFilter[] filters;
        if (needReset) {
            filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
            tvWinTitle.setText("联系电话");
            etContent.setInputType(InputType.TYPE_CLASS_PHONE);
            etContent.setText(tvPhone.getText().toString());
        } else {
            filters = new InputFilter[]{new InputFilter.LengthFilter(35)};
            tvWinTitle.setText("邮箱地址");
            etContent.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        }
        etContent.setFilters(filters);
        String content = etContent.getText().toString();
        // The initial state has to be set by hand because the TextWatcher added below only reacts
        // to later edits. A pre-filled phone number therefore starts with the button enabled, and
        // the empty e-mail field starts with it disabled.
        if (content.length() > 0) {
            ivClearInput.setVisibility(View.VISIBLE);
            btnChange.setEnabled(true);
        } else {
            ivClearInput.setVisibility(View.GONE);
            btnChange.setEnabled(false);
        }

        etContent.setSelection(content.length());
        etContent.requestFocus();
        contentView.findViewById(R.id.ivCancel).setOnClickListener(v -> customPopupWindow.dismiss());
        btnChange.setOnClickListener(view -> {
            String input = etContent.getText().toString();
            if (needReset) {
                // A badly formatted value only shows a toast and keeps the popup open for
                // correction. The presenter is called only after the popup is dismissed.
                if (!CommonUtils.isMobileNumber(input)) {
                    CommonUtils.toast("手机号码格式不正确");
                    return;
                }
            } else {
                if (!CommonUtils.isEmail(input)) {
                    CommonUtils.toast("邮箱格式不正确");
                    return;
                }
            }
            customPopupWindow.dismiss();
            if (needReset) {
                mPresenter.resetPhone(input);
            } else {
                mPresenter.resetEmail(input);
            }
        });
        ivClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the TextWatcher, which then hides this icon and disables
                // the submit button.
                etContent.setText("");
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClearInput.setVisibility(View.GONE);
                    btnChange.setEnabled(false);
                } else {
                    ivClearInput.setVisibility(View.VISIBLE);
                    btnChange.setEnabled(true);
                }
            }
        });
    }

    /**
     * Starts empty and is filled asynchronously by getRESKey. The submit handler refuses to
     * encrypt while it is still empty.
     */
    private String resKey = "";
    /**
     * These view fields are reassigned every time resetPwdWindow builds a popup. The shared
     * watchers and checkPassword always act on the most recently opened one.
     */
    private EditText etOrgPwd, etNewPwd, etConfirmPwd;
    private ImageView ivPwdCover, ivNewEyes, ivConfirmEyes;
    private CheckBox cbLength;
    private Button btnResetPwd;

    /**
     * 修改密码
     */
    private void resetPwdWindow() {
        // The key is fetched asynchronously. The submit handler encrypts with resKey, and fetches
        // it again instead when it is still empty.
        getRESKey();
        // Each call inflates and shows a brand-new popup, so text typed into an earlier popup does
        // not carry over.
        View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_reset_pwd_window);
        CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(contentView1 -> {
                })
                .build();
        customPopupWindow.show();
        etOrgPwd = contentView.findViewById(R.id.etOrgPwd);
        etNewPwd = contentView.findViewById(R.id.etNewPwd);
        etConfirmPwd = contentView.findViewById(R.id.etConfirmPwd);
        cbLength = contentView.findViewById(R.id.cbLength);
        ivPwdCover = contentView.findViewById(R.id.ivPwdCover);
        ivNewEyes = contentView.findViewById(R.id.ivNewEyes);
        ivConfirmEyes = contentView.findViewById(R.id.ivConfirmEyes);
        btnResetPwd = contentView.findViewById(R.id.btnResetPwd);
        etNewPwd.addTextChangedListener(newPwdWatcher);
        etConfirmPwd.addTextChangedListener(confirmPwdWatcher);
        etNewPwd.setOnFocusChangeListener(onFocusChangeListener);
        etConfirmPwd.setOnFocusChangeListener(onFocusChangeListener);
        btnResetPwd.setOnClickListener(view -> {
            String orgPwd = etOrgPwd.getText().toString();
            String newPwd = etNewPwd.getText().toString();
            String confirmPwd = etConfirmPwd.getText().toString();
            // Checks run in this order: the new password equal to the original is rejected, then a
            // confirm value that differs is rejected. Only after both pass is the button locked
            // for 1000 ms and the key checked.
            if (newPwd.equals(orgPwd)) {
                CommonUtils.toast(getResources().getString(R.string.text_pwd_reset_same_hint));
                return;
            }
            if (!newPwd.equals(confirmPwd)) {
                CommonUtils.toast(getResources().getString(R.string.text_pwd_reset_new_hint));
                return;
            }
            ViewUtils.disableViewForAWhile(btnResetPwd, 1000);
            // A missing key triggers a new fetch and a retry prompt instead of sending. The user
            // can submit again once the fetch has finished.
            if (TextUtils.isEmpty(resKey)) {
                getRESKey();
                CommonUtils.toast("获取密钥失败，请稍后重试");
                return;
            }
            // Reads "platform_id" from preferences, defaulting to "". Only the encrypted new
            // password is sent along with it.
            String platformId = (String) SpUtils.get(this, "platform_id", "");
            mPresenter.resetPwdNew(platformId, EncryptionUtils.encryptRSA(resKey, newPwd));
        });
        contentView.findViewById(R.id.ivCancel).setOnClickListener(v -> customPopupWindow.dismiss());
        // Resets all three flags on dismiss, so the eye toggles of the next popup start again from
        // the covered state.
        customPopupWindow.setOnDismissListener(() -> {
            isOrgCovered = true;
            isNewCovered = true;
            isComfirmCovered = true;
        });
        // Each eye icon switches its field between HideReturnsTransformationMethod, which shows
        // the text, and PasswordTransformationMethod, which masks it, and swaps the icon to match.
        // The cursor is then moved back to the end of the text.
        ivPwdCover.setOnClickListener(view -> {
            if (isOrgCovered) {
                ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                etOrgPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isOrgCovered = false;
            } else {
                ivPwdCover.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                etOrgPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isOrgCovered = true;
            }
            etOrgPwd.setSelection(etOrgPwd.getText().toString().length());
        });
        ivNewEyes.setOnClickListener(view -> {
            if (isNewCovered) {
                ivNewEyes.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isNewCovered = false;
            } else {
                ivNewEyes.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isNewCovered = true;
            }
            etNewPwd.setSelection(etNewPwd.getText().toString().length());
        });
        ivConfirmEyes.setOnClickListener(view -> {
            if (isComfirmCovered) {
                ivConfirmEyes.setImageDrawable(getDrawable(R.mipmap.icon_eyes_sel));
                etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isComfirmCovered = false;
            } else {
                ivConfirmEyes.setImageDrawable(getDrawable(R.mipmap.icon_eyes_nor));
                etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isComfirmCovered = true;
            }
            etConfirmPwd.setSelection(etConfirmPwd.getText().toString().length());
        });
    }

    /**
     * One flag per field, true while that field shows masked text. The click handlers and the
     * dismiss listener keep these flags in step with the icons.
     */
    private boolean isOrgCovered = true, isNewCovered = true, isComfirmCovered = true;//密码是否处于隐藏状态
    /**
     * cbLength is shared by both new-password fields. Rechecking on focus makes the checkbox
     * describe whichever field the user has just entered.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.etNewPwd && hasFocus) {
                checkPassword(etNewPwd);
            } else if (v.getId() == R.id.etConfirmPwd && hasFocus) {
                checkPassword(etConfirmPwd);
            }
        }
    };

    /**
     * Rechecks the length after every edit to the new-password field, which keeps the submit
     * button's state current.
     */
    private TextWatcher newPwdWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword(etNewPwd);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Same check as newPwdWatcher, but for the confirm field, and it updates isConfirmCorrect.
     */
    private TextWatcher confirmPwdWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            checkPassword(etConfirmPwd);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    //新密码要求：至少6位字符
    private boolean isNewPwdCorrect = false, isConfirmCorrect = false;

    /**
     * 检测新密码要求是否满足
     */
    private void checkPassword(EditText editText) {
        // Ticks cbLength when the text has at least 6 characters and stores the result for the
        // field that was checked. For example, a new password "abc123" (6 characters) sets
        // isNewPwdCorrect to true, while a confirm value "abc" sets isConfirmCorrect to false, so
        // the button stays disabled.
        String editPwd = editText.getText().toString();
        int passwordLength = editPwd.length();//密码长度

        cbLength.setChecked(passwordLength >= 6);//密码长度至少6位

        if (editText.getId() == R.id.etNewPwd) {
            isNewPwdCorrect = cbLength.isChecked();
        } else if (editText.getId() == R.id.etConfirmPwd) {
            isConfirmCorrect = cbLength.isChecked();
        }
        checkEnable();
    }

    private void checkEnable() {
        String orgPwd = etOrgPwd.getText().toString();
        // Enables the button only when both fields have passed the length check. Whether the two
        // values match is checked later, on click.
        if (isConfirmCorrect && isNewPwdCorrect) {
            btnResetPwd.setEnabled(true);
        } else {
            btnResetPwd.setEnabled(false);
        }
    }

    /**
     * 重置密码时的公钥
     */
    private void getRESKey() {
        // Runs asynchronously, so resetPwdWindow can show the popup without waiting. When the body
        // or its data is null, or the call fails, resKey keeps its previous value, which is empty
        // before the first success.
        Call<BaseResponse> call = ApiManager.getInstance().commonService().getRESKey();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().getData() != null) {
                    resKey = response.body().getData().toString();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Filled by getInfoSuccess on each successful profile load.
     */
    private ArrayList<TenantBean> tenantBeansList = null;

    /**
     * 展示组织机构
     */
    private void showTenantList() {
        // With no list, or only one organisation, there is nothing to switch to, so no popup is
        // shown.
        if (tenantBeansList == null || tenantBeansList.size() <= 1) {
            return;
        }
        // The popup and its adapter are built only once and reused. The adapter keeps the list
        // that was current when it was built.
        if (customPopupWindow == null) {
            View contentView = CustomPopupWindow.inflateView(UserInfoActivity.this, R.layout.view_popup_select_tenant);
            customPopupWindow = CustomPopupWindow.builder()
                    .contentView(contentView)
                    .customListener(contentView1 -> {
                    })
                    .backgroundDrawable(new ColorDrawable(0x95000000))
                    .build();
            customPopupWindow.setClippingEnabled(true);
            contentView.findViewById(R.id.llWindow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopupWindow.dismiss();
                }
            });
            ListView lvOrganization = contentView.findViewById(R.id.lv_organization);
            OrganizationAdapter organizationAdapter = new OrganizationAdapter(this);
            organizationAdapter.setListData(tenantBeansList);
            lvOrganization.setAdapter(organizationAdapter);
            lvOrganization.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Choosing the entry with isDefault == 1, the current organisation, just
                    // closes the popup. Any other entry asks the presenter to switch, and the
                    // popup is dismissed in both cases.
                    if (tenantBeansList.get(position).getIsDefault() != 1) {
                        mPresenter.changeTenant(tenantBeansList.get(position).getTenantUUId());
                    }
                    customPopupWindow.dismiss();
                }
            });
        }
        customPopupWindow.show();
    }

    /**
     * Maps level codes 1 to 5 to fixed text labels. Any other value, 0 and negative numbers
     * included, gives an empty string.
     */
    private String getLevel(int level) {
        switch (level) {
            case 1:
                return "正科级";
            case 2:
                return "副科级";
            case 3:
                return "科员";
            case 4:
                return "办事员";
            case 5:
                return "未定级";
            default:
                return "";
        }
    }
}
