/*
 * Plays one exam preparation video, picked from the launch intent's "type" extra, and keeps a
 * cover image and start button over the player whenever it is not playing. onCreate sets studyLink
 * and calls startPlay(true). startPlay hides the overlay, sets up the player with a one-quality
 * source from getSources, starts it and goes fullscreen. Pausing the activity or reaching the end
 * of the video shows the overlay again, and the button then calls startPlay(false), which does not
 * go fullscreen.
 */
package com.elsavan.examination.mvp.ui.activity.prepare;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.elsavan.examination.R;
import com.elsavan.examination.base.GateWayKt;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PrepareWatchVideoActivity extends CustomNormalBaseActivity {


    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.myPlayer)
    IFlyVideo myPlayer;
    @BindView(R.id.topNav)
    View topNav;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.btnStart)
    Button btnStart;
    //是否可以拖动视频
    private boolean isVideoDraggable = true;

    /**
     * Each link is resolved through GateWayKt.at when the activity is constructed; onCreate copies
     * one of the three into studyLink.
     */
    String guideLink = GateWayKt.at("http://video-cdn.example/exams/exam-video.mp4");
    String cultureLink = GateWayKt.at("http://video-cdn.example/exams/culture-exam-video.mp4");
    String operateLink = GateWayKt.at("http://video-cdn.example/exams/operate-exam-video.mp4");
    /**
     * Empty until onCreate runs; onViewClicked ignores the start button while this is blank.
     */
    String studyLink = "";


    @Override
    protected void onPause() {
        super.onPause();
        // The overlay comes back with a "continue playing" label; tapping it runs
        // startPlay(false), which sets up the same link again.
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("继续播放");
        ivCover.setVisibility(View.VISIBLE);
        IFlyVideo.goOnPlayOnPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player's playback before the view reference is dropped.
        IFlyVideo.releaseAllVideos();
        myPlayer = null;
    }

    @Override
    public void onBackPressedSupport() {
        // When the player consumes the back press, for example to leave fullscreen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing extra reads as 0 and gives the culture video, 1 gives the operate video, and
        // any other value (2, -1) gives the guide video.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            studyLink = cultureLink;
        } else if (type == 1) {
            studyLink = operateLink;
        } else {
            studyLink = guideLink;
        }
        // Only this first start passes true, so only the launch goes fullscreen automatically.
        startPlay(true);

    }


    @OnClick({R.id.ivBack, R.id.btnStart})
    public void onViewClicked(View view) {
        // Disables the tapped view for 1000 ms so a double tap cannot finish twice or start
        // playback twice.
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnStart:
                if (StringUtils.isBlank(studyLink)) {
                    return;

                }
                startPlay(false);
                break;
        }
    }

    private void startPlay(boolean autoFullScreen) {
        btnStart.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        // Releasing first means setUp below replaces any video that is still playing.
        IFlyVideo.releaseAllVideos();
        myPlayer.isAudio(false);
        myPlayer.setDragSpeedEnable(isVideoDraggable);
        myPlayer.setUp(getSources(studyLink, "操作视频"), 0);
        // Clicking the player's own start button starts playback the same way a user tap would.
        myPlayer.startButton.performClick();
        if (autoFullScreen) {
            myPlayer.fullscreenButton.performClick();
        }
    }


    /**
     * @param obj      video url
     * @param objTitle video title
     * @return data source with the url as the single quality option
     */
    private JZDataSource getSources(String obj, String objTitle) {
        JZDataSource jzDataSource = null;
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        urlMap.put("原画质", obj);
        jzDataSource = new JZDataSource(urlMap, objTitle);

        Object[] others = new Object[3];
        others[0] = urlMap;
        others[1] = false;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("key", "value");
        others[2] = headerMap;

        return jzDataSource;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_prepare_watch_video;

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clears the player's saved info before the completion listener is set.
        myPlayer.clearSaveInfo();
        tvPageTitle.setText("操作视频");
        myPlayer.setOnPlayingListener(new IFlyVideo.OnPlayingListener() {
            @Override
            public void onStartPlaying() {

            }

            @Override
            public void onProgressingTime(long time) {

            }

            @Override
            public void onPlayPaused() {

            }

            @Override
            public void onPlayComplete() {
                Timber.e("YQL onPlayComplete duration:" + myPlayer.getDuration() + " progress: " + myPlayer.progressBar.getProgress());
                // With no network and the progress bar below 100, the completion is treated as a
                // stall: for example, at progress 73 offline the player shows its paused UI and a
                // "poor network" toast. At 100, or with the network up, the overlay returns with
                // "start playing" and the saved info is cleared.
                if (!NetWorkUtils.IsNetWorkEnable(mContext) && myPlayer.progressBar.getProgress() != 100) {
                    myPlayer.changeUiToPauseShow();
                    CommonUtils.toast("网络不给力");
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("开始播放");
                    myPlayer.clearSaveInfo();
                }

            }
        });


    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Shows the progress indicator, sends the stored authCode (empty string if none is saved) to
     * getPrepareVideo, and only hides the indicator in both callbacks.
     */
    private void requestData() {
        showProgress(true);
        String authCode = (String) SpUtils.get(this, "authCode", "");
        ApiManager.getInstance().commonService().getPrepareVideo(authCode).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                showProgress(false);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                showProgress(false);
            }
        });
    }

    /**
     * Logs the music stream's maximum and current volume, then sets it to two thirds of the
     * maximum using integer division (max 15 gives 10) and plays a feedback sound.
     */
    public void testVoice() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("test1111", "max:" + maxVolume + "  current" + currentVolume);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * 2 / 3, AudioManager.FLAG_PLAY_SOUND);
    }
}
