/*
 * Extends the JiaoZi standard player with two custom bottom control bars, a compact one for the
 * normal screen and one for fullscreen, and keeps them in step: progress, buffer, time and
 * play-icon updates from the base player are written to both sets of views. Taps on the custom
 * buttons and the five speed labels all go through onClick, which either delegates to base actions
 * (start, fullscreen, clarity) or applies a speed read from the tapped label. State callbacks
 * toggle an error background and forward events to an optional OnPlayingListener, while
 * OnTouchedListener hears every touch. setDragSpeedEnable and isAudio change which controls are
 * usable, and their call order matters.
 */
package com.elsavan.examination.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.elsavan.examination.R;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * <pre>
 *     desc   :使用 JiaoZiVideoPlayer 实现
 * </pre>
 */
public class IFlyVideo extends JzvdStd{

    private float speedArr[] = new float[]{2f,1.5f,1.2f,1f,0.8f};
    /**
     * Starts empty and is filled on first use in onSpeedSelected, in the same top-to-bottom order
     * as the labels.
     */
    private List<TextView> speedViews = new ArrayList<>();

    //竖屏
    private ImageView flyStart;
    private TextView flyCurrent;
    private TextView flyTotal;
    private SeekBar flyBottomSeekProgress;
    public ImageView flyFullscreen;
    private FrameLayout layoutBottomNormal;
    private LinearLayout llSpeedChoices;
    //全屏
    private LinearLayout layoutBottomFull;
    private ImageView flyStartFull;
    private TextView flyCurrentFull;
    private TextView flyTotalFull;
    private SeekBar flyBottomSeekProgressFull;
    private TextView flySpeed;
    private TextView flyQuality;
    private TextView tvFailure;

    private TextView tv2_Speed;
    private TextView tv1_5_Speed;
    private TextView tv1_2_Speed;
    private TextView tv1_0_Speed;
    private TextView tv0_8_Speed;
    private View errorBg; // 出错时背景

    public IFlyVideo(Context context) {
        super(context);
    }

    public IFlyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // super.init inflates the layout from getLayoutId, so every findViewById below depends on
        // it running first; initListener must come after the lookups or it would register on null
        // fields.
        super.init(context);

        layoutBottomNormal = findViewById(R.id.layout_bottom_fly);
        flyStart = findViewById(R.id.flyStart);
        flyCurrent = findViewById(R.id.flyCurrent);
        flyTotal = findViewById(R.id.flyTotal);
        flyBottomSeekProgress = findViewById(R.id.fly_bottom_seek_progress);
        flyFullscreen = findViewById(R.id.flyFullscreen);

        layoutBottomFull = findViewById(R.id.layout_bottom_full);
        flyStartFull = findViewById(R.id.flyStartFull);
        flyCurrentFull = findViewById(R.id.flyCurrentFull);
        flyTotalFull = findViewById(R.id.flyTotalFull);
        flyBottomSeekProgressFull = findViewById(R.id.fly_bottom_seek_progress_full);
        flySpeed= findViewById(R.id.flySpeed);
        flyQuality= findViewById(R.id.flyQuality);
        tvFailure= findViewById(R.id.tvFailure);

        llSpeedChoices = findViewById(R.id.llSpeedChoices);

        tv2_Speed = findViewById(R.id.tv2_Speed);
        tv1_5_Speed = findViewById(R.id.tv1_5_Speed);
        tv1_2_Speed = findViewById(R.id.tv1_2_Speed);
        tv1_0_Speed = findViewById(R.id.tv1_0_Speed);
        tv0_8_Speed = findViewById(R.id.tv0_8_Speed);
        errorBg = findViewById(R.id.errorBg);

        initListener();
    }

    /**
     * The player itself is the click and seek listener, so all taps land in onClick and both seek
     * bars share onProgressChanged with the base player's handling.
     */
    private void initListener(){
        flyStart.setOnClickListener(this);
        flyFullscreen.setOnClickListener(this);
        flyStartFull.setOnClickListener(this);
        flySpeed.setOnClickListener(this);
        flyQuality.setOnClickListener(this);

        tv2_Speed.setOnClickListener(this);
        tv1_5_Speed.setOnClickListener(this);
        tv1_2_Speed.setOnClickListener(this);
        tv1_0_Speed.setOnClickListener(this);
        tv0_8_Speed.setOnClickListener(this);

        flyBottomSeekProgress.setOnSeekBarChangeListener(this);
        flyBottomSeekProgressFull.setOnSeekBarChangeListener(this);
    }


    @Override
    protected void touchActionMove(float xPosition, float yPosition) {
        // Drag gestures on the video surface reach the base gesture handling only after
        // setDragSpeedEnable(true); draggable starts false, so they are ignored by default.
        if (draggable){
            super.touchActionMove(xPosition, yPosition);
        }
    }

    private boolean draggable = false;



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Fires for every touch event, including moves and releases, before the base player
        // handles it.
        if (onTouchedListener != null){
            onTouchedListener.onTouched();
        }
        return super.onTouch(v, event);
    }

    private OnTouchedListener onTouchedListener;

    public void setOnTouchedListener(OnTouchedListener onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so base handling of shared ids such as surface_container still
        // happens before the extra steps below.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.flyStart || i == R.id.flyStartFull) { // 点击暂停和播放
            playingOrPause();
        } else if (i == R.id.flyFullscreen) { // 全屏点击
            gotoFullscreen();
        } else if (i == R.id.surface_container) { // 容器点击时
            clickSurfaceContainer();
            if (clarityPopWindow!=null)
                clarityPopWindow.dismiss();
            // Tapping the video also closes the clarity popup and the speed list.
            llSpeedChoices.setVisibility(GONE);
        } else if (i == R.id.flySpeed){ //点击倍速
            llSpeedChoices.setVisibility(VISIBLE);
            // Shows the speed list with the other controls hidden.
            changeUiToPlayingClear();
        } else if (i == R.id.flyQuality){ //点击清晰度
            clickClarity();
            // Changing clarity resets the speed label and highlights the 1.0 label, and
            // onSpeedSelected also passes that label's value to setSpeed.
            flySpeed.setText("倍速");
            onSpeedSelected(tv1_0_Speed);
            v.setClickable(true);
        }else if (i == R.id.tv2_Speed||i == R.id.tv1_5_Speed||i == R.id.tv1_2_Speed
                ||i == R.id.tv1_0_Speed||i == R.id.tv0_8_Speed){ //点击倍速列表
            // Re-hides system UI after a choice, then closes the list before applying the speed.
            JZUtils.hideSystemUI(jzvdContext);
            llSpeedChoices.setVisibility(GONE);
            onSpeedSelected(v);
        }
    }


    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
    }

    /**
     * Compares the tapped view's id with the five labels, paints the match green and the rest
     * white, copies its text to flySpeed and sends the number to the media interface. Example: a
     * label reading 1.5X becomes 1.5 once X is removed; text that still does not parse throws
     * NumberFormatException. A view matching no label turns all five white and leaves the speed
     * unchanged.
     */
    private void onSpeedSelected(View v){
        if (!CommonUtils.hasData(speedViews)){
            speedViews = new ArrayList<>();
            speedViews.add(tv2_Speed);
            speedViews.add(tv1_5_Speed);
            speedViews.add(tv1_2_Speed);
            speedViews.add(tv1_0_Speed);
            speedViews.add(tv0_8_Speed);
        }
        for (int i = 0; i<speedViews.size();i++){
            if (v.getId() == speedViews.get(i).getId()){
                speedViews.get(i).setTextColor(getResources().getColor(R.color.main_green_color));
                String speedStr=speedViews.get(i).getText().toString();
                flySpeed.setText(speedStr);
                float result=Float.valueOf(speedStr.replace("X",""));
                mediaInterface.setSpeed(result);
            }else {
                speedViews.get(i).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    protected void clickClarity() {
        super.clickClarity();
        // The popup is attached only if super.clickClarity created it; dismissing it hides system
        // UI again.
        if (clarityPopWindow!=null){
            clarityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    JZUtils.hideSystemUI(jzvdContext);
                }
            });
        }
    }

    /**
     * 播放或暂停方法
     */
    public void playingOrPause() {
        // clickStart in the base player chooses start, pause or resume from the current state.
        clickStart();
    }

    /**
     * Clears every key in the JZVD_PROGRESS preferences, so saved positions for all videos are
     * lost, not just this one; commit writes synchronously on the calling thread.
     */
    public void clearSaveInfo(){
        //清理播放进度缓存
        SharedPreferences spn = jzvdContext.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spn.edit();
        editor.clear();
        editor.commit();
    }


    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Playing shows icon_play; an error keeps the current icon; completion and every other
        // state show icon_stop and hide the base replay text.
        if (state == STATE_PLAYING) {
            flyStart.setImageResource(R.mipmap.icon_play);
            flyStartFull.setImageResource(R.mipmap.icon_play);
        } else if (state == STATE_ERROR) {
            // 出错时保持当前图标
        } else if (state == STATE_AUTO_COMPLETE) {
            flyStart.setImageResource(R.mipmap.icon_stop);
            flyStartFull.setImageResource(R.mipmap.icon_stop);
            replayTextView.setVisibility(View.GONE);
        } else {
            flyStart.setImageResource(R.mipmap.icon_stop);
            flyStartFull.setImageResource(R.mipmap.icon_stop);
            replayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放过程中时间跳动以及进度发生改变时调用
     * @param percent
     * @param position
     * @param duration
     */
    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
        // Seek bars are left alone while the user is dragging or a manual seek is pending
        // (seekToManulPosition not -1), and a zero percent leaves them as they are.
        if (!mTouchingProgressBar ) {
            if (seekToManulPosition == -1) {
                if (percent != 0 ) {
                    flyBottomSeekProgress.setProgress(percent);
                    flyBottomSeekProgressFull.setProgress(percent);
                }
            }
        }
        // Caps the shown time at the duration, e.g. position 61000 with duration 60000 is shown as
        // the 60000 mark.
        if (position > duration) {
            position = duration;
        }
        // A zero position keeps the previous current-time text.
        if (position !=0) {
            flyCurrent.setText(JZUtils.stringForTime(position));
            flyCurrentFull.setText(JZUtils.stringForTime(position));
        }
        flyTotal.setText(JZUtils.stringForTime(duration));
        flyTotalFull.setText(JZUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        Timber.e("YQL onProgressChanged:"+progress+"  fromUser" +fromUser+" state:"+state);
        //这里 progress 为百分比
        if (fromUser) {
            // 当进度发生改变时
            long duration = getDuration();
            // Progress is a percent; example: duration 200000 ms and progress 25 give 200000 * 25
            // / 100 = 50000 ms as the previewed time.
            if (progress>100) progress = 100;
            long currentPosition = (duration * progress / 100);
            flyCurrent.setText(JZUtils.stringForTime(currentPosition));
            flyCurrentFull.setText(JZUtils.stringForTime(currentPosition));
        }

        // Reports the time for both user and programmatic changes, but only once a media interface
        // class has been set.
        if (onPlayingListener != null && mediaInterfaceClass != null) {
            onPlayingListener.onProgressingTime(getDuration() * progress / 100);
        }
    }


    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        Timber.e("YQL onStatePreparingPlaying");
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Timber.e("YQL onStatePlaying");
        // A successful start clears any error background left by an earlier failure.
        errorBg.setVisibility(GONE);
        if (onPlayingListener != null) {
            onPlayingListener.onStartPlaying();
        }
    }


    @Override
    public void onStatePause() {
        super.onStatePause();
        Timber.e("YQL onStatePause");
        if (onPlayingListener != null) {
            onPlayingListener.onPlayPaused();
        }
    }


    @Override
    public void onCompletion() {
        Timber.e("YQL onCompletion");
        // The listener is told before super.onCompletion runs its own completion handling.
        if (onPlayingListener != null) {
            onPlayingListener.onPlayComplete();
        }
        super.onCompletion();
    }


    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        // A zero buffer value keeps the previous secondary progress.
        if (bufferProgress != 0){
            flyBottomSeekProgress.setSecondaryProgress(bufferProgress);
            flyBottomSeekProgressFull.setSecondaryProgress(bufferProgress);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        Timber.e("YQL onStateError");
        errorBg.setVisibility(VISIBLE);
        if (onPlayingListener != null) {
            // Errors are reported to the listener as a pause.
            onPlayingListener.onPlayPaused();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Timber.e("YQL onStateNormal");
    }


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Timber.e("YQL onStatePreparing");
    }


    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        errorBg.setVisibility(VISIBLE);
        Timber.e("YQL onError what:"+what +"  extra:"+extra);
    }


    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Timber.e("YQL onInfo what:"+what+"  extra:"+extra);
        // For info code 804 with a network available, only this class's onStatePause runs, so the
        // listener gets onPlayPaused; without a network the player enters the error state. Code
        // 702 re-enters the playing state, which also hides errorBg.
        if (what ==804){
            if (NetWorkUtils.IsNetWorkEnable(jzvdContext)){
                //只触发暂停，不触发开始
                onStatePause();
            }else {
                onStateError();
            }
        }else if (what == 702){ //播放缓冲完成
            onStatePlaying();
        }
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        Timber.e("YQL onPrepared ");
    }


    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        Timber.e("YQL onSeekComplete ");
    }

    @Override
    protected void touchActionUp() {
        super.touchActionUp();
        // After a drag-to-seek gesture, both bars jump to the chosen spot; example:
        // mSeekTimePosition 30000 of 120000 gives 25. A zero duration is replaced by 1 to avoid
        // dividing by zero.
        if (mChangePosition) {
            long duration = getDuration();
            if (duration == 0) {
                duration = 1;
            }
            int progress = (int) (mSeekTimePosition * 100 / duration);
            flyBottomSeekProgress.setProgress(progress);
            flyBottomSeekProgressFull.setProgress(progress);
        }
    }

    @Override
    public void resetProgressAndTime() {
        // Both bars and all four time labels go back to zero.
        super.resetProgressAndTime();
        flyBottomSeekProgress.setProgress(0);
        flyBottomSeekProgress.setSecondaryProgress(0);
        flyBottomSeekProgressFull.setProgress(0);
        flyBottomSeekProgressFull.setSecondaryProgress(0);
        flyCurrent.setText(JZUtils.stringForTime(0));
        flyTotal.setText(JZUtils.stringForTime(0));
        flyCurrentFull.setText(JZUtils.stringForTime(0));
        flyTotalFull.setText(JZUtils.stringForTime(0));
    }

    /**
     * 视频播放结束
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Forces a full bar and copies the total text to the current text, so both read the same
        // even if the last progress update fell short.
        flyBottomSeekProgress.setProgress(100);
        flyBottomSeekProgressFull.setProgress(100);
        flyCurrent.setText(flyTotal.getText());
        flyCurrentFull.setText(flyTotalFull.getText());
    }

    @Override
    public void changeUrl(JZDataSource jzDataSource, long seekToInAdvance) {
        super.changeUrl(jzDataSource, seekToInAdvance);
        // The quality label is refreshed only when more than one URL is available.
        if (jzDataSource != null && jzDataSource.urlsMap.size()>1)
            flyQuality.setText(jzDataSource.getCurrentKey().toString());
        titleTextView.setText(jzDataSource.title);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
        titleTextView.setText(jzDataSource.title);
    }

    @Override
    public void setScreenFullscreen() {
        // Swaps in the fullscreen bar and hides the base clarity button; flyQuality is shown only
        // with several URLs, otherwise its visibility is left as it was.
        super.setScreenFullscreen();
        layoutBottomNormal.setVisibility(GONE);
        layoutBottomFull.setVisibility(VISIBLE);
        clarity.setVisibility(GONE);
        if (jzDataSource.urlsMap.size()>1) {
            flyQuality.setText(jzDataSource.getCurrentKey().toString());
            flyQuality.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Swaps back to the compact bar.
        layoutBottomNormal.setVisibility(VISIBLE);
        layoutBottomFull.setVisibility(GONE);
    }

    private OnPlayingListener onPlayingListener;

    public void setOnPlayingListener(OnPlayingListener onPlayingListener) {
        this.onPlayingListener = onPlayingListener;
    }

    /**
     * Callbacks come from this player's state and progress overrides; onPlayPaused is also sent on
     * errors.
     */
    public interface OnPlayingListener {
        void onProgressingTime(long currentMils);
        void onStartPlaying();
        void onPlayPaused();
        void onPlayComplete();
    }

    /**
     * 是否拖动 倍速 设置
     * @param enable
     */
    public void setDragSpeedEnable(boolean enable) {
        // Disabling also hides the speed button, but enabling does not show it again.
        draggable = enable;
        flyBottomSeekProgress.setEnabled(enable);
        flyBottomSeekProgressFull.setEnabled(enable);
        if (!enable) flySpeed.setVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        // The base init inflates this layout, which must contain every id looked up in init.
        return R.layout.layout_ifly_jz_video;
    }

    public void isAudio(boolean isAudio) {
        // isAudio(false) makes speed and quality visible again, so calling it after
        // setDragSpeedEnable(false) or with a single URL shows buttons those paths would keep
        // hidden.
        if (isAudio){
            flySpeed.setVisibility(GONE);
            flyQuality.setVisibility(GONE);
            tvFailure.setText("音频加载失败");
        }else {
            flySpeed.setVisibility(VISIBLE);
            flyQuality.setVisibility(VISIBLE);
            tvFailure.setText("视频加载失败");
        }
    }

    /**
     * Notified from onTouch on every touch event.
     */
    public interface OnTouchedListener {
        void onTouched();
    }
}
