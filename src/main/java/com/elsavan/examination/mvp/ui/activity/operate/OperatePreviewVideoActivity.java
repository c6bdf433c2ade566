/*
 * Plays one video, whose address comes from the previewPath intent extra, in an IFlyVideo player
 * and lets the user replay it. onCreate starts playback at once. Pausing the activity or reaching
 * the end shows the cover and start button again, and a tap rebuilds the source and plays. The
 * completion callback checks the network and the progress bar to tell a stall from a true end.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.os.Bundle;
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
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.player.IFlyVideo;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.iflytek.mobilex.utils.StringUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;

import timber.log.Timber;

public class OperatePreviewVideoActivity extends CustomNormalBaseActivity {
    @BindView(R.id.myPlayer)
    IFlyVideo myPlayer;
    @BindView(R.id.topNav)
    View topNav;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.btnStart)
    Button btnStart;

    //视频地址
    String previewLink = "";
    //视频源可拖动参数
    private boolean isVideoDraggable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields here, before startPlay uses btnStart and myPlayer.
        ButterKnife.bind(this);
        // previewLink is null if the extra is missing; only the start button path checks it for
        // blank.
        previewLink = getIntent().getStringExtra("previewPath");
        startPlay(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        btnStart.setVisibility(View.VISIBLE);
        btnStart.setText("继续播放");
        ivCover.setVisibility(View.VISIBLE);
        // Shows the cover and "continue playing" button while the player pauses.
        IFlyVideo.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IFlyVideo.releaseAllVideos();
        myPlayer = null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_operate_preview_video;
    }

    @Override
    public void onBackPressedSupport() {
        // Jzvd.backPress returns true when the player handled the press itself, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @OnClick({R.id.ivBack, R.id.btnStart})
    public void onViewClicked(View view) {
        ViewUtils.disableViewForAWhile(view, 1000);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnStart:
                // A blank address leaves the page as it is.
                if (StringUtils.isBlank(previewLink)) return;
                startPlay(false);
                break;
            default:
                break;
        }
    }

    private void startPlay(boolean isLiveVideo) {
        btnStart.setVisibility(View.GONE);
        ivCover.setVisibility(View.GONE);
        // Releases any player already running before this one is set up.
        IFlyVideo.releaseAllVideos();
        myPlayer.isAudio(false);
        myPlayer.setDragSpeedEnable(isVideoDraggable);
        // Index 0 picks the single entry in the map built by getSources.
        myPlayer.setUp(getSources(previewLink, ""), 0);
        // Playback begins by tapping the player's own start button in code.
        myPlayer.startButton.performClick();
        myPlayer.flyFullscreen.setVisibility(View.GONE);
    }

    private JZDataSource getSources(String url, String title) {
        // The map holds one quality label pointing at the URL. JZDataSource receives this map and
        // the title, which is empty from startPlay.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("原画质", url);//URL链接
        Object[] objects = new Object[3];
        objects[0] = map;
        objects[1] = false;
        HashMap<String, Object> headers = new HashMap<>();//请求头信息
        headers.put("key", "value");
        objects[2] = headers;
        return new JZDataSource(map, title);//标题信息
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Clears the player's saved info before the listener is set.
        myPlayer.clearSaveInfo();
        tvPageTitle.setText("预览视频");
        myPlayer.setOnPlayingListener(new IFlyVideo.OnPlayingListener() {

            @Override
            public void onStartPlaying() {
            }

            @Override
            public void onProgressingTime(long positiveTime) {
            }

            @Override
            public void onPlayPaused() {
            }

            @Override
            public void onPlayComplete() {
                Timber.e("XYZ onPlayComplete duration:" + myPlayer.getDuration() + " progress: " + myPlayer.progressBar.getProgress());
                // With no network and progress below 100, the end counts as a stall: the player
                // shows its paused UI and a toast appears instead of the replay screen.
                if (!NetWorkUtils.IsNetWorkEnable(mContext) && myPlayer.progressBar.getProgress() != 100) {
                    myPlayer.changeUiToPauseShow();
                    CommonUtils.toast("网络不给力");
                } else {
                    // A real end shows the cover and a "start playing" button, and clears saved
                    // info so the next run starts fresh.
                    ivCover.setVisibility(View.VISIBLE);
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setText("开始播放");
                    myPlayer.clearSaveInfo();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
