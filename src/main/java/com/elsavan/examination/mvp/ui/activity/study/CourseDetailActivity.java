/*
 * Runs the course detail screen: it loads a course from one of three sources (a public course, a
 * training task or a study map), shows its description and chapter list in two tabs, and plays the
 * current video or audio unit, or opens an exam or a separate learning screen. Each data response
 * is turned into CourseChapterBean/CourseUnitBean lists, and locateCurCourse fills the shared
 * curPlayInfo that the start button and changeCurrentInfo act on. Playback callbacks drive the
 * RecordProgressHelper singleton, which collects study progress and reports completion, and an
 * optional repeating timer pauses playback and asks whether the learner is still watching. Ids and
 * settings for the current course are also written through SpUtils.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerClassDetailComponent;
import com.elsavan.examination.di.module.ClassDetailModule;
import com.elsavan.examination.mvp.contract.ClassDetailContract;
import com.elsavan.examination.mvp.model.entity.app.CourseChapterBean;
import com.elsavan.examination.mvp.model.entity.app.CourseDescBean;
import com.elsavan.examination.mvp.model.entity.app.CourseUnitBean;
import com.elsavan.examination.mvp.model.entity.app.ReadyPlayInfo;
import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PubDetailBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapDetailBean;
import com.elsavan.examination.mvp.presenter.ClassDetailPresenter;
import com.elsavan.examination.mvp.ui.activity.study.record.RecordProgressHelper;
import com.elsavan.examination.mvp.ui.fragments.CourseCategoryFragment;
import com.elsavan.examination.mvp.ui.fragments.CourseDescFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * @description 课程详情页面
 */
public class CourseDetailActivity extends CustomNormalBaseActivity<ClassDetailPresenter> implements ClassDetailContract.View {

    /**
     * Top bar; touching it restarts the "still watching" timer, see initData.
     */
    @BindView(R.id.topNav)
    View topNav;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Player that plays the current video or audio unit; set to null in onDestroy, so it must not
     * be used after the activity is destroyed.
     */
    @BindView(R.id.myPlayer)
    IFlyVideo myPlayer;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    /**
     * Start button; its text and action follow curPlayInfo (start or continue learning, start exam
     * or view result).
     */
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.courseContainer)
    LinearLayout courseContainer;

    /**
     * Built once in initFragments: index 0 is the description tab and index 1 the chapter list
     * tab; the casts in the three success handlers rely on this order.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;

    /**
     * Page types; the value travels in the launching Intent and selects which presenter request
     * requestData sends and which ids initData reads.
     */
    private static final int TYPE_PUBLIC_DETAIL = 1;        //公共课程详情
    private static final int TYPE_TASK_DETAIL = 2;       //培训任务上课程详情
    private static final int TYPE_STUDY_MAP = 3;            //学习地图
    private static final String PAGE_TYPE = "pageType";
    private static final String COURSE_ID = "courseId";
    private static final String COURSE_TASK_ID = "courseTaskId";
    private static final String STUDY_ID = "studyId";

    /**
     * For a training task page this is filled from the COURSE_ID extra, and courseId is taken
     * later from the response.
     */
    private String courseTaskId;                    //培训任务id
    private String courseId;                        //课程id
    private String studyId;                         //学习地图的studyId

    /**
     * Unit the start button acts on; rebuilt by each success handler and by changeCurrentInfo, and
     * null until the first response arrives.
     */
    private ReadyPlayInfo curPlayInfo;              //课程播放信息
    private int pageType = TYPE_PUBLIC_DETAIL;      //页面类型
    private boolean isVideoDraggable = false;       //视频是否可拖拽
    private boolean isPreventCheatEnabled = false;  //是否开启防切屏提醒
    /**
     * Interval of the still-watching timer in minutes; 0 keeps the timer off even when the feature
     * is enabled.
     */
    private int preventCheatTime = 0;               //防切屏提醒时长

    private Timer preventTimer;             //防切屏提醒计时器
    /**
     * True while the timer is running; restartPrevent and onPlayPaused only act when it is set.
     */
    private boolean isTiming = false;
    /**
     * Last playback time at which progress was collected, so the same position does not trigger a
     * second collect; -1 means none yet.
     */
    private long lastTempTime = -1L;        //上一次记录的视频进度时间

    /**
     * Guards against stacking several still-watching hints when the timer fires again before the
     * first one is closed.
     */
    private boolean isShowPrevent = false;
    /**
     * Set while the exit confirmation popup is open, so a second failed save does not open another
     * one.
     */
    private boolean backHintShowing = false;

    /**
     * Copy of the attachment list of the unit chosen through changeCurrentInfo.
     */
    private List<AttachmentBean> curAttachList = new ArrayList<>();

    /**
     * Flag read by the course finished listener; when set, one finish report is swallowed instead
     * of reloading the page. Every path shown here sets it to false before registering the
     * listener.
     */
    private boolean isChangeCourse = false;

    /**
     * 开始计时
     */
    private void startPreventTimer() {
        // Returns without doing anything if the feature is off, the interval is 0, or a timer
        // already exists, so calling it twice never runs two timers.
        Timber.e("YQL startPreventTimer");
        if (!isPreventCheatEnabled || preventCheatTime == 0 || preventTimer != null) {
            return;
        }
        isTiming = true;
        preventTimer = new Timer();
        // Repeating schedule: first run after one interval and then every interval. With
        // preventCheatTime 5 the delay and period are 5 * 60 * 1000 = 300000 ms. The task runs on
        // the Timer thread, which is why showPreventHint moves the UI work onto the main thread.
        preventTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isTiming = true;
                showPreventHint();
            }
        }, preventCheatTime * 60 * 1000, preventCheatTime * 60 * 1000);
    }

    /**
     * Cancels and drops the timer so startPreventTimer can create a new one; safe to call when no
     * timer exists.
     */
    private void stopPreventTimer() {
        Timber.e("YQL stopPreventTimer");
        isTiming = false;
        if (preventTimer != null) {
            preventTimer.cancel();
            preventTimer = null;
        }
    }

    /**
     * The check runs on the timer thread while the flag is set on the UI thread, so a second tick
     * before the first Runnable runs can still post a second hint.
     */
    private void showPreventHint() {
        if (isShowPrevent) {
            return;
        }
        runOnUiThread(() -> {
            isShowPrevent = true;
            // Clicking the player's start button toggles playback, so this pauses the running
            // video while the hint is open.
            myPlayer.startButton.performClick();
            TextView tvEnsure = CommonUtils.showHint(mContext, "亲, 你还在看我吗？", "", w -> {
                // The flag is cleared only once the popup has actually been dismissed, and the
                // second start-button click resumes playback.
                w.setOnDismissListener(() -> isShowPrevent = false);
                w.dismiss();
                myPlayer.startButton.performClick();
            }).findViewById(R.id.tvEnsure);
            tvEnsure.setText("在的");
        });
    }

    /**
     * Public course entry: needs both the course id and the task id, which are later sent together
     * to getPublicClassDetail.
     */
    public static void intentToPublicDetail(Context ctx, String courseId, String courseTaskId) {
        Intent it = new Intent(ctx, CourseDetailActivity.class);
        it.putExtra(PAGE_TYPE, TYPE_PUBLIC_DETAIL);
        it.putExtra(COURSE_ID, courseId);
        it.putExtra(COURSE_TASK_ID, courseTaskId);
        ctx.startActivity(it);
    }

    /**
     * Training task entry: the id passed in is stored under COURSE_ID but read back as
     * courseTaskId in initData.
     */
    public static void intentToTaskDetail(Context ctx, String courseId) {
        Intent it = new Intent(ctx, CourseDetailActivity.class);
        it.putExtra(PAGE_TYPE, TYPE_TASK_DETAIL);
        it.putExtra(COURSE_ID, courseId);
        ctx.startActivity(it);
    }

    /**
     * Study map entry: the course id plus the study id, which also serves as the progress id for
     * this page type.
     */
    public static void intentToMapDetail(Context ctx, String courseId, String studyId) {
        Intent it = new Intent(ctx, CourseDetailActivity.class);
        it.putExtra(PAGE_TYPE, TYPE_STUDY_MAP);
        it.putExtra(COURSE_ID, courseId);
        it.putExtra(STUDY_ID, studyId);
        ctx.startActivity(it);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the cover and start button again, so coming back to the screen means the learner
        // has to press start to resume.
        btnStart.setVisibility(View.VISIBLE);
        ivCover.setVisibility(View.VISIBLE);
        IFlyVideo.goOnPlayOnPause();
        // Stops periodic progress uploads while the screen is not visible.
        RecordProgressHelper.getInstance().stopAutoUpdateProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecordProgressHelper.getInstance().stopAutoUpdateProgress();
        // The helper is a singleton, so its listeners are cleared here; otherwise it would keep
        // lambdas that point to this destroyed activity and its player.
        RecordProgressHelper.getInstance().setOnUpdateListener(null);
        RecordProgressHelper.getInstance().setOnCourseFinishedListener(null);
        IFlyVideo.releaseAllVideos();
        myPlayer = null;
        stopPreventTimer();
    }

    @Override
    public void onBackPressedSupport() {
        // Jzvd returns true when it has handled the back press itself, for example by leaving
        // fullscreen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always goes through delayFinish so progress can be saved before
        // the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delayFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * While recording, the current position is sent right away and the activity closes only after
     * collectStudyProgress reports success; on failure the exit confirmation is shown. Without
     * recording it closes at once.
     */
    private void delayFinish() {
        if (RecordProgressHelper.getInstance().isRecording()) {
            showProgress(true);
            RecordProgressHelper.getInstance().collectStudyProgress(mContext, isSuccess -> {
                showProgress(false);
                if (!isSuccess) {
                    if (backHintShowing) {
                        return;
                    }
                    showBackHint();
                } else {
                    finish();
                }
            });
            // Position in milliseconds converted to whole seconds, e.g. 75400 ms is sent as 75.
            long time = myPlayer.getCurrentPositionWhenPlaying();
            RecordProgressHelper.getInstance().updateVideoProgress(mContext, (int) (time / 1000));
        } else {
            finish();
        }
    }

    /**
     * 退出确认提示
     */
    private void showBackHint() {
        backHintShowing = true;
        View view = CustomPopupWindow.inflateView(mContext, R.layout.layout_hint);
        // Outside touches are disabled, so the popup closes only through its cancel or exit
        // buttons.
        CustomPopupWindow popupWindow = CustomPopupWindow.builder()
                .contentView(view)
                .customListener(view1 -> {

                })
                .isOutsideTouch(false)
                .build();
        popupWindow.setClippingEnabled(false);
        popupWindow.show();
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("取消");
        TextView tvEnsure = view.findViewById(R.id.tvEnsure);
        tvEnsure.setText("退出");
        TextView tvHintTitle = view.findViewById(R.id.tvHintTitle);
        tvHintTitle.setVisibility(View.GONE);
        TextView tvHintContent = view.findViewById(R.id.tvHintContent);
        tvHintContent.setText("当前内容未学完，是否退出？");
        tvCancel.setOnClickListener(v1 -> {
            popupWindow.dismiss();
        });
        tvEnsure.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            finish();
        });
        // Resets the guard on any dismissal, whether by cancel or exit.
        popupWindow.setOnDismissListener(() -> {
            backHintShowing = false;
        });
    }

    @OnClick({R.id.ivBack, R.id.btnStart})
    public void onViewClicked(View view) {
        // Disables the tapped view for 1000 ms to stop double taps from opening two screens or
        // starting playback twice.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ivBack:
                delayFinish();
                break;
            case R.id.btnStart:
                // Nothing happens before the first detail response has set curPlayInfo.
                if (curPlayInfo == null) {
                    return;
                }
                if (curPlayInfo.isExam()) {
                    //考试或查看结果
                    String examId = curPlayInfo.getExamId();
                    int examStage = curPlayInfo.getExamStage();
                    // Saves the chapter id and page type before opening either exam screen.
                    saveCache(curPlayInfo.getChapterId(), pageType + "");
                    // Exam stages 3 and 4 open the result screen; every other stage opens the exam
                    // itself.
                    if (examStage == 3 || examStage == 4) {
                        Intent it = new Intent(mContext, CourseExamResultActivity.class);
                        it.putExtra("examId", examId);
                        mContext.startActivity(it);
                        return;
                    }
                    Intent it = new Intent(mContext, CourseExamActivity.class);
                    it.putExtra("examId", examId);
                    mContext.startActivity(it);
                } else {
                    List<AttachmentBean> attachList = curPlayInfo.getAttachList();
                    // A unit with no attachments cannot start.
                    if (!CommonUtils.hasData(attachList)) {
                        return;
                    }

                    // The type of the first attachment decides the action: 3 opens the learning
                    // screen, 1 plays as video and 2 plays as audio. Any other value does nothing.
                    int type = attachList.get(0).getCoursewareType();
                    if (type == 3) {
                        startLearningCourse(curPlayInfo, pageType);
                    } else if (type == 1) {
                        btnStart.setVisibility(View.GONE);
                        ivCover.setVisibility(View.GONE);
                        // Any earlier playback is released before setUp. The progress request then
                        // starts playback from getProgressSuccess or getProgressFailed.
                        IFlyVideo.releaseAllVideos();
                        myPlayer.isAudio(false);
                        myPlayer.setDragSpeedEnable(isVideoDraggable);
                        myPlayer.setUp(getSources(attachList, curPlayInfo.getCourseWareName()), 0);
                        mPresenter.getProgress(curPlayInfo.getProgressId(), curPlayInfo.getCourseWareId());
                    } else if (type == 2) {
                        IFlyVideo.releaseAllVideos();
                        myPlayer.setDragSpeedEnable(isVideoDraggable);
                        myPlayer.isAudio(true);
                        btnStart.setVisibility(View.GONE);
                        ivCover.setVisibility(View.GONE);
                        myPlayer.setUp(getSources(attachList, curPlayInfo.getCourseWareName()), 0);
                        mPresenter.getProgress(curPlayInfo.getProgressId(), curPlayInfo.getCourseWareId());
                    }
                }
                break;
        }
    }

    /**
     * Builds the player data source as a map from quality label to URL. Returns null for an empty
     * list.
     */
    private JZDataSource getSources(List<AttachmentBean> attachList, String courseWareName) {
        if (!CommonUtils.hasData(attachList)) {
            return null;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        Object[] objects = new Object[3];
        // With several attachments, level 1 is filed under "原画质" and level 2 under "流畅"; other
        // levels are ignored.
        if (attachList.size() > 1) {
            for (int i = 0; i < attachList.size(); i++) {
                AttachmentBean attach = attachList.get(i);
                if (attach.getVideoResolutionLevel() == 1) {
                    map.put("原画质", attach.getCoursewareUrl());
                }
                if (attach.getVideoResolutionLevel() == 2) {
                    map.put("流畅", attach.getCoursewareUrl());
                }
            }
        }
        // The first attachment always ends up under "原画質"'s key "原画质". For [level 1 A, level 2 B]
        // the map is {原画质=A, 流畅=B}, and a single attachment gives {原画质=A}. An existing key keeps
        // its place in the LinkedHashMap's order.
        map.put("原画质", attachList.get(0).getCoursewareUrl());
        objects[0] = map;
        objects[1] = false;
        objects[2] = new HashMap<String, String>();
        ((HashMap) objects[2]).put("key", "value");
        return new JZDataSource(map, courseWareName);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component from the app component and a module bound to this view, then
        // injects the presenter used as mPresenter.
        DaggerClassDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .classDetailModule(new ClassDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_detail; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回0
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Clears the player's saved state before any unit is loaded.
        myPlayer.clearSaveInfo();
        // Missing extras fall back to the public course type.
        pageType = getIntent().getIntExtra(PAGE_TYPE, TYPE_PUBLIC_DETAIL);
        if (pageType == TYPE_TASK_DETAIL) {
            courseTaskId = getIntent().getStringExtra(COURSE_ID);
            // Each page type writes only its own ids to SpUtils. currentExamBelongId is the task
            // id for task and public pages and the study id for map pages.
            SpUtils.putBusinessData(this,"currentCourseTaskId",courseTaskId);
            SpUtils.putBusinessData(this,"currentExamBelongId",courseTaskId);
        } else if (pageType == TYPE_PUBLIC_DETAIL) {
            courseId = getIntent().getStringExtra(COURSE_ID);
            courseTaskId = getIntent().getStringExtra(COURSE_TASK_ID);
            SpUtils.putBusinessData(this,"currentCourseId",courseId);
            SpUtils.putBusinessData(this,"currentExamBelongId",courseTaskId);
            SpUtils.putBusinessData(this,"currentCourseTaskId",courseTaskId);
        } else if (pageType == TYPE_STUDY_MAP) {
            courseId = getIntent().getStringExtra(COURSE_ID);
            studyId = getIntent().getStringExtra(STUDY_ID);
            SpUtils.putBusinessData(this,"currentCourseId",courseId);
            SpUtils.putBusinessData(this,"currentStudyId",studyId);
            SpUtils.putBusinessData(this,"currentExamBelongId",studyId);
        }
        // Fragments must exist before onResume's requestData, whose success handlers cast
        // fragments.get(0) and get(1).
        initFragments();
        // The helper calls this when it needs a progress update, and it sends the current position
        // in seconds.
        RecordProgressHelper.getInstance().setOnUpdateListener(() -> {
            long time = myPlayer.getCurrentPositionWhenPlaying();
            RecordProgressHelper.getInstance().updateVideoProgress(mContext, (int) (time / 1000));
        });
        myPlayer.setOnPlayingListener(new IFlyVideo.OnPlayingListener() {

            @Override
            public void onPlayComplete() {
                // Resetting the last collected time lets the periodic collect fire again at the
                // same positions if the unit is played again.
                lastTempTime = -1;
                Timber.e("YQL onPlayComplete duration:" + myPlayer.getDuration() + " progress: " + myPlayer.progressBar.getProgress());
                stopPreventTimer();
                // If the end was reached while offline and the bar is not at 100, this is treated
                // as a stalled stream: the paused state is shown and nothing is recorded.
                if (!NetWorkUtils.IsNetWorkEnable(mContext) && myPlayer.progressBar.getProgress() != 100) {
                    myPlayer.changeUiToPauseShow();
                    CommonUtils.toast("网络不给力");
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("继续学习");
                    // Otherwise the unit is treated as finished: the player state is cleared,
                    // progress is collected, updates are stopped, and the page is reloaded so the
                    // chapter list shows the new state.
                    myPlayer.clearSaveInfo();
                    RecordProgressHelper.getInstance().collectStudyProgress(mContext, null);
                    RecordProgressHelper.getInstance().stopAutoUpdateProgress();
                    // A progress bar at 99 or more sends 2; otherwise the duration in seconds is
                    // sent, e.g. 185000 ms becomes 185.
                    int what = myPlayer.progressBar.getProgress() >= 99 ? 2 : (int) (myPlayer.getDuration() / 1000);
                    RecordProgressHelper.getInstance().updateVideoProgress(mContext, what);
                    requestData();
                }
            }

            @Override
            public void onPlayPaused() {
                lastTempTime = -1;
                // Progress is collected once on pause, and auto updates stop until playback starts
                // again.
                if (RecordProgressHelper.getInstance().isRecording()) {
                    RecordProgressHelper.getInstance().collectStudyProgress(mContext, null);
                    RecordProgressHelper.getInstance().stopAutoUpdateProgress();
                }
                if (isTiming) {
                    stopPreventTimer();
                }
            }

            @Override
            public void onStartPlaying() {
                // Each start of playback restarts progress auto updates for the current unit and
                // starts the still-watching timer. The timer call does nothing if a timer is
                // already running.
                RecordProgressHelper.getInstance().startAutoUpdateProgress(mContext, curPlayInfo);
                startPreventTimer();
            }

            @Override
            public void onProgressingTime(long time) {
                if (curPlayInfo == null) {
                    return;
                }
                // studyDuration is the collect interval in seconds; null or 0 turns off periodic
                // collection here, as does an isFinished value of 3.
                int delta = curPlayInfo.getStudyDuration() == null ? 0 : curPlayInfo.getStudyDuration();
                if (delta == 0 || time == 0 || curPlayInfo.getIsFinished() == 3) {
                    return;
                }
                Timber.e("time:" + time);
                // Collects when the position is an exact multiple of the interval: with
                // studyDuration 30 it fires at 30000, 60000, ... ms. lastTempTime stops the same
                // millisecond value from being collected twice.
                if (time != lastTempTime && time % (delta * 1000) == 0) {
                    lastTempTime = time;
                    RecordProgressHelper.getInstance().collectStudyProgress(mContext, null);
                }
            }
        });
        // Any touch on the player or the top bar counts as activity and pushes back the next
        // still-watching hint.
        myPlayer.setOnTouchedListener(() -> restartPrevent());
        topNav.setOnTouchListener((v, event) -> {
            restartPrevent();
            return false;
        });
    }

    /**
     * Only a running timer is restarted, and it gets a full interval again: with 5 minutes, a
     * touch after 4 minutes moves the next hint to 5 minutes after the touch.
     */
    public void restartPrevent() {
        if (isTiming) {
            stopPreventTimer();
            startPreventTimer();
        }
    }

    /**
     * EventBus handler on the main thread; only the "pageOperated" string counts as activity, and
     * any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operations(String event) {
        if ("pageOperated".equals(event)) {
            Timber.e("YQL operations TOUCH");
            restartPrevent();
        }
    }

    /**
     * 初始化Viewpager
     */
    private void initFragments() {
        // Fragments are created only once, but the adapter and page listener are attached on every
        // call.
        if (fragments.size() == 0) {
            fragments.add(new CourseDescFragment());
            fragments.add(new CourseCategoryFragment(pageType));
            pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        }
        viewpager.setAdapter(pagerAdapter);
        // Opens on the chapter list tab, index 1.
        viewpager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewpager);
        tvPageTitle.setText("课程详情");
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs also counts as activity for the still-watching timer.
                restartPrevent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail on every resume, so finish states and exam stages are fresh after
        // returning from an exam or learning screen.
        requestData();
    }

    private void requestData() {
        // The loading indicator is hidden again by each success handler and by requestFailed.
        showProgress(true);
        // Each page type calls its own presenter method, which reports back to the matching
        // *Success method below.
        switch (pageType) {
            case TYPE_PUBLIC_DETAIL: //公共课程
                mPresenter.getPublicClassDetail(courseId, courseTaskId);
                break;
            case TYPE_TASK_DETAIL: //培训任务中的课程
                mPresenter.getCourseTaskDetail(courseTaskId);
                break;
            case TYPE_STUDY_MAP:
                mPresenter.getMapDetail(courseId, studyId);
                break;
        }
    }

    @Override
    public void getCourseTaskDetailSuccess(CourseTaskDetailBean courseTaskBean) {
        showProgress(false);
        // A null response only hides the loading indicator and leaves the current state as it was.
        if (courseTaskBean == null) {
            return;
        }
        // Server flags are 1 for enabled; any other value counts as disabled.
        isVideoDraggable = courseTaskBean.getIsVideoDraggable() == 1;
        isPreventCheatEnabled = courseTaskBean.getIsPreventCheatEnabled() == 1;
        preventCheatTime = courseTaskBean.getPreventCheatTime();
        Glide.with(this)
                .load(courseTaskBean.getCoverUrl())
                .into(ivCover);
        curPlayInfo = new ReadyPlayInfo();
        // For training tasks the course id comes from this response and is stored for later use.
        courseId = courseTaskBean.getCourseId();
        SpUtils.putBusinessData(mContext,"currentCourseId",courseId);
        curPlayInfo.setCourseId(courseId);
        curPlayInfo.setCourseType(pageType);
        curPlayInfo.setProgressId(courseTaskId);
        // The read id names the unit or exam to resume and is passed to locateCurCourse.
        String currentChapterDetailId = courseTaskBean.getReadId();
        List<CourseChapterBean> chapterList = new ArrayList<>();
        if (CommonUtils.hasData(courseTaskBean.getChapterDTOList())) {
            List<CourseTaskDetailBean.ChapterDTOListBean> list = courseTaskBean.getChapterDTOList();
            for (int i = 0; i < list.size(); i++) {
                CourseTaskDetailBean.ChapterDTOListBean bean = list.get(i);
                // Null chapters are skipped, so chapterList can be shorter than the server list.
                if (bean == null) {
                    continue;
                }
                String examId = bean.getExamId();
                CourseChapterBean chapterBean = new CourseChapterBean();
                List<CourseUnitBean> unitList = new ArrayList<>();
                chapterBean.setSpread(true);
                chapterBean.setChapterId(bean.getChapterId());
                chapterBean.setChapterName(bean.getChapterName());
                chapterBean.setChapterOrder(bean.getChapterOrder());
                List<CourseTaskDetailBean.ChapterDTOListBean.CoursewareListBean> coursewareList = bean.getCoursewareList();
                if (CommonUtils.hasData(coursewareList)) {
                    for (int j = 0; j < coursewareList.size(); j++) {
                        CourseTaskDetailBean.ChapterDTOListBean.CoursewareListBean unit = coursewareList.get(j);
                        CourseUnitBean unitBean = new CourseUnitBean();
                        unitBean.setAttachList(unit.getAttachmentDetailList());

                        unitBean.setIsFinish(unit.getIsFinish());
                        unitBean.setUnitName(unit.getCoursewareName());
                        unitBean.setUnitId(unit.getCoursewareId());
                        unitBean.setUnitOrder(unit.getCoursewareOrder());
                        unitBean.setUnitType(unit.getCoursewareType());
                        unitBean.setStudyDuration(unit.getStudyDuration());
                        unitList.add(unitBean);
                    }
                }
                //章节考试放在单元列表末尾
                if (!TextUtils.isEmpty(examId)) {
                    CourseUnitBean unitBean = new CourseUnitBean();
                    unitBean.setExamFinish(bean.getExamFinish());
                    unitBean.setExam(true);
                    unitBean.setExamId(examId);
                    unitBean.setExamName(bean.getExamName());
                    unitList.add(unitBean);
                }
                chapterBean.setUnitList(unitList);

                chapterList.add(chapterBean);
            }
        }
        // Runs after the whole list is built, because it marks the current unit and fills
        // curPlayInfo from it.
        locateCurCourse(chapterList, currentChapterDetailId);

        CourseDescBean descBean = new CourseDescBean();
        descBean.setCourseName(courseTaskBean.getCourseName());
        descBean.setCredits(courseTaskBean.getCredits());
        descBean.setDeadLine(courseTaskBean.getStudyDeadLine());
        descBean.setDesc(courseTaskBean.getCourseDesc());

        // One Message goes to both fragments: what and arg1 (study-in-order flag) stay the same
        // and only obj changes, first the chapter list for index 1, then the description for index
        // 0.
        Message msg = new Message();
        msg.what = TYPE_TASK_DETAIL;
        msg.obj = chapterList;
        msg.arg1 = courseTaskBean.getIsStudyInOrder();
        ((CourseCategoryFragment) fragments.get(1)).setData(msg);

        msg.obj = descBean;
        ((CourseDescFragment) fragments.get(0)).setData(msg);

        // Also stores the still-watching settings in SpUtils as strings.
        savePreventCheatingInfoCache(courseTaskBean.getIsPreventCheatEnabled(), courseTaskBean.getPreventCheatTime());

    }

    @Override
    public void getPublicClassDetailSuccess(PubDetailBean pubDetailBean) {
        showProgress(false);
        if (pubDetailBean == null) {
            return;
        }
        isVideoDraggable = pubDetailBean.getIsVideoDraggable() == 1;
        isPreventCheatEnabled = pubDetailBean.getIsPreventCheatEnabled() == 1;
        preventCheatTime = pubDetailBean.getPreventCheatTime();
        Glide.with(this)
                .load(pubDetailBean.getCoverUrl())
                .into(ivCover);
        // The public response names the current unit directly and also supplies its attachments
        // and study duration, which go into curPlayInfo before locateCurCourse runs.
        String currentChapterDetailId = pubDetailBean.getCurrentChapterDetailId();

        curPlayInfo = new ReadyPlayInfo();

        curPlayInfo.setCourseId(courseId);
        curPlayInfo.setCourseWareId(currentChapterDetailId);
        curPlayInfo.setAttachList(pubDetailBean.getCurrentChapterCoursewareList());
        curPlayInfo.setCourseType(pageType);
        curPlayInfo.setProgressId(courseTaskId);
        curPlayInfo.setStudyDuration(pubDetailBean.getCurrentStudyDuration());
        List<CourseChapterBean> chapterList = new ArrayList<>();
        List<PubDetailBean.ChapterListBean> tempChapterList = pubDetailBean.getChapterList();
        if (CommonUtils.hasData(tempChapterList)) {
            for (int i = 0; i < tempChapterList.size(); i++) {
                PubDetailBean.ChapterListBean bean = tempChapterList.get(i);

                if (bean == null) {
                    continue;
                }

                CourseChapterBean chapterBean = new CourseChapterBean();
                chapterBean.setChapterName(bean.getChapterName());
                chapterBean.setChapterId(bean.getChapterId());

                chapterBean.setChapterOrder(bean.getChapterOrder());
                chapterBean.setSpread(true);

                List<CourseUnitBean> unitList = new ArrayList<>();
                List<PubDetailBean.ChapterListBean.ChapterDetailListBean> detailList = bean.getChapterDetailList();

                //根据unit 装数据
                if (CommonUtils.hasData(detailList)) {
                    for (int j = 0; j < detailList.size(); j++) {
                        PubDetailBean.ChapterListBean.ChapterDetailListBean unit = detailList.get(j);
                        if (unit == null) {
                            continue;
                        }
                        CourseUnitBean unitBean = new CourseUnitBean();
                        int unitType = unit.getChapterDetailType();
                        boolean exam = false;
                        // Public course units with detail type 2 are exams; they keep their
                        // position in the chapter and use the detail id as the exam id.
                        if (unitType == 2) {
                            exam = true;
                        }
                        unitBean.setExam(exam);
                        if (exam) {
                            unitBean.setExamFinish(unit.getIsFinished());
                            unitBean.setExamId(unit.getChapterDetailId());
                            unitBean.setExamName(unit.getChapterDetailName());
                        }
                        unitBean.setUnitName(unit.getChapterDetailName());
                        unitBean.setUnitId(unit.getChapterDetailId());
                        unitBean.setUnitType(unitType);
                        unitBean.setUnitOrder(unit.getChapterDetailOrder());
                        // Exam and courseware units both also get the common unit fields, so an
                        // exam row has a name and id in both sets of fields.
                        unitBean.setIsFinish(unit.getIsFinished());
                        unitBean.setAttachList(unit.getCoursewareList());
                        unitBean.setStudyDuration(unit.getStudyDuration());
                        unitList.add(unitBean);
                    }
                }
                chapterBean.setUnitList(unitList);
                chapterList.add(chapterBean);
            }
        }
        //定位当前课程
        locateCurCourse(chapterList, currentChapterDetailId);

        CourseDescBean descBean = new CourseDescBean();
        descBean.setCourseName(pubDetailBean.getCourseName());
        descBean.setCredits(pubDetailBean.getScores());
        descBean.setDeadLine(pubDetailBean.getStudyDeadLine());
        descBean.setDesc(pubDetailBean.getCourseDesc());

        Message msg = new Message();
        msg.what = TYPE_PUBLIC_DETAIL;
        msg.obj = chapterList;
        msg.arg1 = pubDetailBean.getIsStudyInOrder();
        ((CourseCategoryFragment) fragments.get(1)).setData(msg);

        msg.obj = descBean;
        ((CourseDescFragment) fragments.get(0)).setData(msg);

        savePreventCheatingInfoCache(pubDetailBean.getIsPreventCheatEnabled(), pubDetailBean.getPreventCheatTime());
    }

    @Override
    public void getMapDetailSuccess(StudyMapDetailBean studyMapDetailBean) {
        showProgress(false);
        if (studyMapDetailBean == null) {
            return;
        }
        isVideoDraggable = studyMapDetailBean.getIsVideoDraggable() == 1;
        isPreventCheatEnabled = studyMapDetailBean.getIsPreventCheatEnabled() == 1;
        preventCheatTime = studyMapDetailBean.getPreventCheatTime();
        Glide.with(this)
                .load(studyMapDetailBean.getCoverUrl())
                .into(ivCover);

        curPlayInfo = new ReadyPlayInfo();
        curPlayInfo.setCourseId(courseId);
        curPlayInfo.setCourseType(pageType);
        curPlayInfo.setProgressId(studyId);
        // Read id of the unit to resume; matched while the list is being built and again in
        // locateCurCourse.
        String currentChapterDetailId = studyMapDetailBean.getReadId();
        List<CourseChapterBean> chapterList = new ArrayList<>();
        if (CommonUtils.hasData(studyMapDetailBean.getChapterDTOList())) {
            List<StudyMapDetailBean.ChapterDTOListBean> list = studyMapDetailBean.getChapterDTOList();
            for (int i = 0; i < list.size(); i++) {
                StudyMapDetailBean.ChapterDTOListBean bean = list.get(i);
                if (bean == null) {
                    continue;
                }
                String examId = bean.getExamId();
                CourseChapterBean chapterBean = new CourseChapterBean();
                List<CourseUnitBean> unitList = new ArrayList<>();
                chapterBean.setSpread(true);
                chapterBean.setChapterId(bean.getChapterId());
                chapterBean.setChapterName(bean.getChapterName());
                chapterBean.setChapterOrder(bean.getChapterOrder());
                List<StudyMapDetailBean.ChapterDTOListBean.CoursewareListBean> coursewareList = bean.getCoursewareList();
                if (CommonUtils.hasData(coursewareList)) {
                    for (int j = 0; j < coursewareList.size(); j++) {
                        StudyMapDetailBean.ChapterDTOListBean.CoursewareListBean unit = coursewareList.get(j);
                        CourseUnitBean unitBean = new CourseUnitBean();
                        unitBean.setAttachList(unit.getAttachmentDetailList());
                        unitBean.setIsFinish(unit.getIsFinish());

                        unitBean.setUnitName(unit.getCoursewareName());
                        unitBean.setUnitId(unit.getCoursewareId());
                        unitBean.setUnitOrder(unit.getCoursewareOrder());
                        unitBean.setUnitType(unit.getCoursewareType());
                        unitBean.setStudyDuration(unit.getStudyDuration());
                        //若是当前阅读到的课程
                        String currentUnitId = unit.getCoursewareId();
                        // The matching unit fills curPlayInfo here, and locateCurCourse then sets
                        // the same unit again along with its finish state and button text.
                        if (!TextUtils.isEmpty(currentUnitId) && currentUnitId.equals(currentChapterDetailId)) {
                            curPlayInfo.setChapterId(bean.getChapterId());
                            curPlayInfo.setCourseWareId(currentUnitId);                 //当前单元的Id
                            curPlayInfo.setCourseWareName(unit.getCoursewareName());     //当前单元的name
                            curPlayInfo.setAttachList(unit.getAttachmentDetailList());//附件list
                            curPlayInfo.setStudyDuration(unit.getStudyDuration());
                            unitBean.setCurrentLearning(true);
                        }
                        unitList.add(unitBean);
                    }
                }
                //章节考试放在单元列表末尾
                if (!TextUtils.isEmpty(examId)) {
                    CourseUnitBean unitBean = new CourseUnitBean();
                    unitBean.setExamFinish(bean.getExamFinish());
                    unitBean.setExam(true);
                    unitBean.setExamId(examId);
                    unitBean.setExamName(bean.getExamName());
                    unitList.add(unitBean);
                }
                chapterBean.setUnitList(unitList);

                chapterList.add(chapterBean);
            }
        }
        // Same use of locateCurCourse as for the other page types; the progress id here is the
        // study id.
        locateCurCourse(chapterList, currentChapterDetailId);

        CourseDescBean descBean = new CourseDescBean();
        descBean.setCourseName(studyMapDetailBean.getCourseName());
        descBean.setCredits(studyMapDetailBean.getCredits());
        descBean.setDeadLine(studyMapDetailBean.getStudyDeadLine());
        descBean.setDesc(studyMapDetailBean.getCourseDesc());

        Message msg = new Message();
        msg.what = TYPE_STUDY_MAP;
        msg.obj = chapterList;
        msg.arg1 = studyMapDetailBean.getIsStudyInOrder();
        ((CourseCategoryFragment) fragments.get(1)).setData(msg);

        msg.obj = descBean;
        ((CourseDescFragment) fragments.get(0)).setData(msg);
        savePreventCheatingInfoCache(studyMapDetailBean.getIsPreventCheatEnabled(), studyMapDetailBean.getPreventCheatTime());
    }

    /**
     * 定位当前课程章节
     *
     * @param chapterList
     * @param currentChapterDetailId
     */
    private void locateCurCourse(List<CourseChapterBean> chapterList, String currentChapterDetailId) {
        if (!CommonUtils.hasData(chapterList)) {
            return;
        }
        // With no current id, the first unit of the first chapter is used; that chapter is
        // expected to contain at least one unit.
        if (TextUtils.isEmpty(currentChapterDetailId)) {  //当前章节为空时,取第一个
            CourseChapterBean chapterBean = chapterList.get(0);
            CourseUnitBean unitBean = chapterBean.getUnitList().get(0);
            boolean isExam = unitBean.isExam();
            curPlayInfo.setExam(isExam);
            curPlayInfo.setChapterId(chapterBean.getChapterId());  //章节id
            if (isExam) {
                curPlayInfo.setExamId(unitBean.getExamId());      //考试id
                curPlayInfo.setExamStage(unitBean.getExamFinish());  //考试阶段
                int examStage = curPlayInfo.getExamStage();
                // Stages 3 and 4 read "查看结果" (view result) and all other stages "开始考试" (start
                // exam), the same rule the start button click uses.
                if (examStage == 3 || examStage == 4) {
                    btnStart.setText("查看结果");
                } else {
                    btnStart.setText("开始考试");
                }
            } else {
                curPlayInfo.setCourseWareId(unitBean.getUnitId());                 //当前单元的Id
                curPlayInfo.setAttachList(unitBean.getAttachList());//附件list
                curPlayInfo.setStudyDuration(unitBean.getStudyDuration());
                int isFinish = unitBean.getIsFinish();
                curPlayInfo.setIsFinished(isFinish);
                // Only units not already at finish value 3 register for completion reports.
                if (isFinish != 3) {
                    isChangeCourse = false;
                    setFinishListener();
                }
            }
            unitBean.setCurrentLearning(true);
        } else {
            // Searches chapters in order and units within each chapter in order; the first match
            // wins and the method returns, and with no match curPlayInfo keeps what the handler
            // set.
            for (int i = 0; i < chapterList.size(); i++) {
                CourseChapterBean chapterBean = chapterList.get(i);
                if (chapterBean == null) {
                    continue;
                }
                if (!CommonUtils.hasData(chapterBean.getUnitList())) {
                    continue;
                }
                List<CourseUnitBean> units = chapterBean.getUnitList();
                for (int j = 0; j < units.size(); j++) {
                    CourseUnitBean unitBean = units.get(j);
                    if (unitBean == null) {
                        continue;
                    }
                    boolean isExam = unitBean.isExam();
                    String examId = unitBean.getExamId();
                    String unitId = unitBean.getUnitId();
                    if (isExam) {
                        // Exam units are matched by exam id and courseware units by unit id, so an
                        // exam and a unit with the same id can only match by their own type.
                        if (!TextUtils.isEmpty(examId) && currentChapterDetailId.equals(examId)) {
                            curPlayInfo.setExam(true);
                            curPlayInfo.setChapterId(chapterBean.getChapterId());  //章节id
                            curPlayInfo.setExamId(unitBean.getExamId());      //考试id
                            curPlayInfo.setExamStage(unitBean.getExamFinish());  //考试阶段
                            unitBean.setCurrentLearning(true);
                            int examStage = unitBean.getExamFinish();
                            if (examStage == 3 || examStage == 4) {
                                btnStart.setText("查看结果");
                            } else {
                                btnStart.setText("开始考试");
                            }
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(unitId) && currentChapterDetailId.equals(unitId)) {
                            curPlayInfo.setExam(false);
                            curPlayInfo.setChapterId(chapterBean.getChapterId());  //章节id
                            curPlayInfo.setIsFinished(unitBean.getIsFinish());
                            curPlayInfo.setCourseWareName(unitBean.getUnitName());
                            curPlayInfo.setCourseWareId(unitId);                 //当前单元的Id
                            curPlayInfo.setAttachList(unitBean.getAttachList());//附件list
                            curPlayInfo.setStudyDuration(unitBean.getStudyDuration());
                            unitBean.setCurrentLearning(true);
                            int isFinish = unitBean.getIsFinish();
                            if (isFinish != 3) {
                                isChangeCourse = false;
                                setFinishListener();
                            }
                            // Finish values 2 and 3 show "继续学习" (continue), others "开始学习" (start).
                            if (isFinish == 2 || isFinish == 3) {
                                btnStart.setText("继续学习");
                            } else {
                                btnStart.setText("开始学习");
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getProgressSuccess(Integer progress) {
        // Marks the session as recording before playback starts, so back navigation and pauses
        // collect progress.
        RecordProgressHelper.getInstance().setRecording(true);
        if (null != progress && progress > 0) {
            // The saved progress is in seconds and the seek value in milliseconds: 42 becomes
            // 42000. 0 or null starts from the beginning.
            myPlayer.seekToInAdvance = progress * 1000;
        }
        // The click starts playback of the source set up earlier.
        myPlayer.startButton.performClick();
    }

    @Override
    public void getProgressFailed(String errorMsg) {
        showProgress(false);
        CommonUtils.toast(errorMsg);
        // Playback still starts, from the beginning, when the saved progress cannot be loaded, and
        // recording stays unchanged.
        myPlayer.startButton.performClick();
    }

    @Override
    public void requestFailed(String errorMsg) {
        showProgress(false);
        CommonUtils.toast(errorMsg);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * 切换当前学习的课程
     */
    public void changeCurrentInfo(ReadyPlayInfo readyPlayInfo, int pageType) {
        if (curPlayInfo != null) {
            String curWareId = curPlayInfo.getCourseWareId();
            // Picking the unit that is already being recorded does nothing, so playback is not
            // restarted.
            if ((RecordProgressHelper.getInstance().isRecording()) && TextUtils.equals(curWareId, readyPlayInfo.getCourseWareId())) {
                return;
            } else if (!TextUtils.isEmpty(curWareId) && curWareId.equals(readyPlayInfo.getCourseId())) {
                return;
            }
        }
        curPlayInfo = readyPlayInfo;


        curPlayInfo.setCourseId(courseId);
        curPlayInfo.setCourseType(pageType);
        // Public and task pages record progress against the task id, map pages against the study
        // id.
        if (pageType == TYPE_PUBLIC_DETAIL || pageType == TYPE_TASK_DETAIL) {
            curPlayInfo.setProgressId(courseTaskId);
        } else if (pageType == TYPE_STUDY_MAP) {
            curPlayInfo.setProgressId(studyId);
        }
        // Exams open straight away and return, so none of the playback code below runs for them.
        if (curPlayInfo.isExam()) {
            int examStage = curPlayInfo.getExamStage();
            String examId = curPlayInfo.getExamId();
            if (examStage == 3 || examStage == 4) {
                btnStart.setText("查看结果");
                Intent it = new Intent(mContext, CourseExamResultActivity.class);
                it.putExtra("examId", examId);
                mContext.startActivity(it);
            } else {
                btnStart.setText("开始考试");
                Intent it = new Intent(mContext, CourseExamActivity.class);
                it.putExtra("examId", examId);
                mContext.startActivity(it);
            }
            return;
        }
        List<AttachmentBean> list = curPlayInfo.getAttachList();
        // Resets the screen to its idle state with the cover and start button showing, and pauses
        // any current playback before the new unit starts.
        if (CommonUtils.hasData(list)) {
            curAttachList.clear();
            curAttachList.addAll(list);
            btnStart.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            IFlyVideo.goOnPlayOnPause();
            int isFinished = curPlayInfo.getIsFinished();
            if (isFinished == 2 || isFinished == 3) {
                btnStart.setText("继续学习");
            } else {
                btnStart.setText("开始学习");
            }
        }

        // Units without attachments stop here and keep the idle state set above.
        if (!CommonUtils.hasData(list)) {
            return;
        }
        int type = list.get(0).getCoursewareType();
        // Type 3 units go to another screen and do not register for finish reports here.
        if (type != 3 && curPlayInfo.getIsFinished() != 3) {
            isChangeCourse = false;
            setFinishListener();
        }
        if (type == 3) {
            startLearningCourse(curPlayInfo, pageType);
        } else if (type == 1) {
            // Type 1 plays as video and type 2 as audio; both hide the start button and cover
            // again and wait for getProgress before starting.
            btnStart.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            IFlyVideo.releaseAllVideos();
            myPlayer.isAudio(false);
            myPlayer.setDragSpeedEnable(isVideoDraggable);
            myPlayer.setUp(getSources(list, curPlayInfo.getCourseWareName()), 0);
            mPresenter.getProgress(curPlayInfo.getProgressId(), curPlayInfo.getCourseWareId());
        } else if (type == 2) {
            IFlyVideo.releaseAllVideos();
            myPlayer.setDragSpeedEnable(isVideoDraggable);
            myPlayer.isAudio(true);
            btnStart.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            myPlayer.setUp(getSources(list, curPlayInfo.getCourseWareName()), 0);
            mPresenter.getProgress(curPlayInfo.getProgressId(), curPlayInfo.getCourseWareId());
        }
    }

    private void setFinishListener() {
        // Registers a single listener on the singleton, replacing any earlier one. It acts only
        // when the helper reports completion and curPlayInfo did not already count as done.
        RecordProgressHelper.getInstance().setOnCourseFinishedListener(isFinished -> {
            if (curPlayInfo == null) {
                return;
            }
            boolean isExam = curPlayInfo.isExam();
            int finishValue = isExam ? curPlayInfo.getExamStage() : curPlayInfo.getIsFinished();
            // Exams count as done at stage 4 and courseware at finish value 3; a unit already done
            // gets no toast or reload.
            boolean has = (isExam && finishValue == 4) || (!isExam && finishValue == 3); //已完成
            if (!has && isFinished) {
                CommonUtils.toast("本节学习完成");
                if (isChangeCourse) {
                    isChangeCourse = false;
                } else {
                    // Reloads the detail so the list and start button show the new finish state.
                    requestData();
                }
            }
        });
    }

    /**
     * 务实学习
     */
    private void startLearningCourse(ReadyPlayInfo readyPlayInfo, int pageType) {
        // Stores the unit's id, first attachment URL, page type, name and finish value as strings
        // in SpUtils, then starts LearningCourseActivity. The attachment list must not be empty;
        // both callers check that first.
        SpUtils.putBusinessData(this, "currentCourseWareId", readyPlayInfo.getCourseWareId());
        SpUtils.putBusinessData(this, "currentCourseWareUrl", readyPlayInfo.getAttachList().get(0).getCoursewareUrl());
        SpUtils.putBusinessData(this, "currentSourceType", pageType + "");
        SpUtils.putBusinessData(this, "currentCourseWareName", readyPlayInfo.getCourseWareName());
        SpUtils.putBusinessData(this, "currentCourseWareIsFinish", readyPlayInfo.getIsFinished() + "");

        Intent it = new Intent();
        it.setClass(this, LearningCourseActivity.class);
        ArmsUtils.startActivity(it);
    }

    /**
     * 缓存到本地
     */
    private void saveCache(String chapterId, String pageType) {
        // Called before opening an exam screen, so the chapter and source type are stored before
        // it starts.
        SpUtils.putBusinessData(this, "currentChapterId", chapterId);
        SpUtils.putBusinessData(this, "currentSourceType", pageType);
    }

    /**
     * 缓存防切屏信息
     */
    private void savePreventCheatingInfoCache(int isPreventCheatEnabled, int preventCheatTime) {
        // Stored as strings, e.g. "1" and "5", in the same business store as the other course ids.
        SpUtils.putBusinessData(this, "isPreventCheatEnabled", "" + isPreventCheatEnabled);
        SpUtils.putBusinessData(this, "preventCheatTime", "" + preventCheatTime);
    }
}
