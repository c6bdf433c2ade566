/*
 * Bundles MQTT connection settings where only serverUri must be given; the rest default, with QoS
 * 1 and empty group, instance and key fields.
 */
package com.elsavan.examination.base

data class MqttConfig(
        val serverUri: String,
        val groupId: String = "",
        val instanceId: String = "",
        val accessKey: String = "",
        val secretKey: String = "",
        val parentTopic: String = "",
        val qosLevel: Int = 1,
        val userName: String = "emqx_test",
        val password: String = "YOUR_MQTT_PASSWORD",
        val mqttType: Int = 1
)
