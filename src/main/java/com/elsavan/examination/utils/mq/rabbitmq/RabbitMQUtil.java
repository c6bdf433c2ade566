package com.elsavan.examination.utils.mq.rabbitmq;

import timber.log.Timber;

/**
 * RabbitMQ 发送入口。应用的消息走 MQTT（MQTTUtils），这里没有 RabbitMQ 连接：
 * 每次发送都通过 listener 报告失败。
 */
public class RabbitMQUtil {

    private static volatile RabbitMQUtil instance;

    public interface SendMessageListener {
        void sendMessage(boolean isSuccess);
    }

    private RabbitMQUtil() {
    }

    public static RabbitMQUtil getInstance() {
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
     * 按 routingKey 发送消息；没有可用连接，结果总是 false
     */
    public void sendRoutingKeyMessage(String message, String routingKey, SendMessageListener listener) {
        Timber.tag("RabbitMQUtil").w("no RabbitMQ connection, message to %s not sent", routingKey);
        if (listener != null) {
            listener.sendMessage(false);
        }
    }
}
