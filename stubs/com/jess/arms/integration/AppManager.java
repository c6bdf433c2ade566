// Stand-in for the MVPArms framework (com.jess.arms): keeps the stack of live activities and starts
// activities from the top one.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class AppManager {
    private static volatile AppManager sAppManager;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Application mApplication;
    private volatile Activity mCurrentActivity;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /**
     * Binds the manager to the application; activities of an earlier application (a new process
     * in the same VM, as under tests) are forgotten.
     */
    public AppManager init(Application application) {
        if (mApplication != application) {
            synchronized (mActivityList) {
                mActivityList.clear();
            }
            mCurrentActivity = null;
        }
        this.mApplication = application;
        return this;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(@Nullable Activity activity) {
        mCurrentActivity = activity;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The resumed activity if there is one, otherwise the most recently created activity that is
     * not finishing.
     */
    @Nullable
    public Activity getTopActivity() {
        Activity current = mCurrentActivity;
        if (current != null && !current.isFinishing()) {
            return current;
        }
        synchronized (mActivityList) {
            for (int i = mActivityList.size() - 1; i >= 0; i--) {
                Activity activity = mActivityList.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the top activity; with none, starts from the application as a new task.
     */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application().startActivity(intent);
    }

    public void startActivity(Class<?> activityClass) {
        Activity top = getTopActivity();
        startActivity(new Intent(top != null ? top : application(), activityClass));
    }

    private Application application() {
        if (mApplication == null) {
            throw new IllegalStateException("AppManager has no Application: the AppComponent is not built yet");
        }
        return mApplication;
    }

    /**
     * Finishes every known activity and forgets them at once, so a following startActivity runs
     * from the application.
     */
    public void killAll() {
        List<Activity> activities;
        synchronized (mActivityList) {
            activities = new ArrayList<>(mActivityList);
            mActivityList.clear();
        }
        mCurrentActivity = null;
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void appExit() {
        killAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
