/*
 * Handles callbacks from the push SDK's intent service. Only onReceiveClientId passes data on,
 * posting the client id as a GTMessageEvent on EventBus. Pass-through payloads and the service pid
 * are only logged. The other callbacks do nothing beyond their superclass.
 */
package com.elsavan.examination.receiver;

import android.content.Context;
import android.util.Log;

import com.elsavan.examination.base.EventBusTags;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收个推消息的服务
 * <p>
 * onReceiveMessageData处理透传消息
 * onReceiveClientId 接收cid
 * onReceiveOnlineState cid离线上线通知
 * onReceiveCommandResult各种事件处理回执
 */
public class XkPushService extends GTIntentService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.e("intentSer", "onReceiveClientId -> " + "pid = " + i);

    }


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        Log.d("intentSer", "receiver payload = " + new String(payload));

        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("intentSer", "onReceiveClientId -> " + "clientid = " + clientid);
        System.out.println(("test111"));
        // This is a plain post, not a sticky one, so only subscribers registered at this moment
        // receive the client id.
        EventBus.getDefault().post(new EventBusTags.GTMessageEvent(clientid));
        System.out.println(("2222334343434"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
