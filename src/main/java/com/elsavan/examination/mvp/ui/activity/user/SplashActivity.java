/*
 * Shows the splash layout, then uses flags saved in shared preferences to choose the privacy page,
 * the login screen, the client picker or one of two home screens. If privacy has not been agreed,
 * it opens the privacy page and finishes at once. Otherwise a runnable posted with a 2-second
 * delay signs the user in with the analytics SDK, may switch the base URL by userType, starts the
 * message-queue service when a mobile type is stored, and opens the next screen. onDestroy drops
 * that runnable if it has not run yet.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.activity.MainActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.HomeMonitorActivity;
import com.elsavan.examination.receiver.RabbitMQService;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends CustomNormalBaseActivity {
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity, and the delayed routing runs on the UI thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    //启动页布局
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }


    //页面的初始化操作
    @Override
    public void initData(Bundle savedInstanceState) {
        // The stored value is cast to Boolean; the false default sends a first launch to the
        // privacy page.
        if ((Boolean) SpUtils.get(this, "isAgreePrivacy", false)) {
            // Read before the delay, so a change to the flag during the 2-second wait is not seen.
            boolean isLogin = (Boolean) SpUtils.get(this, "isLogin", false);
            mHandler.postDelayed(() -> {
                if (isLogin) {
                    // The -1 default signs in with the unknown label and keeps the URL; 0 and 1
                    // switch the URL before signing in; any other value does neither. The user
                    // name is sent as user_id-userName.
                    final int userType = (int) SpUtils.get(this, "userType", -1);
                    final String userName = (String) SpUtils.get(this, "user_id", "") + "-" + (String) SpUtils.get(this, "userName", "");
                    if (userType == -1) {
                        MobclickAgent.onProfileSignIn("未知", userName);
                    } else if (userType == 0) {
                        CommonUtils.changeURL(userType);
                        MobclickAgent.onProfileSignIn("初中", userName);
                    } else if (userType == 1) {
                        CommonUtils.changeURL(userType);
                        MobclickAgent.onProfileSignIn("高中", userName);
                    }
                    // 0, the default, means no client type has been chosen, so the picker opens; 1
                    // opens MainActivity and any other non-zero value opens HomeMonitorActivity,
                    // both after starting the RabbitMQ service with the application context.
                    int mobileType = (int) SpUtils.get(this, "mobileType", 0);
                    if (mobileType != 0) {
                        RabbitMQService.initRabbitMQService(getApplicationContext());
                        if (mobileType == 1) {
                            ArmsUtils.startActivity(MainActivity.class);
                        } else {
                            ArmsUtils.startActivity(HomeMonitorActivity.class);
                        }
                    } else {
                        ArmsUtils.startActivity(SelectMobileClientActivity.class);
                    }
                } else {
                    ArmsUtils.startActivity(LoginActivity.class);
                }
                // Analytics setup runs on every delayed path, after the next screen has been
                // started.
                UMConfigure.init(this, "YOUR_UMENG_APPKEY", "APP", UMConfigure.DEVICE_TYPE_PHONE, "");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // Finishing removes the splash from the back stack.
                SplashActivity.this.finish();
            }, 2000);
        } else {
            ArmsUtils.startActivity(PrivacyPageActivity.class);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so leaving within the 2 seconds stops the
        // routing from starting any screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
