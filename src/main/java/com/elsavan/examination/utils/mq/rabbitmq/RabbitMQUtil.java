/*
 * Lazily created singleton that forwards a message to MQTTUtils.publishMessage, using the routing
 * key as the topic, and passes the publish result on to the caller's listener.
 */
package com.elsavan.examination.utils.mq.rabbitmq;

import com.elsavan.examination.utils.mq.mqtt.MQTTUtils;

import timber.log.Timber;

/**
 * RabbitMQ 发送入口。应用的消息走 MQTT（MQTTUtils）：routingKey 即主题，经同一个连接发布，
 * 结果通过 listener 报告（没有连接时不回调，同 MQTTUtils.publishMessage）。
 */
public class RabbitMQUtil {

    private static volatile RabbitMQUtil instance;

    public interface SendMessageListener {
        void sendMessage(boolean isSuccess);
    }

    private RabbitMQUtil() {
    }

    public static RabbitMQUtil getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (RabbitMQUtil.class) {
                if (instance == null) {
                    instance = new RabbitMQUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 按 routingKey 发送消息
     */
    public void sendRoutingKeyMessage(String message, String routingKey, SendMessageListener listener) {
        Timber.tag("RabbitMQUtil").i("send to %s", routingKey);
        MQTTUtils.getInstance().publishMessage(routingKey, message, new MQTTUtils.SendMessageListener() {
            @Override
            public void sendMessage(boolean success) {
                // A null listener is allowed; the result is then dropped.
                if (listener != null) {
                    listener.sendMessage(success);
                }
            }
        });
    }
}
