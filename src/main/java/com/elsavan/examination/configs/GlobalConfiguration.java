/*
 * Supplies the app's settings to the framework. These are the network stack used by
 * framework-built services, an application-level lifecycle hook, and an activity callback that
 * turns activity start and stop counts into foreground and background events. No fragment
 * callbacks are added.
 */
package com.elsavan.examination.configs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.elsavan.examination.base.EventBusTags;
import com.elsavan.examination.base.GateWay;
import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.configs.applyOptions.MyFormatPrinter;
import com.elsavan.examination.configs.applyOptions.MyGlobalHttpHandler;
import com.elsavan.examination.configs.applyOptions.MyGsonConfiguration;
import com.elsavan.examination.configs.applyOptions.MyResponseErrorListener;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.EtsX509TrustManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * @Description: App 的全局配置信息（在 AndroidManifest 中以 meta-data 声明，值为 ConfigModule）
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // 平台的根地址；初中/高中的地址由 RetrofitUrlManager 切换（CommonUtils.changeURL）
        builder.baseurl(GateWay.Companion.from().getPlatformConfig().getBaseUrl())
                .globalHttpHandler(new MyGlobalHttpHandler(context))
                .responseErrorListener(new MyResponseErrorListener())
                .gsonConfiguration(new MyGsonConfiguration())
                .formatPrinter(new MyFormatPrinter())
                .okhttpConfiguration((context1, okhttpBuilder) -> {
                    // 让 RetrofitUrlManager 切换 BaseUrl（全局域名与 Domain-Name 请求头）
                    RetrofitUrlManager.getInstance().with(okhttpBuilder);
                    // Read and write timeouts are both 20 seconds. The SSL socket factory, trust
                    // manager and hostname verifier all come from EtsX509TrustManager, so they
                    // apply to every request made on this client.
                    okhttpBuilder.writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .sslSocketFactory(EtsX509TrustManager.getSSLSocketFactory(), EtsX509TrustManager.getX509TrustManager())
                            .hostnameVerifier(EtsX509TrustManager.getHostnameVerifier());
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Registers AppLifecyclesImpl, whose attachBaseContext and onCreate store the appContext
        // that ApiManager reads.
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // 应用切到前台/后台时发出 EventBusTags.AppForeground（考后核身的倒计时据此补算后台时间）
        lifecycles.add(new Application.ActivityLifecycleCallbacks() {
            // Number of activities that have started and not yet stopped. Activity callbacks
            // arrive on the main thread, so a plain int is enough.
            private int started;

            @Override public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value, so only the step from 0 to 1 posts true.
                if (started++ == 0) EventBus.getDefault().post(new EventBusTags.AppForeground(true));
            }

            @Override public void onActivityStopped(Activity activity) {
                // The pre-decrement tests the new value. Trace: A starts (0→1, posts true), A
                // opens B and B starts (1→2), A stops (2→1), then B stops when the user leaves
                // (1→0, posts false). Android starts the incoming activity before stopping the
                // outgoing one, so moving between screens posts nothing.
                if (--started == 0) EventBus.getDefault().post(new EventBusTags.AppForeground(false));
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override public void onActivityResumed(Activity activity) {
            }

            @Override public void onActivityPaused(Activity activity) {
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
