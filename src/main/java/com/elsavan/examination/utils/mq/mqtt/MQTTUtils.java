/*
 * Keeps one lazily created MQTT client for the process and uses it to subscribe and publish on
 * per-tag topics under Config.parentTopic. receiveOrderMessage must run first: it creates the
 * client with the ID groupId@@@tag, sets credentials and connects. Once connected, it subscribes
 * to parentTopic/tag and passes arriving payloads and lifecycle events to the given listeners.
 * publishMessage sends on that client and reports each outcome through SendMessageListener; after
 * a failure while disconnected it reconnects, recovering the tag from the client ID. close
 * unsubscribes, disconnects and drops the client, so the next receiveOrderMessage builds a fresh
 * one.
 */
package com.elsavan.examination.utils.mq.mqtt;

import android.util.Log;

import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTUtils {
    private MqttAndroidClient mqttAndroidClient;
    MqttConnectOptions mqttConnectOptions;
    /**
     * Set true by every connect success path and false by connect failures; publishMessage reads
     * it to decide whether a failed publish starts a reconnect.
     */
    private boolean connect = false;
    private static MQTTUtils singleton;

    public interface ReceiveMessageListener{
        void receiveMessage(String message);
    }
    public interface SendMessageListener{
        void sendMessage(boolean success);
    }

    public interface MQTTEventListener{
        void sendEvent(String eventName,String data);
    }

    private MQTTUtils(){
    }

    /**
     * Double-checked lazy creation; the class lock is taken only while the instance is still null.
     */
    public static MQTTUtils getInstance(){
        if (singleton == null) {
            synchronized (MQTTUtils.class) {
                if (singleton == null) {
                    singleton = new MQTTUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Only the first call after creation or close has any effect. Once mqttAndroidClient exists,
     * later calls do nothing, so their tag and listeners are ignored. The client ID ends with the
     * tag after "@@@", and publishMessage and close parse it back out.
     */
    public void receiveOrderMessage(final String tag, final ReceiveMessageListener listener, final MQTTEventListener eventListener){
        // 指定 Client ID, Client ID 通过 GroupID@@@DeviceID 的形式组成。
        String clientId = Config.groupId + "@@@" + tag;
        if(mqttAndroidClient == null){
            Log.e("test1111111", "mqtt:" + Config.serverUri);
            mqttAndroidClient = new MqttAndroidClient(AppLifecyclesImpl.appContext, Config.serverUri, clientId);
            // These callbacks keep this call's tag and listeners for the life of the client.
            mqttAndroidClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean b, String s) {
                    if(eventListener!=null){
                        eventListener.sendEvent("connectComplete",b+"---"+s);
                    }
                    // Paho passes true here for an automatic reconnect. With a clean session the
                    // broker drops subscriptions, so they are renewed here; the first connect
                    // subscribes from onSuccess below.
                    if(b){
                        connect = true;
                        subscribeToTopic(tag, eventListener);
                    }
                }

                @Override
                public void connectionLost(Throwable throwable) {
                    if(eventListener!=null){
                        eventListener.sendEvent("connectionLost",throwable.getMessage());
                    }
                }

                @Override
                public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                    // Payload bytes are decoded with the platform default charset.
                    String message = new String(mqttMessage.getPayload());
                    if(listener!=null){
                        listener.receiveMessage(message);
                    }
                    if(eventListener!=null){
                        eventListener.sendEvent("messageArrived",message);
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                    try {
                        // getMessage can throw MqttException, which is reported as its own event.
                        String messageDelivery = new String(iMqttDeliveryToken.getMessage().getPayload());
                        if(eventListener!=null){
                            eventListener.sendEvent("deliveryComplete",messageDelivery);
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                        if(eventListener!=null){
                            eventListener.sendEvent("deliveryComplete.Exception",e.getMessage());
                        }
                    }
                }
            });

            mqttConnectOptions = new MqttConnectOptions();
            mqttConnectOptions.setConnectionTimeout(3); // 超时时间
            mqttConnectOptions.setKeepAliveInterval(60); // 心跳间隔时间
            mqttConnectOptions.setAutomaticReconnect(true);
            mqttConnectOptions.setCleanSession(true);
            // 设置后台鉴权信息
            try {
                // Type 0 sets the username Signature|accessKey|instanceId and, as password, the
                // Base64 HMAC-SHA1 of the client ID keyed by secretKey. Type 1 uses the configured
                // pair. A failure here is only reported, and the connect below still runs.
                if(Config.mqttType ==0){//阿里云的鉴权
                    //Signature
                    //根据 Signature 模式对 Client ID 进行算法签名
                    //密钥为控制台创建账号对应的 SecretKey
                    mqttConnectOptions.setUserName("Signature|" + Config.accessKey + "|" + Config.instanceId);
                    String password = Tool.macSignature(clientId, Config.secretKey);
                    mqttConnectOptions.setPassword(password.toCharArray());
                }else if(Config.mqttType ==1){//服务端的鉴权
                    mqttConnectOptions.setUserName(Config.userName);
                    mqttConnectOptions.setPassword(Config.password.toCharArray());
                }
            } catch (Exception e) {
                if(eventListener!=null){
                    eventListener.sendEvent("receiveOrderMessage.Exception",e.getMessage());
                }
            }

            try {
                // Connect is asynchronous and its result arrives in this listener; a synchronous
                // MqttException is handled like onFailure.
                mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        if(eventListener!=null){
                            eventListener.sendEvent("connect.onSuccess","");
                        }
                        connect = true;
                        subscribeToTopic(tag, eventListener);
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        if(eventListener!=null){
                            eventListener.sendEvent("connect.onFailure",throwable.getMessage());
                        }
                        connect = false;
                    }
                });
            } catch (MqttException e) {
                if(eventListener!=null){
                    eventListener.sendEvent("connect.MqttException",e.getMessage());
                }
                connect = false;
            }
        }
    }

    // 订阅 Topic
    public void subscribeToTopic(String tag, final MQTTEventListener eventListener) {
        try {
            String[] topics = new String[1];
            topics[0] = Config.parentTopic+"/"+tag;
            // 与 topics 数组的元素个数保持一致
            int[] qos = new int[1];
            qos[0] = Config.qosLevel;
            if(mqttAndroidClient != null){
                mqttAndroidClient.subscribe(topics, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        if(eventListener!=null){
                            eventListener.sendEvent("subscribeToTopic.onSuccess","");
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        if(eventListener!=null){
                            eventListener.sendEvent("subscribeToTopic.onFailure",throwable.getMessage());
                        }
                    }
                });
            }
        } catch (MqttException ex) {
            if(eventListener!=null) {
                eventListener.sendEvent("subscribeToTopic.MqttException", ex.getMessage());
            }
        }
    }

    // 向 Topic 发送消息
    public void publishMessage(String tagId, String publishMessage,SendMessageListener listener) {
        try {
            MqttMessage message = new MqttMessage();
            // The payload is encoded with the platform default charset.
            message.setPayload(publishMessage.getBytes());
            // With no client nothing is sent and the listener is never called, so MQTTMessageUtils
            // has no failure to retry on.
            if(mqttAndroidClient != null){
                mqttAndroidClient.publish(Config.parentTopic+"/"+tagId, message, null, new IMqttActionListener() {
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.e("MQTTUtils", "publish.onSuccess："  );
                        if(listener!=null){
                            listener.sendMessage(true);
                        }
                    }
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        try {
                            Log.e("MQTTUtils", "publish.onFailure："  + exception.getMessage());
                            // A failed publish starts a reconnect only when the flag says
                            // disconnected. On success the client resubscribes to its tag; this
                            // publish is not resent here, which is left to the caller's retry.
                            if(!connect){
                                mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                                    @Override
                                    public void onSuccess(IMqttToken iMqttToken) {
                                        connect = true;
                                        if(mqttAndroidClient != null){
                                            String clientId = mqttAndroidClient.getClientId();
                                            // A client ID of G@@@exam_42 yields exam_42, because
                                            // indexOf + 3 skips the separator.
                                            subscribeToTopic(clientId.substring(clientId.indexOf("@@@")+3), null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                    }
                                });
                            }
                        } catch (MqttException e) {
                            Log.e("MQTTUtils", "publish.onFailure.MqttException："  + exception.getMessage());
                            e.printStackTrace();
                        }catch (Exception e) {
                            Log.e("MQTTUtils", "publish.Exception："  + e.getMessage());
                            if(listener!=null){
                                listener.sendMessage(false);
                            }
                            return;
                        }
                        // Reached after a reconnect attempt or after a MqttException from it.
                        // Other exceptions report false and return above, so each failed publish
                        // reports false once.
                        if(listener!=null){
                            listener.sendMessage(false);
                        }
                    }
                });
            }
        } catch (MqttException e) {
            // Synchronous publish errors also report false, which lets MQTTMessageUtils retry.
            Log.e("MQTTUtils", "publish.MqttException："  + e.getMessage());
            if(listener!=null){
                listener.sendMessage(false);
            }
        }catch (Exception e) {
            Log.e("MQTTUtils", "publish.Exception："  + e.getMessage());
            if(listener!=null){
                listener.sendMessage(false);
            }
        }

    }

    /**
     * Unsubscribes from the topic derived from the client ID, releases the service resources,
     * waits 4500 ms on the calling thread, then disconnects. An unsubscribe or disconnect error is
     * logged without stopping the other steps.
     */
    public void close(){
        Log.e("MQTTUtils", "close: " + (mqttAndroidClient != null) );
        if(mqttAndroidClient != null){
            mqttAndroidClient.getClientId();
            try {
                try {
                    mqttAndroidClient.unsubscribe(Config.parentTopic+"/"+mqttAndroidClient.getClientId().substring(mqttAndroidClient.getClientId().indexOf("@@@")+3));
                } catch (Exception e) {
                    Log.e("MQTTUtils", "close.unsubscribe.Exception: " + e.getMessage());
                    e.printStackTrace();
                }
                mqttAndroidClient.unregisterResources();
                Thread.sleep(4500);
                try {
                    mqttAndroidClient.disconnect();
                } catch (Exception e) {
                    Log.e("MQTTUtils", "close.disconnect.Exception: " + e.getMessage());
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("MQTTUtils", "close.Exception: " + e.getMessage());
                e.printStackTrace();
            }finally {
                Log.e("MQTTUtils", "close.finally: " );
                if(mqttConnectOptions != null){
                    mqttConnectOptions.setAutomaticReconnect(false);
                }
                mqttAndroidClient = null;
            }
        }
    }
}
