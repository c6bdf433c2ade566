/*
 * Main screen of the exam app. On creation it points network calls at the platform server, starts
 * a two-minute timer that checks the stored auth token, and asks once about notifications. It also
 * sets up push, crash reporting and analytics, and builds a two-tab bottom bar that swaps a home
 * fragment and a profile fragment. Each resume re-checks the draw-over-other-apps permission, and
 * showDialog keeps the prompt from stacking while the settings screen is open. Push client ids
 * that arrive as events are posted to the server with the stored user id, and destruction cancels
 * the timer and stops RabbitMQService.
 */
package com.elsavan.examination.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.ui.fragments.HomeFragment;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
import com.elsavan.examination.mvp.ui.widget.bottombar.BottomBar;
import com.elsavan.examination.mvp.ui.widget.bottombar.BottomBarTab;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.oss.OssFileUtils;
import com.igexin.sdk.PushManager;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.yokeyword.fragmentation.ISupportFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends CustomNormalBaseActivity {
    private Timer checkTimer;
    /**
     * Period of the token check timer: 2 × 60 × 1000 = 120000 ms, which is two minutes.
     */
    private static final long AUTO_UPDATE_INTERVAL = 2 * 60 * 1000;   //自动更新时间

    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;
    @BindView(R.id.statusView)
    View statusView;
    /**
     * Index 0 holds the home fragment and index 1 the profile fragment; tab positions from the
     * bottom bar index straight into this array.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[2];
    private BottomBarTab homeTab;
    private BottomBarTab userTab;
    private BottomBarTab examTab, learningTab;
    private ImmersionBar mImmersionBar;

    /**
     * True while the overlay permission prompt has been shown and no result with request code 100
     * has come back; it keeps onResume from prompting again.
     */
    private boolean showDialog = false;
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists whenever initData or a tab switch
        // configures the status bar.
        mImmersionBar = ImmersionBar.with(this);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Sets the global base URL that RetrofitUrlManager applies to later Retrofit calls.
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.PLATFORM_SERVER);
        // Starts the periodic token check; the timer lives until onDestroy.
        onUpdateResume();

        // The prompt appears only until a choice is saved; Cancel stores nothing, so it is asked
        // again the next time the activity is created.
        if (!SpUtils.contains(this, "message_setting")) {
            showDialogMessage();
        }
        initGTSDK();
        // Crash reports are tagged with "<user_id>-<userName>", device id "<user_id>-<model>" and
        // a prefixed model, with "" for any missing preference; for example, id 42 with no stored
        // name gives user id "42-".
        CrashReport.setUserId(mContext, SpUtils.get(this, "user_id", "") + "-" +
                SpUtils.get(this,
                        "userName", ""));
        CrashReport.setDeviceId(mContext, SpUtils.get(this, "user_id", "") + "-" +
                Build.MODEL);
        CrashReport.setDeviceModel(mContext, "考试机-" + Build.MODEL);
        CrashReport.setAppVersion(mContext, DeviceUtils.getVersionName(mContext));

        // Umeng event map filled by CommonUtils with common fields, then logged as a login event.
        HashMap<String, Object> map = new HashMap<>();
        CommonUtils.getUmengMap(this, map);
        MobclickAgent.onEventObject(this, "examPhone_login", map);

        OssFileUtils.INSTANCE.updateOssRemotePath(this);
    }

    public void showDialogMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_notification_switch,
                null);
        Switch notificationSwitch = view.findViewById(R.id.notificationSwitch);
        builder.setView(view);
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The switch value is saved either way, so the dialog will not return; only an
                // enabled switch leads on to the system notification settings.
                boolean isChecked = notificationSwitch.isChecked();
                SpUtils.put(MainActivity.this, "message_setting", isChecked);
                if (isChecked) {
                    popToWindows();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public void popToWindows() {
        //直接跳转到应用通知设置的代码：
        Intent intent = new Intent();
        // Opens the system page with this app's notification settings, chosen by package name.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while a prompt is pending; returning from the overlay settings screen delivers
        // onActivityResult before onResume, so the flag is already cleared and the permission is
        // checked again.
        if (!showDialog) {
            requestDrawOverlayPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the token timer so its thread stops with the activity.
        onUpdatePause();
        RabbitMQService.stopRabbitMQService(this);
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Initial status bar: transparent with dark icons, matching the home tab that is shown
        // first.
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
        initBottomBar();
    }

    public void initGTSDK() {
        // 初始化 SDK
        PushManager.getInstance().preInit(this);
        PushManager.getInstance().initialize(this);
    }


    private void initBottomBar() {
        // Fragments must be in place before tabs are added, because selecting a tab indexes
        // mFragments.
        addFragment();
        homeTab = new BottomBarTab(mContext, R.mipmap.tab_icon_home_sel, R.mipmap.tab_icon_home_nor, "首页");
        userTab = new BottomBarTab(mContext, R.mipmap.tab_icon_my_sel, R.mipmap.tab_icon_my_nor, "我的");

        bottomBar
                .addItem(homeTab)
                .addItem(userTab);
        homeTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        userTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the fragment for the new position and hides the previous one; both index
                // mFragments, so tab order must match array order.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                switch (position) {
                    case 0:
                        // Home uses dark status bar text; the profile tab below switches to light
                        // text.
                        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
                        break;
                    case 1:
                        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    private void addFragment() {
        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up rather than added again, which would stack duplicates; on a fresh start both
        // are loaded with index 0 visible.
        if (findFragment(HomeFragment.class) == null) {
            mFragments[0] = new HomeFragment();
            mFragments[1] = new MineFragment();
            loadMultipleRootFragment(R.id.fragment_contain, 0, mFragments);
        } else {
            mFragments[0] = findFragment(HomeFragment.class);
            mFragments[1] = findFragment(MineFragment.class);
        }
    }

    /**
     * 首次请求绘制悬浮窗权限
     */
    public void requestDrawOverlayPermission() {
        // 请求悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            // Marks the prompt as pending before showing it; only onActivityResult clears the
            // flag.
            showDialog = true;
            CommonUtils.showDialogHint(this, "需允许悬浮框权限,才能进行考试", "权限申请", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI opens the settings screen directly on this app's overlay
                    // permission; 100 is the request code onActivityResult matches.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 100 clears the flag, whether or not permission was granted; the next
        // onResume checks again.
        if (requestCode == 100) {
            showDialog = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back twice within 2000 ms exits. A press at 10000 ms sets firstTime; a second press at
        // 11500 ms gives 1500 < 2000 and finishes, while one at 12500 ms only shows the hint again
        // and restarts the window.
        long c = System.currentTimeMillis();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (c - firstTime < 2000) {
                    // Lets Umeng save its session data before the activity finishes.
                    MobclickAgent.onKillProcess(this);
                    finish();
                } else {
                    CommonUtils.toast("再按一次返回键退出");
                    firstTime = System.currentTimeMillis();
                }
                // Back is always consumed here, so the default handling never closes the activity
                // on its own.
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void onUpdateResume() {
        // Cancelling first ensures that at most one timer runs at a time.
        stopAutoUpdateTimer();
        startAutoUpdate();
    }

    private void onUpdatePause() {
        stopAutoUpdateTimer();
    }

    private void startAutoUpdate() {
        // The null check keeps a second call from creating another timer; stopAutoUpdateTimer
        // resets the field to null.
        if (checkTimer == null) {
            checkTimer = new Timer();
            // Delay 0 runs the first check at once and then every AUTO_UPDATE_INTERVAL on the
            // Timer's background thread; enqueue delivers the callbacks asynchronously.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i("test1111", "getUserInfo");
                    // The token is read fresh on each run, so a changed authCode is picked up on
                    // the next tick; an absent one is sent as "".
                    String token = (String) SpUtils.get(mContext, "authCode", "");
                    ApiManager.getInstance().userService().checkToken(token)
                            .enqueue(new MyCallback<BaseResponse>() {
                                @Override
                                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                    super.onResponse(call, response);

                                }


                                @Override
                                public void onFailure(Call<BaseResponse> call, Throwable t) {
                                    super.onFailure(call, t);
                                }
                            });

                }
            }, 0, AUTO_UPDATE_INTERVAL);
        }
    }

    private void stopAutoUpdateTimer() {
        if (checkTimer != null) {
            // Cancel stops future runs; resetting to null lets startAutoUpdate create a new timer,
            // since a cancelled Timer cannot be scheduled again.
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * EventBus delivers each GTMessageEvent here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushGTCidToServer(EventBusTags.GTMessageEvent event) {
        Log.i("test1111", "cid push1111");
        if (event != null) {
            Log.i("test1111", "cid push");
            String userId = (String) SpUtils.get(mContext, "user_id", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", userId);
            map.put("cid", event.getCid());
            map.put("type", "0");
            // Serialized body such as {"userId":"42","cid":"abc","type":"0"}; HashMap order is not
            // fixed, so the keys may appear in any order.
            String json = new Gson().toJson(map);
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("application/json"), json);
            ApiManager.getInstance().userService().submitCid(requestBody)
                    .enqueue(new MyCallback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            super.onResponse(call, response);
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            super.onFailure(call, t);
                        }
                    });
        }
    }

    public void setAutoTimeZone(int autoTimeZone) {
        // Writes the global automatic time zone setting; 1 turns it on and 0 turns it off.
        Settings.Global.putInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, autoTimeZone);
    }

}
