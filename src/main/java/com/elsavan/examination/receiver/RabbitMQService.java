/*
 * Keeps an MQTT subscription open inside a foreground service. onCreate subscribes with a tag
 * built from the stored mobileType and user_id. Each incoming message is parsed as JSON into an
 * MQMessage, passed through a two-second per-action duplicate filter and posted on EventBus.
 * onStartCommand makes the service foreground with a silent, hidden notification. onDestroy closes
 * the MQTT connection on a separate thread.
 */
package com.elsavan.examination.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.elsavan.examination.utils.mq.mqtt.MQTTUtils;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RabbitMQService extends Service {
    private static final String TAG = "RabbitMQService";
    /**
     * Maps each action to the time in milliseconds it last arrived. The map belongs to this
     * service instance, starts empty on each creation and gains one entry per distinct action.
     */
    HashMap<String, Long> actionMap = new HashMap<>();

    /**
     * From Android O on, a service started this way must call startForeground soon after, which
     * onStartCommand does.
     */
    public static void initRabbitMQService(Context mContext) {
        Intent intent = new Intent(mContext, RabbitMQService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
    }



    public static void stopRabbitMQService(Context mContext) {
        final Intent intent = new Intent(mContext, RabbitMQService.class);
        mContext.stopService(intent);
    }



    @Override
    public void onCreate() {
        super.onCreate();
        int mobileType = (int) SpUtils.get(this, "mobileType", 1);
        String userId = (String) SpUtils.get(this, "user_id", "");
        // mobileType 2 selects "exam_" and any other value, including the default 1, keeps
        // "monitor_". An empty user_id yields "monitor_" alone.
        String tagId = "monitor_" + userId;
        if (mobileType == 2) {
            tagId = "exam_" + userId;
        }
        Log.e("MQTTUtils", "tagId：" + tagId);
        MQTTUtils.getInstance().receiveOrderMessage(tagId, new MQTTUtils.ReceiveMessageListener() {
            @Override
            public void receiveMessage(String message) {
                //接受
                dealReceiveMessage(message);
            }
        }, new MQTTUtils.MQTTEventListener() {
            @Override
            public void sendEvent(String eventName, String message) {
                Log.e("MQTTUtils", ".MQTTEvent：" + eventName + "---" + message);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.tag(TAG).e("onStartCommand");
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "mqservice";
            String CHANNEL_ONE_NAME = "mqservice";
            // IMPORTANCE_MIN with badges and lights off and secret lock-screen visibility keeps
            // the required notification as unobtrusive as possible.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            notificationChannel.setShowBadge(false);//是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ONE_ID);
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // The notification id passed to startForeground must not be 0.
        startForeground(1, notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }
    @Override
    public void onDestroy() {
        // close runs on its own thread so that onDestroy, which runs on the main thread, does not
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MQTTUtils.getInstance().close();
            }
        }).start();
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
        Timber.tag(TAG).e("onDestroy");
    }

    /**
     * 1、验证duplicate
     * 2、解析接受消息
     */
    public void dealReceiveMessage(String message) {
        Log.e("MQTTUtils", "dealReceiveMessage 接收到: " + new Gson().toJson(message));
        // A parse failure, or a null result such as from empty input, throws inside this block.
        // The exception is logged and that message is dropped.
        try {
            //解析message数据
            MQMessage mqMessage = new Gson().fromJson(message, MQMessage.class);
            //判断去重
            boolean needPost = isNeedPost(mqMessage);
            //发送message数据
            if (needPost) {
                EventBus.getDefault().post(mqMessage);
            }
        } catch (Exception e) {
            Log.e("MQTTUtils", "dealReceiveMessage.Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The stored time is updated on every arrival, including dropped ones, so repeats that stay
     * under 2 s apart keep being dropped. Example: an action arrives at 0 s and is posted; at 1 s
     * the gap is 1, so it is dropped and the stored time becomes 1 s; at 5 s the gap is 4, so it
     * is posted. Messages with a null action share one entry, because HashMap allows a null key.
     */
    private boolean isNeedPost(MQMessage rmqMessage) {
        if (actionMap.get(rmqMessage.getAction()) != null) {
            long count = actionMap.get(rmqMessage.getAction());
            actionMap.put(rmqMessage.getAction(), System.currentTimeMillis());
            long secondsDiff = DateUtils.calTowDateOfSecond(new Date(), new Date(count));
            long abss = Math.abs(secondsDiff);
            if (abss < 2) {
                return false;
            }
        } else {
            //无数据，直接发送。
            actionMap.put(rmqMessage.getAction(), System.currentTimeMillis());
        }
        return true;
    }

}
