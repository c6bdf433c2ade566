/*
 * Builds the home screen: a looping banner, a two-tab pager of info and announcement lists, count
 * badges, and shortcut buttons that open other screens. Dagger injects the presenter, and initData
 * then wires the banner, tabs and pull-to-refresh. Each onResume asks the presenter for
 * face-collection state (until a non-null answer arrives), exam tips and counts. The answers come
 * back through the HomepageContract.View callbacks below, and those callbacks also end a running
 * pull-to-refresh. A Timer started on resume and cancelled on pause and destroy requests the to-do
 * count again every 30 seconds.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerHomepageComponent;
import com.elsavan.examination.di.module.HomepageModule;
import com.elsavan.examination.mvp.contract.HomepageContract;
import com.elsavan.examination.mvp.model.entity.app.BannerBean;
import com.elsavan.examination.mvp.model.entity.responsebody.ExamTipsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.FaceStageBean;
import com.elsavan.examination.mvp.presenter.HomepagePresenter;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.elsavan.examination.mvp.ui.activity.exam.MineExamActivity;
import com.elsavan.examination.mvp.ui.activity.exam.TodoListActivity;
import com.elsavan.examination.mvp.ui.activity.info.AnnounceActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MobileHardwareActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorCheckActivity;
import com.elsavan.examination.mvp.ui.activity.prepare.PrepareWatchVideoActivity;
import com.elsavan.examination.mvp.ui.activity.scan.QRScannerActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.elsavan.examination.mvp.ui.adapter.HomeBannerAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.elsavan.examination.mvp.ui.widget.FaceCheckDialog;
import com.elsavan.examination.mvp.ui.widget.WrapContentHeightViewPager;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.PermissionManager;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.FileUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseSupportFragment<HomepagePresenter> implements HomepageContract.View {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.infoContainer)
    LinearLayout infoContainer;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    WrapContentHeightViewPager tabVp;
    @BindView(R.id.tvTodoCount)
    TextView tvTodoCount;
    @BindView(R.id.tv_watchVideo)
    TextView tv_watchVideo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvExamCount)
    TextView tvExamCount;
    @BindView(R.id.tvPassExamCount)
    TextView tvPassExamCount;
    @BindView(R.id.tvQACount)
    TextView tvQACount;

    private View mBaseView;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Holds exactly the two tab pages in order, InfoFragment at index 0 and AnnouncementFragment
     * at index 1. The refresh listener and the tvMore button rely on those positions, so the order
     * set in initTabViews must be kept.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private List<BannerBean> bannerList = new ArrayList<>();
    private HomeBannerAdapter homeBannerAdapter;
    /**
     * Set once a non-null face-stage answer arrives, after which refreshPage stops asking for
     * face-collection state. It is never reset, so the question is repeated only until the first
     * non-null answer for this fragment instance.
     */
    private boolean isFaceChecked=false;
    /**
     * 30 * 1000 milliseconds, so the to-do count is polled every 30 seconds.
     */
    private static final long AUTO_UPDATE_INTERVAL = 30 * 1000;
    /**
     * Non-null only while polling is active; start and stop test it so that a second Timer is
     * never scheduled alongside the first.
     */
    private Timer todoTimer;

    /**
     * Builds the Dagger component from the app-wide component and a HomepageModule bound to this
     * view, then injects the presenter into mPresenter; refreshPage returns early while it is
     * still null.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerHomepageComponent
                .builder()
                .appComponent(appComponent)
                .homepageModule(new HomepageModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_home, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initBanner();
        initTabViews();
        initRefresher();
    }


    @Override
    public void onResume() {
        // Reloads page data and restarts polling every time the fragment becomes visible again,
        // for example after returning from a screen opened here.
        super.onResume();
        refreshPage();
        onUpdateResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling so the timer does not keep calling the presenter while the fragment is not
        // in the foreground.
        onUpdatePause();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * Sends up to three presenter requests whose results arrive asynchronously through
     * isFaceCollected, checkTipsSuccess and getAllTodoCountSuccess, or through requestFailed.
     */
    private void refreshPage() {
        if (mPresenter == null) return;
        if (!isFaceChecked) {
            mPresenter.isFaceCollected();
        }
        mPresenter.checkTips();
        mPresenter.getAllTodoCount();
    }

    /**
     * Builds a per-user cache path of the form cacheDir/<userName>_registerFace.jpg from the
     * stored userName, which falls back to "default", and downloads the registered face image only
     * when that file is absent.
     */
    private void downloadFace() {
        String userName = (String) SpUtils.get(getActivity(), "userName", "default");
        String facePath = getActivity().getCacheDir().getAbsolutePath() + File.separator + userName + "_registerFace.jpg";
        if (!FileUtils.isFileExist(facePath)) {
            CommonUtils.downloadImage(facePath);
        }
    }


    private void initBanner() {
        homeBannerAdapter = new HomeBannerAdapter(bannerList);
        // Ties the banner to this fragment's lifecycle and auto-loops its pages every 2000 ms over
        // the items in bannerList.
        banner.addBannerLifecycleObserver(this)
                .setAdapter(homeBannerAdapter)
                .isAutoLoop(true)
                .setLoopTime(2000)
                .start();
    }


    private void initTabViews() {
        // Cleared first so that a second call, for example when the view is rebuilt, does not
        // stack extra pages onto the new adapter.
        fragments.clear();
        fragments.add(new InfoFragment());
        fragments.add(new AnnouncementFragment());
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragments);
        tabVp.setAdapter(pagerAdapter);
        // Links the tabs to the pager so that tab titles come from the adapter and selecting one
        // moves the other.
        tabLayout.setupWithViewPager(tabVp);
        tabLayout.setTabRippleColorResource(R.color.transparent);/*设置点击Tab后的背景为透明*/
    }

    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Posts the plain string event "homepageRefresh" on the default EventBus before
                // this page reloads its own data.
                EventBus.getDefault().post("homepageRefresh");
                refreshPage();
                // Guards against an empty list. When the list is filled, index 0 is cast to
                // InfoFragment and index 1 to AnnouncementFragment, matching initTabViews.
                if (fragments.size() > 0) {
                    ((InfoFragment) fragments.get(0)).refresh();
                    ((AnnouncementFragment) fragments.get(1)).refresh();
                }
            }
        });
        // Load-more is switched off, so the listener below fetches nothing and only finishes any
        // load-more after 2000 ms.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    @OnClick({R.id.ivScan, R.id.tvMore, R.id.tvOfficialChinese, R.id.tvCourse, R.id.tvEnglish, R.id.flTodo
            , R.id.tvSearch, R.id.tvCurrentExam, R.id.tvPassExam, R.id.tvQA, R.id.tv_watchVideo})
    public void onViewClicked(View view) {
        // Disables the tapped view for 1000 ms so that a quick double tap does not open the same
        // screen twice.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.flTodo: {
                ArmsUtils.startActivity(TodoListActivity.class);
                break;
            }
            case R.id.ivScan:
                intentToScan();
                break;
            case R.id.tvCourse: {
                ArmsUtils.startActivity(MonitorCheckActivity.class);
                break;
            }
            case R.id.tvCurrentExam: {
                // The "exam" extra selects the list MineExamActivity shows: 0 here and 1 for the
                // passed-exam button.
                ArmsUtils.startActivity(new Intent().setClass(getActivity(), MineExamActivity.class).putExtra("exam", 0));
                break;
            }
            case R.id.tvEnglish:
            case R.id.tvOfficialChinese:
                CommonUtils.toast("别急，紧急建设中~");
                break;
            case R.id.tvMore: {
                // Opens the full list for the tab currently shown: index 0 opens the info list,
                // and any other index opens announcements.
                if (tabVp.getCurrentItem() == 0) {
                    ArmsUtils.startActivity(InfoActivity.class);
                } else {
                    ArmsUtils.startActivity(AnnounceActivity.class);
                }
                break;
            }
            case R.id.tvPassExam: {
                /*已通过考试列表*/
                ArmsUtils.startActivity(new Intent().setClass(getActivity(), MineExamActivity.class).putExtra("exam", 1));
                break;
            }
            case R.id.tvQA: {
                ArmsUtils.startActivity(MobileHardwareActivity.class);
                break;
            }
            case R.id.tvSearch: {
                Intent intent = new Intent(mContext, StudySearchActivity.class);
                intent.putExtra("searchType", 6);
                ArmsUtils.startActivity(intent);
                break;
            }

            case R.id.tv_watchVideo:
                showSelectVideoDialog();
            default:
                break;
        }
    }

    /**
     * Requests the camera permission at runtime. When it is granted, PermissionManager checks it
     * again before the QR scanner opens, and a permission dialog is shown if that second check
     * fails. When it is denied, only a short toast appears.
     */
    private void intentToScan() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                if (PermissionManager.checkCameraPermission(mContext)) {
                    ArmsUtils.startActivity(QRScannerActivity.class);
                } else {
                    PermissionManager.showPermissionDialog(mContext, "缺少摄像头权限，无法使用此功能");
                }

            } else {
                Toast.makeText(mContext, R.string.text_permission_camera_hint, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁轮播
        if (banner != null) {
            banner.destroy();
        }
        // Cancels polling here as well in case onPause did not; stopAutoUpdateTimer does nothing
        // when the timer is already null.
        onUpdatePause();
    }

    /**
     * 获取代办成功
     *
     * @param count 代办数量
     */
    @Override
    public void getToDoCountSuccess(int count) {
        // Counts above 99 show "99+" and smaller positive counts show the number, e.g. 150 gives
        // "99+" and 7 gives "7". Zero or a negative count hides the badge with GONE, so it takes
        // no space.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(true);
        if (count > 0) {
            tvTodoCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvTodoCount.setText("99+");
            } else {
                tvTodoCount.setText("" + count);
            }
        } else {
            tvTodoCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void isFaceCollected(FaceStageBean faceStageBean) {
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(true);
        // A null bean leaves isFaceChecked false, so the next refreshPage asks again. State 3
        // opens the face-check dialog and state 2 shows a review hint; any other state only marks
        // the check as done.
        if (faceStageBean != null) {
            isFaceChecked = true;
            int state = faceStageBean.getState();
            if (state == 3) {
                showFaceCheck();
            } else if (state == 2) {
                CommonUtils.showHint(getActivity(), "人脸数据审核中", "提示");
            }
        }

    }

    @Override
    public void getAllTodoCountSuccess(Integer homepageTodoBean) {
        // A null value hides both the current-exam and passed-exam badges. Otherwise only
        // tvExamCount is updated, with the same 99+ cap, and INVISIBLE keeps its layout space when
        // it is hidden.
        if (homepageTodoBean == null) {
            tvExamCount.setVisibility(View.INVISIBLE);
            tvPassExamCount.setVisibility(View.INVISIBLE);
            return;
        }
        int examCount = homepageTodoBean == null ? 0 : homepageTodoBean;
        if (examCount > 0) {
            tvExamCount.setVisibility(View.VISIBLE);
            String count = examCount > 99 ? "99+" : "" + examCount;
            tvExamCount.setText(count);
        } else {
            tvExamCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestFailed(String errorMsg) {
        // Ends any running pull-to-refresh as failed; the error message is not shown.
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(false);
    }

    @Override
    public void checkTipsSuccess(ExamTipsBean tipsBean) {
        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(true);
        // tipsBean must be non-null. Tips state 2 offers to resume the exam in progress through
        // ExamDetailActivity, passing examId and examTaskId as extras. State 3 asks for face
        // verification. Any other state shows nothing.
        if (tipsBean.getTipsState() == 2) {
            CommonUtils.showHint(getActivity(), tipsBean.getExamName() + "考试正在进行中，是否继续作答？", "考试提示", "继续作答", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                    intent.putExtra("examId", tipsBean.getExamId());
                    intent.putExtra("examTaskId", tipsBean.getExamTaskId());
                    ArmsUtils.startActivity(intent);
                }
            }, "取消");
        } else if (tipsBean.getTipsState() == 3) {
            CommonUtils.showHint(getActivity(), tipsBean.getExamName() + "还未人脸验证，请验证", "交卷人脸验证", "前往验证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Here the ids are stored as business data instead of being passed as
                        // intent extras, and FaceVerifyActivity is started with isFirstVerify set
                        // to false.
                        SpUtils.putBusinessData(getActivity(), "currentExamId", tipsBean.getExamId());
                        SpUtils.putBusinessData(getActivity(), "currentExamTaskId", tipsBean.getExamTaskId());
                        Intent intent = new Intent();
                        intent.setClass(requireActivity(), FaceVerifyActivity.class);
                        intent.putExtra("isFirstVerify", false);
                        ArmsUtils.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, "取消");
        }
    }


    private void showFaceCheck() {
        FaceCheckDialog faceCheckDialog = new FaceCheckDialog(requireContext());
        faceCheckDialog.show();
        // Confirm dismisses the dialog and opens UserInfoActivity; cancel only dismisses it.
        faceCheckDialog.setOnButtonsClickedListener(new FaceCheckDialog.OnButtonsClickedListener() {
            @Override
            public void onCancelClicked() {
                faceCheckDialog.dismiss();

            }

            @Override
            public void onConfirmClicked() {
                faceCheckDialog.dismiss();
                ArmsUtils.startActivity(UserInfoActivity.class);
            }
        });
    }


    /**
     * 选择观看视频对话框
     */
    private void showSelectVideoDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.layout_video_hint, null);
        LinearLayout examGuideLayout = view.findViewById(R.id.ll_examguide);
        LinearLayout cultureVideoLayout = view.findViewById(R.id.ll_cultureVideo);
        LinearLayout operateVideoLayout = view.findViewById(R.id.ll_operateVideo);
        builder.setView(view);

        Dialog dialog = builder.create();
        // All three options share one Intent. Each click sets "type" just before starting the
        // activity, overwriting any earlier value: ll_examguide sends 2, ll_cultureVideo 0 and
        // ll_operateVideo 1.
        Intent intent = new Intent();
        intent.setClass(getActivity(), PrepareWatchVideoActivity.class);

        examGuideLayout.setOnClickListener(view1 -> {
            dialog.dismiss();
            intent.putExtra("type", 2);
            ArmsUtils.startActivity(intent);
        });
        cultureVideoLayout.setOnClickListener(view1 -> {
            dialog.dismiss();
            intent.putExtra("type", 0);
            ArmsUtils.startActivity(intent);

        });
        operateVideoLayout.setOnClickListener(view1 -> {
            dialog.dismiss();
            intent.putExtra("type", 1);
            ArmsUtils.startActivity(intent);
        });


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The layout is applied after show(); -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
        // height, so the dialog spans the screen width.
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setLayout(-1, -2);

    }

    private void onUpdateResume() {
        // Stopping first guarantees a fresh Timer, so repeated resumes never leave two pollers
        // running.
        stopAutoUpdateTimer();
        startAutoUpdate();
    }

    private void onUpdatePause() {
        stopAutoUpdateTimer();
    }

    private void startAutoUpdate() {
        if (todoTimer == null) {
            todoTimer = new Timer();
            // A delay of 0 fires the first poll immediately and then every AUTO_UPDATE_INTERVAL.
            // run() executes on the Timer's own background thread, not on the UI thread.
            todoTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mPresenter.getTodoCount();
                }
            }, 0, AUTO_UPDATE_INTERVAL);
        }
    }

    private void stopAutoUpdateTimer() {
        if (todoTimer != null) {
            todoTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared and
            // startAutoUpdate creates a new one.
            todoTimer = null;
        }
    }
}
