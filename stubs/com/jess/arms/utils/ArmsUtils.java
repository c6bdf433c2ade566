// Stand-in for the MVPArms framework (com.jess.arms): static helpers around the AppComponent and AppManager.
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /**
     * The AppComponent of the application behind the context, which must implement App.
     */
    @NonNull
    public static AppComponent obtainAppComponentFromContext(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof App)) {
            throw new IllegalStateException(app + " must implement " + App.class.getName());
        }
        return ((App) app).getAppComponent();
    }

    public static void startActivity(Class<?> activityClass) {
        AppManager.getAppManager().startActivity(activityClass);
    }

    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    public static void killAll() {
        AppManager.getAppManager().killAll();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void makeText(Context context, String text) {
        // Each call creates and shows a new Toast, unlike MVPArms, which keeps one Toast and sets
        // its text so that a newer message replaces the one on screen.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
