/*
 * Exposes the MQTT connection settings as static fields, each read once from GateWay's MQTT config
 * when the class is first initialised. MQTTUtils reads them to build the client ID, topic names
 * and credentials.
 */
package com.elsavan.examination.utils.mq.mqtt;

import com.elsavan.examination.base.GateWay;

public class Config {
    //服务器地址
    public static String  serverUri    = GateWay.Companion.from().getMqttConfig().getServerUri();
    //MQTT 账号，登录控制台实例详情页查看
    public static String  groupId      = GateWay.Companion.from().getMqttConfig().getGroupId();
    //MQTT 账号所属实例 ID，登录控制台实例详情页查看
    public static String  instanceId      = GateWay.Companion.from().getMqttConfig().getInstanceId();
    // 账号 AK 信息，请前往阿里云控制台「账号信息-安全信息管理」进行查看
    public static String accessKey      = GateWay.Companion.from().getMqttConfig().getAccessKey();
    // 账号 SK 信息，请前往阿里云控制台「账号信息-安全信息管理」进行查看
    public static String secretKey      = GateWay.Companion.from().getMqttConfig().getSecretKey();
    /**
     * Topic prefix: MQTTUtils subscribes and publishes to parentTopic + "/" + tag.
     */
    public static String parentTopic = GateWay.Companion.from().getMqttConfig().getParentTopic();
    //消息的qosLevel（0,1,2）
    public static int qosLevel      = GateWay.Companion.from().getMqttConfig().getQosLevel();

    /**
     * Selects the credentials MQTTUtils sets: 0 signs the client ID with accessKey and secretKey,
     * 1 uses userName and password, and any other value sets none.
     */
    public static int mqttType = GateWay.Companion.from().getMqttConfig().getMqttType();

    /**
     * Read only when mqttType is 1.
     */
    public static String userName = GateWay.Companion.from().getMqttConfig().getUserName();
    public static String password = GateWay.Companion.from().getMqttConfig().getPassword();
}
