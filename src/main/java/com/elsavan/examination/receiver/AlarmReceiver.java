/*
 * Runs a heartbeat loop driven by AlarmManager. startReceiver enables this receiver, stamps
 * "latest_heart_detect_time" with the current time and schedules the first alarm with count 0.
 * Each onReceive compares that stored time with now. If they are 30 or more seconds apart, it
 * posts "examDetectError" on EventBus and does not reschedule. Otherwise it sends an MQTT
 * heartbeat on even counts and schedules the next alarm 5 seconds later. onReceive only reads the
 * stored time and never writes it, and stopReceiver disables the component.
 */
package com.elsavan.examination.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQConstant;
import com.elsavan.examination.utils.mq.mqtt.MQTTMessageUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which is an even count, so that alarm sends a heartbeat.
        int count = intent.getIntExtra("count", 0);
        // With the current time as the default, a missing value gives a difference of 0 and passes
        // the check.
        long latest_heart_detect_time = (long) SpUtils.getBusinessData(context, "latest_heart_detect_time", System.currentTimeMillis());
        long secondsDiff = DateUtils.calTowDateOfSecond(new Date(), new Date(latest_heart_detect_time));
        // The absolute value makes a stored time in the future fail the check just as a past one
        // does.
        long abss = Math.abs(secondsDiff);
        // For example, a value stored 31 s ago gives 31, which is at least 30, so the error is
        // posted. Returning before setTriggerTime ends the alarm chain, and only startReceiver
        // restarts it.
        if (abss >= 30) {
            //最近一次心跳检测时间与当前时间差超过30s，抛出数据冲突。
            EventBus.getDefault().post("examDetectError");
            return;
        }
        // Alarms fire every 5 s, so even counts give one heartbeat per 10 s: count 0 sends, 1
        // skips, 2 sends.
        if (count % 2 == 0) {
            Timber.tag(TAG).i("发送消息:" + count);
            // mobileType 1, which is also the default, sends the exam action; any other value
            // sends the monitor action.
            int mobileType = (int) SpUtils.get(context, "mobileType", 1);
            if (mobileType == 1) {
                MQTTMessageUtils.postExamAction(context, MQConstant.MOBILE_ACTION_EXAM.ACTION_EXAM_HEART_DETECT);
            } else {
                MQTTMessageUtils.postMonitorAction(context, MQConstant.MOBILE_ACTION_MONITOR.ACTION_MONITOR_HEART_DETECT);
            }
        }
        // Pre-increment, so the next alarm carries count + 1 (0 gives 1, then 2). Even counts send
        // this phone's heartbeat.
        setTriggerTime(context, ++count);
    }


    /**
     * The timestamp is written before scheduling so that the first alarm, 5 s later, is inside the
     * 30 s window.
     */
    public static void startReceiver(Context context) {
        ComponentName receiver = new ComponentName("com.iflytek.examination.helper", AlarmReceiver.class.getName());
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        SpUtils.putBusinessData(context, "latest_heart_detect_time", System.currentTimeMillis());
        setTriggerTime(context, 0);
    }

    public static void stopReceiver(Context context) {
        ComponentName receiver = new ComponentName("com.iflytek.examination.helper", AlarmReceiver.class.getName());
        PackageManager pm = context.getPackageManager();
        // While the component is disabled, broadcasts aimed at it are not delivered, so a pending
        // alarm does not reach onReceive.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Request code 0 and an intent with the same component give the same PendingIntent every time.
     * FLAG_UPDATE_CURRENT swaps in the new count, and setExact then replaces the earlier alarm
     * instead of adding a second one.
     */
    private static void setTriggerTime(Context context, int i) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAtTime = SystemClock.elapsedRealtime() + 5000;
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("count", i);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME measures time since boot and does not wake a sleeping device; the alarm
        // fires once, so each onReceive must schedule the next.
        manager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
    }
}
