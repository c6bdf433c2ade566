/*
 * Shows the user's profile screen: user details, points, avatar and app version, plus menu actions
 * such as clearing the cache and logging out. initData sets up pull-to-refresh and the avatar tap,
 * asks the presenter for user info and points, loads the avatar from a per-account cache file
 * (downloading it if missing) and starts a silent version check. Presenter results come back
 * through the MineContract.View callbacks, which end any running refresh and fill the views. The
 * avatar path, built from the stored "userName" under the app cache dir, is rebuilt the same way
 * in three places, so all three must stay in step. When an update is found, a dialog starts the
 * download, a shared progress popup tracks it, and success hands the file to the package
 * installer.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerMineComponent;
import com.elsavan.examination.di.module.MineModule;
import com.elsavan.examination.mvp.contract.MineContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.mvp.presenter.MinePresenter;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.ErrorTitleRecordActivity;
import com.elsavan.examination.mvp.ui.activity.question.HelpQuestionListActivity;
import com.elsavan.examination.mvp.ui.activity.user.CancleAccountActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.PrivacyDetailActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserImageActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.CustomPopupWindowUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.ImageUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.PackageUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MineFragment extends BaseSupportFragment<MinePresenter> implements MineContract.View {
    /**
     * Root view inflated in initView; it is only assigned here.
     */
    private View mBaseView;


    @BindView(R.id.iv_userInfo)
    RoundImageView iv_userInfo;
    @BindView(R.id.tv_checkState)
    TextView tv_checkState;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.tvAppVersion)
    TextView tv_appVersion;
    @BindView(R.id.tvLogout)
    TextView tv_logout;

    @BindView(R.id.tvClassHour)
    TextView tvClassHour;
    @BindView(R.id.tvCredits)
    TextView tvCredits;
    @BindView(R.id.tvIntegral)
    TextView tvIntegral;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with MineModule given this fragment as the contract view,
        // then injects this fragment's dependencies.
        DaggerMineComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mineModule(new MineModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        mBaseView = inflater.inflate(R.layout.layout_fragment_mine, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Refresh listeners are set before the first load, so a pull during the initial requests
        // goes through the same refreshUserData path.
        initRefresher();
        iv_userInfo.setOnClickListener(v -> showPopupSelectView());
        refreshUserData();
        // false reuses an existing cached avatar file and downloads only when it is missing.
        downloadAvatar(false);
        // 0 marks an automatic check: the callbacks show the "latest version" and failure toasts
        // only for enterType 1, so this startup check stays silent unless an update exists.
        checkAppVersion(0);
    }

    /**
     * Fires both requests independently. Only getInfoSuccess and requestFailed end a running
     * pull-to-refresh; the points callback never touches it. This runs from initData, onResume,
     * pull-to-refresh and the "homepageRefresh" event, so it can run more than once while the
     * screen opens.
     */
    public void refreshUserData() {
        mPresenter.getUserInfo();
        mPresenter.getUserPoints();
    }

    /**
     * EventBus handler delivered on the main thread, so it may update views directly; any string
     * other than the two checked is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewAvatar(String msg) {
        if ("updateAvatarSuccess".equals(msg)) {
            downloadAvatar(true);
        }else if("homepageRefresh".equals(msg)){
            refreshUserData();
        }
    }

    /**
     * 下载头像
     */
    public void downloadAvatar(boolean isDownload) {
        String account = (String) SpUtils.get(getActivity(), "userName", "default");
        //用于刷新头像
        String fileName = getActivity().getCacheDir().getAbsolutePath() + File.separator + account + "_userIcon" + ".jpg";
        if (isDownload || !FileUtils.isFileExist(fileName)) {
            //下载头像
            mPresenter.downloadAvatar(fileName);
        } else {
            ImageUtils.setImageFromFile(iv_userInfo, fileName, getResources());
        }
    }

    //版本检测
    public void checkAppVersion(int click) {
        // The version name is shown at once, before the server answers; click is passed through
        // and comes back as enterType.
        String versionName = CommonUtils.getVersion(getActivity());

        tv_appVersion.setText("v" + versionName);
        mPresenter.checkAppVersion(getActivity(), click);
    }

    @OnClick({2131297069, 2131296698, 2131297131, 2131297108, 2131296997, 2131297033, 2131297048, 2131296822, 2131297003, 2131297049, 2131297055, 2131297220, 2131296630, 2131296995})
    public void onViewClicked(View view) {
        // Each tapped view is disabled for 1000 ms so double taps don't open two screens or
        // dialogs; the switch then dispatches on the view id.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ll_userDetail:
                ArmsUtils.startActivity(UserInfoActivity.class);
                break;
            case R.id.tvError:
                ArmsUtils.startActivity(ErrorTitleRecordActivity.class);
                break;
            case R.id.tvFavors:
                CommonUtils.toast("别急，紧急建设中~");
                break;
            case R.id.rlVersion:
                // 1 marks a user-started check so the result is always reported by toast.
                checkAppVersion(1);
                break;
            case R.id.tvHelp:
                ArmsUtils.startActivity(HelpQuestionListActivity.class);
                break;
            case R.id.tvCancleAccount:
                ArmsUtils.startActivity(CancleAccountActivity.class);
                break;
            case R.id.tv_privacy:
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), PrivacyDetailActivity.class);
                ArmsUtils.startActivity(mIntent);
                break;
            case R.id.tvClearCache:
                // Size shown = external cache folder size (0 if the folder is absent) plus the
                // "business_share_data" prefs file, counted only when it is at least 100 bytes.
                // Example: folder 2048 bytes and prefs file 80 bytes gives 2048, formatted with
                // the "#.##" pattern.
                String filePath = getActivity().getExternalCacheDir().getPath();
                String spPath = CommonUtils.getSharedPrefsFile(getActivity(), "business_share_data").getAbsolutePath();
                long fileSize = com.iflytek.mobilex.utils.FileUtils.isFolderExist(filePath) ? FileUtils.getFolderSize(new File(filePath)) : 0;
                fileSize += FileUtils.isFileExist(spPath) && (new File(spPath).length() >= 100) ? (new File(spPath).length()) : 0;
                String cacheTips = FileUtils.FormetFileSize(fileSize, "#.##");
                CommonUtils.showHint(getActivity(), "文件大小：" + cacheTips, "清除缓存", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the external cache folder is deleted and the presenter does
                        // its own cleanup; the success toast is shown right after both calls
                        // return.
                        com.iflytek.mobilex.utils.FileUtils.deleteFile(filePath);
                        mPresenter.cleanChache(getActivity());
                        CommonUtils.toast("清除缓存成功");
                    }
                }, "取消");
                break;
            case R.id.tvLogout:
                // Confirmation dialog whose confirm button uses the red hint colour; logout
                // happens only if it is tapped.
                CommonUtils.showHint(getActivity(), "确认退出登录？", null, "退出登录", getContext().getResources().getColor(R.color.red_hint_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logOut();
                    }
                }, "取消");
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info and points each time the fragment resumes, so changes made in other
        // screens show on return.
        refreshUserData();
    }

    private void logOut() {
        String appAuthCode = (String) SpUtils.get(getContext(), "authCode", "");
        String authHeader = (String) SpUtils.get(getContext(), "authHeader", "");
        int mobileType = (int) SpUtils.get(getContext(), "mobileType", 1);
        String user_name = (String) SpUtils.get(getContext(), "userName", "");
        String platform_id = (String) SpUtils.get(getContext(), "platform_id", "");
        Map<String, Object> params = new HashMap<>();
        params.put("type", mobileType);
        // Sends the stored auth header and the stored mobileType (default 1) as "type".
        Call<BaseResponse> call  =  ApiManager.getInstance().logoutService().authlogout(authHeader, params);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // onResponse and onFailure do the same local sign-off, so the user is logged out
                // locally whatever the server answers. Retrofit also routes HTTP error statuses to
                // onResponse.
                MobclickAgent.onProfileSignOff();
                // UMeng统计，注销操作
                CommonUtils.clearUserInfo(getContext());
                // All activities are closed before LoginActivity opens, so Back cannot return to a
                // signed-in screen.
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                MobclickAgent.onProfileSignOff();
                CommonUtils.clearUserInfo(getContext());
                ArmsUtils.killAll();
                ArmsUtils.startActivity(LoginActivity.class);
            }
        });
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void getInfoSuccess(UserInfoBean userInfoBean) {
        // Nothing is rendered when the bound refresh layout is null; otherwise a running refresh
        // is ended as successful first.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh(true);
            //渲染数据
            if (null != userInfoBean) {
                tv_userName.setText(userInfoBean.getFullName());
                tv_idcard.setText(userInfoBean.getEmployeeId());
                // faceState mapping: 0 approved (green), 1 rejected (red), 2 under review
                // (orange); any other value shows "not collected" in red and resets the avatar to
                // the default image.
                if (userInfoBean.getFaceState() == 0) {
                    tv_checkState.setText("审核通过");
                    tv_checkState.setBackground(getResources().getDrawable(R.drawable.green_gradient_bg));
                } else if (userInfoBean.getFaceState() == 1) {
                    tv_checkState.setText("审核不通过");
                    tv_checkState.setBackground(getResources().getDrawable(R.drawable.red_gradient_bg));
                } else if (userInfoBean.getFaceState() == 2) {
                    tv_checkState.setText("校管审核中");
                    tv_checkState.setBackground(getResources().getDrawable(R.drawable.orange_gradient_bg));
                } else {
                    tv_checkState.setText("未采集");
                    tv_checkState.setBackground(getResources().getDrawable(R.drawable.red_gradient_bg));
                    iv_userInfo.setImageDrawable(mContext.getDrawable(R.mipmap.nav_photo_user));
                }
                // For every state except 3, the cached avatar file replaces the image. For 3 the
                // default set just above stays; for other unknown values, such as 5, the file
                // image replaces it if one exists.
                if (userInfoBean.getFaceState() != 3) {
                    showUserIcon();
                }
                // The raw faceState is stored under "is_face_collected" for use elsewhere.
                SpUtils.put(mContext, "is_face_collected", userInfoBean.getFaceState());
            }
        }
    }

    @Override
    public void requestFailed(String errMsg) {
        // Ends a running refresh as failed; views keep whatever they showed before.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.finishRefresh(false);
    }

    @Override
    public void downloadAvatarSuccess() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh(true);
            //渲染数据
            showUserIcon();
        }
    }

    @Override
    public void downloadAvatarFailed(String errMsg) {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(false);
            // Falls back to the bundled default avatar when the download fails.
            iv_userInfo.setImageDrawable(mContext.getDrawable(R.mipmap.nav_photo_user));
        }
    }

    @Override
    public void apkVersionCheckSuccess(ApkVersionBean apkVersionBean, int enterType) {
        int currentVersion = PackageUtils.getAppVersionCode(getActivity());
        // No update when the bean or its version int is null, or the installed code is at least
        // the server's. Example: installed 12 and server 13 opens the dialog; 13 and 13 returns,
        // with a toast only for a manual check.
        if (apkVersionBean == null || apkVersionBean.getVersionInt() == null ||
                currentVersion >= apkVersionBean.getVersionInt()) {
            if (enterType == 1) {
                CommonUtils.toast("当前已是最新版本");
            }
            return;
        }
        CommonUtils.showDialogHint(getActivity(), "检测到有更新版本" + apkVersionBean.getApkVersion() + "，是否更新？", "版本更新", "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                ViewUtils.disableViewForAWhile(v, 500);
                // Shows the shared progress popup before the download starts; the progress,
                // success and failure callbacks get the same instance through getInstance.
                CustomPopupWindowUtils.getInstance(getActivity()).show();
                String downloadUrl = apkVersionBean.getDownUrl();
                if (mPresenter != null) {
                    mPresenter.downloadApp(mContext, downloadUrl);
                }
            }
        }, "取消", (apkVersionBean.getEnforceTag() != null && apkVersionBean.getEnforceTag() == 0) ? false : true);

    }

    @Override
    public void apkVersionCheckFailed(String errMsg, int enterType) {
        if (enterType == 1) {
            CommonUtils.toast("版本检测失败，请重试");
        }
    }

    /**
     * 下载成功安装更新包
     */
    @Override
    public void apkDownloadSuccess(String packageName) {
        // The popup is dismissed before the install attempt, so it is closed even if the code
        // below throws.
        CustomPopupWindowUtils.getInstance(getActivity()).dimiss();
        File file = new File(packageName);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.iflytek.examination.helper.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            if (getActivity() != null) {
                // The installer is started as a new task, then the hosting activity finishes; if
                // the fragment is detached, nothing is launched.
                getActivity().startActivity(intent);
                //退出应用
                getActivity().finish();
            }

        } catch (Exception e) {
            // Any failure here is only logged; the user sees no message.
            Timber.e("installApk 安装更新包出现异常" + e.toString());
        }
    }

    @Override
    public void apkDownloadProgress(int progress) {
        Timber.e("progress:" + progress);
        // Each progress value is logged at error level and forwarded to the shared popup.
        CustomPopupWindowUtils.getInstance(getActivity()).setProgress(progress);
    }

    @Override
    public void apkDownloadFailed(String errMsg) {
        // Tells the user and closes the progress popup so the screen is usable again.
        CommonUtils.toast("下载失败，请重试");
        CustomPopupWindowUtils.getInstance(getActivity()).dimiss();
    }



    @Override
    public void getUserPointsSuccess(UserPointsBean userPointsBean) {
        if(userPointsBean!=null){
            // Credits go to tvIntegral, course hours to tvCredits, and total study time, formatted
            // from seconds, to tvClassHour. Appending "" turns credits into a String so the text
            // overload of setText is used.
            tvIntegral.setText(userPointsBean.getCredits()+"");
            tvCredits.setText(userPointsBean.getCourseHour());
            tvClassHour.setText(DateUtils.formatStudyTimeSec(userPointsBean.getTotalStudyTime()));
        }
    }
    private void showUserIcon() {
        // Does nothing when detached. If setImageFromFile reports failure, such as a missing file,
        // the default avatar is shown.
        if (getActivity() != null) {
            String account = (String) SpUtils.get(getActivity(), "userName", "default");
            String userIcon = getActivity().getCacheDir().getAbsolutePath() + File.separator + account + "_userIcon" + ".jpg";
            if (iv_userInfo != null)
                if (!ImageUtils.setImageFromFile(iv_userInfo, userIcon, getResources())) {
                    iv_userInfo.setImageDrawable(mContext.getDrawable(R.mipmap.nav_photo_user));
                }
        }
    }
    private void initRefresher() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshUserData();
            }
        });
        // Load-more is disabled; if it were ever triggered, the listener only finishes it after a
        // 2000 ms delay.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    public View showPopupSelectView() {
        View contentView = CustomPopupWindow.inflateView(getActivity(), R.layout.view_popup_select_item);
        CustomPopupWindow customPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(view -> {

                })
                .backgroundDrawable(new ColorDrawable(0x95000000))
                .build();
        customPopupWindow.setClippingEnabled(true);
        customPopupWindow.show();
        //布局背景点击事件
        View llWindow = contentView.findViewById(R.id.llWindow);
        llWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopupWindow.dismiss();
            }
        });
        View showBigPhoto = contentView.findViewById(R.id.tv_showBigPhoto);
        showBigPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size view (mode 1) only when the cached avatar file exists;
                // otherwise a "no avatar" toast is shown.
                customPopupWindow.dismiss();
                String account = (String) SpUtils.get(getActivity(), "userName", "default");
                String fileName = getActivity().getCacheDir().getAbsolutePath() + File.separator + account + "_userIcon" + ".jpg";
                boolean isExist = FileUtils.isFileExist(fileName);
                if (isExist) {
                    UserImageActivity.startUserImageActivity(getActivity(), 1);
                } else {
                    CommonUtils.toast("暂无头像");
                }
            }
        });
        View takePhoto = contentView.findViewById(R.id.tv_takePhoto);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopupWindow.dismiss();
                // Mode 2 opens UserImageActivity for taking a photo; the popup closes first.
                UserImageActivity.startUserImageActivity(getActivity(), 2);
            }
        });

        View selectPhoto = contentView.findViewById(R.id.tv_selctFromAlbums);
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopupWindow.dismiss();
                // Mode 3 opens UserImageActivity for choosing from the album.
                UserImageActivity.startUserImageActivity(getActivity(), 3);

            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopupWindow.dismiss();
            }
        });
        // Returns the inflated popup content; the avatar click listener in initData ignores it.
        return contentView;
    }
}
