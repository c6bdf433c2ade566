/*
 * Publishes exam and monitor actions over two routes: the send methods hand a JSON MQMessage to
 * the RabbitMQUtil singleton with a routing key, while the post methods read authCode and user_id
 * from SpUtils, build a prefixed message id and pass a JSON body to the HTTP service from
 * ApiManager. postMessage serializes with Gson and starts request at a failure count of zero.
 * request runs asynchronously and calls itself again on a failed or unsuccessful response, so each
 * post makes at most three attempts. Results of both routes are only logged, and no caller is told
 * the outcome.
 */
package com.elsavan.examination.utils.mq.rabbitmq;

import android.content.Context;

import com.google.gson.Gson;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.mq.MQMessage;
import com.iflytek.mobilex.utils.StringUtils;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class RMQMessageUtils {
    /**
     * Sends a type-1 message with an empty description on the exam_test routing key; the listener
     * only logs whether the publish succeeded.
     */
    public static void sendExamAction(String action) {
        RabbitMQUtil.getInstance().sendRoutingKeyMessage(new Gson().toJson(new MQMessage(1, action, "")),"exam_test", new RabbitMQUtil.SendMessageListener() {
            @Override
            public void sendMessage(boolean isSuccess) {
                Timber.tag("test1111").e("isSuccess:"+isSuccess);
            }
        });
    }

    public static void sendExamActionAndMessage(String action,String des) {
        RabbitMQUtil.getInstance().sendRoutingKeyMessage(new Gson().toJson(new MQMessage(1, action, des)),"exam_test", new RabbitMQUtil.SendMessageListener() {
            @Override
            public void sendMessage(boolean isSuccess) {
                Timber.tag("test1111").e("isSuccess:"+isSuccess);
            }
        });
    }

    /**
     * Same as sendExamAction but with type 2 on the monitor_test routing key.
     */
    public static void sendMonitorAction(String action) {
        RabbitMQUtil.getInstance().sendRoutingKeyMessage(new Gson().toJson(new MQMessage(2, action, "")),"monitor_test", new RabbitMQUtil.SendMessageListener() {
            @Override
            public void sendMessage(boolean isSuccess) {
                Timber.tag("test1111").e("isSuccess:"+isSuccess);
            }
        });
    }
    public static void sendMonitorActionAndMessage(String action,String des) {
        RabbitMQUtil.getInstance().sendRoutingKeyMessage(new Gson().toJson(new MQMessage(2, action, des)),"monitor_test", new RabbitMQUtil.SendMessageListener() {
            @Override
            public void sendMessage(boolean isSuccess) {
                Timber.tag("test1111").e("isSuccess:"+isSuccess);
            }
        });
    }

    /**
     * Posts the action with an empty JSON object as its description, under a fresh id prefixed
     * EM_.
     */
    public static void postExamAction(Context mContext, String action) {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");
        String user_id = (String) SpUtils.get(mContext, "user_id", "111111");
        String messageId = "EM_" + UUID.randomUUID().toString();
        postMessage(authCode,new MQMessage(action, "{}", messageId, user_id));
    }

    public static void postExamMessage(Context mContext, String action, String des, String messageId) {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");
        String user_id = (String) SpUtils.get(mContext, "user_id", "111111");
        if (StringUtils.isBlank(messageId)) {
            messageId = "EM_" + UUID.randomUUID().toString();
        } else {
            // Replaces everything up to the first underscore with ER_, so EM_abc becomes ER_abc;
            // with no underscore, indexOf returns -1 and the whole id is kept, so x12 becomes
            // ER_x12.
            messageId = "ER_" + messageId.substring(messageId.indexOf("_") + 1, messageId.length());
        }
        postMessage(authCode,new MQMessage(action, des, messageId, user_id));
    }

    public static void postMonitorAction(Context mContext, String action) {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");
        String user_id = (String) SpUtils.get(mContext, "user_id", "111111");
        String messageId;
        messageId = "MM_" + UUID.randomUUID().toString();
        postMessage(authCode,new MQMessage(action, "{}", messageId, user_id));
    }

    /**
     * Monitor counterpart of postExamMessage, using MM_ for new ids and MR_ for ids rewritten from
     * a given one.
     */
    public static void postMonitorMessage(Context mContext, String action, String des, String messageId) {
        String authCode = (String) SpUtils.get(mContext, "authCode", "");
        String user_id = (String) SpUtils.get(mContext, "user_id", "111111");
        if (StringUtils.isBlank(messageId)) {
            messageId = "MM_" + UUID.randomUUID().toString();
        } else {
            messageId = "MR_" + messageId.substring(messageId.indexOf("_") + 1, messageId.length());
        }
        postMessage(authCode,new MQMessage(action, des, messageId, user_id));
    }

    private static void postMessage(final String token,MQMessage message) {
        final String requestBodyStr = new Gson().toJson(message);
        request(0,token,requestBodyStr);
    }


    /**
     * failCount is the number of attempts already failed; the same token and body string are
     * reused on every retry.
     */
    private static void request(final int failCount,final String token,final String requestBodyStr){
        ApiManager.getInstance().commonService()
                .postMqMessage(token,
                        RequestBody.create(MediaType.parse("application/json"),
                                requestBodyStr)
                ).enqueue(new MyCallback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                super.onResponse(call, response);
                // A response counts as success only when a body was parsed and its isSuccess flag
                // holds; an HTTP error status or a false flag takes the retry path.
                if (response.body() != null && response.body().isSuccess()) {
                    Timber.tag("test111").e("发送成功:"+requestBodyStr);
                } else {
                    Timber.tag("test111").e("发送失败:"+requestBodyStr);
                    // Retries while the next count stays below 3: failures at counts 0 and 1
                    // retry, and a failure at count 2 stops, giving three attempts in all.
                    if ((failCount+1) < 3) {
                        RMQMessageUtils.request(failCount+1,token,requestBodyStr);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                super.onFailure(call, t);
                Timber.tag("test111").e("发送错误："+requestBodyStr);
                // Call failures such as network errors share the same three-attempt cap as
                // unsuccessful responses.
                if ((failCount+1) < 3) {
                    RMQMessageUtils.request(failCount+1,token,requestBodyStr);
                }
            }
        });
    }
}
