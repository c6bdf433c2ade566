/*
 * Builds exam and monitor status messages for the current user and publishes them over MQTT to
 * that user's topic. Each public method reads the id stored under "user_id" and forms the tag
 * exam_<uid> or monitor_<uid>. It then wraps the action, data, a prefixed message id and the uid
 * in an MQMessage and hands it to postMessage. postMessage serialises the message with Gson and
 * publishes it through the MQTTUtils singleton, which can only send once receiveOrderMessage has
 * created its client.
 */
package com.elsavan.examination.utils.mq.mqtt;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQConstant;
import com.elsavan.examination.utils.mq.MQMessage;
import com.iflytek.mobilex.utils.StringUtils;

import java.util.UUID;

public class MQTTMessageUtils {

    /**
     * Sends the action with an empty JSON object as data and a fresh EM_ id.
     */
    public static void postExamAction(Context mContext, String action){
        String uid = (String) SpUtils.get(mContext,"user_id","111111");
        String tagId = "exam_"+ uid;
        String messageId = MQConstant.PRE_MESSAGE.PRE_EM + UUID.randomUUID().toString();
        MQMessage mqMessage = new MQMessage(action,"{}",messageId,uid);
        postMessage(tagId,mqMessage);
    }

    public static void postExamAction(Context mContext, String action, String data){
        String uid = (String) SpUtils.get(mContext,"user_id","111111");
        String tagId = "exam_"+ uid;
        String messageId = MQConstant.PRE_MESSAGE.PRE_EM + UUID.randomUUID().toString();
        MQMessage mqMessage = new MQMessage(action,data,messageId,uid);
        postMessage(tagId,mqMessage);
    }

    /**
     * Reply form. A blank messageId gets a fresh EM_ id. Otherwise everything after the first
     * underscore is kept behind ER_, so EM_abc becomes ER_abc. An id with no underscore, such as
     * abc, also becomes ER_abc, because indexOf returns -1 and the substring starts at 0.
     */
    public static void postExamMessage(Context mContext,String messageType, String data, String messageId){
        String uid = (String) SpUtils.get(mContext,"user_id","111111");
        String tagId = "exam_"+ uid;
        String actionType;
        if(StringUtils.isBlank(messageId)){
            actionType=MQConstant.PRE_MESSAGE.PRE_EM + UUID.randomUUID().toString();
        }else{
            messageId = messageId.substring(messageId.indexOf("_")+1,messageId.length());
            actionType=MQConstant.PRE_MESSAGE.PRE_ER+messageId;
        }
        MQMessage mqMessage = new MQMessage(messageType,data,actionType,uid);
        postMessage(tagId,mqMessage);
    }

    /**
     * Monitor counterpart of postExamAction, using the monitor_ tag and an MM_ id.
     */
    public static void postMonitorAction(Context mContext,String action){
        String uid = (String) SpUtils.get(mContext,"user_id","111111");
        String tagId = "monitor_"+ uid;
        String messageId = MQConstant.PRE_MESSAGE.PRE_MM + UUID.randomUUID().toString();
        MQMessage mqMessage = new MQMessage(action,"{}",messageId,uid);
        postMessage(tagId,mqMessage);
    }

    /**
     * Same id rule as postExamMessage but with MM_ and MR_, so MM_abc becomes MR_abc.
     */
    public static void postMonitorMessage(Context mContext,String messageType, String data, String messageId){
        String uid = (String) SpUtils.get(mContext,"user_id","111111");
        String tagId = "monitor_"+ uid;
        String actionType;
        if(StringUtils.isBlank(messageId)){
            actionType=MQConstant.PRE_MESSAGE.PRE_MM + UUID.randomUUID().toString();
        }else{
            messageId = messageId.substring(messageId.indexOf("_")+1,messageId.length());
            actionType=MQConstant.PRE_MESSAGE.PRE_MR+messageId;
        }
        MQMessage mqMessage = new MQMessage(messageType,data,actionType,uid);
        postMessage(tagId,mqMessage);
    }

    /**
     * Any exception is logged here and the caller gets no result.
     */
    private static void postMessage(String tagId,MQMessage message){
        String requestBody = new Gson().toJson(message);
        try {
            // Starts the send chain with no failures counted.
            requestMqtt(0,tagId,requestBody);
        } catch (Exception e) {
            Log.e("MQTTMessageUtils", "publish to " + tagId + " failed", e);
        }

    }

    // 发送失败时重试，最多共发送 3 次
    private static void requestMqtt(int failCount,String tagId, String requestBodyStr){
        MQTTUtils.getInstance().publishMessage(tagId,requestBodyStr, new MQTTUtils.SendMessageListener() {
            @Override
            public void sendMessage(boolean success) {
                // Retries run from the listener callback, not in a loop, so each one follows a
                // reported failure. A first failure makes the count 1 and a second makes it 2,
                // both of which resend. A third failure makes it 3, which stops.
                if(!success){
                    int count = failCount + 1;
                    if(count<3){
                        requestMqtt(count,tagId,requestBodyStr);
                    }
                }
            }
        });
    }
}
