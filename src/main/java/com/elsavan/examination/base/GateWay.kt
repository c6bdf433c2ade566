package com.elsavan.examination.base

sealed class GateWay(
        val key: String,
        val mqttConfig: MqttConfig,
        val ssoConfig: SsoConfig,
        val platformConfig: PlatformConfig,
        val h5Config: H5Config,
        val eduConfig: EduConfig
) {

    companion object {
        // The environment is fixed to "prod"; Dev is only chosen when that matches its key
        fun from(): GateWay = if ("prod" == Dev.key) Dev else Prod
    }

    object Dev : GateWay(
            key = "dev",
            MqttConfig(serverUri = "tcp://10.41.170.161:1883"),
            SsoConfig(baseUrl = "http://10.41.170.161:9020", juniorUrl = "http://10.41.170.161:9020/junior/", seniorUrl = "http://10.41.170.161:9020/senior/"),
            PlatformConfig(baseUrl = "http://10.41.170.161:9020", juniorUrl = "http://10.41.170.161:9020/junior/", seniorUrl = "http://10.41.170.161:9020/senior/"),
            H5Config(baseUrl = "http://10.41.170.161:8013/#/", juniorUrl = "http://10.41.170.161:8013/#/", seniorUrl = "http://10.41.170.161:8013/#/"),
            EduConfig()
    )

    object Prod : GateWay(
            key = "prod",
            MqttConfig(serverUri = System.getProperty("ect.mqtt") ?: "tcp://203.0.113.10:8883"),
            SsoConfig(baseUrl = at("http://gateway.example:9020"), juniorUrl = at("http://gateway.example:9020/junior/"), seniorUrl = at("http://gateway.example:9020/senior/")),
            PlatformConfig(baseUrl = at("http://gateway.example:9020"), juniorUrl = at("http://gateway.example:9020/junior/"), seniorUrl = at("http://gateway.example:9020/senior/")),
            H5Config(baseUrl = at("http://gateway.example:9022/#/"), juniorUrl = at("http://gateway.example:9022/#/"), seniorUrl = at("http://gateway.example:9022/#/")),
            EduConfig()
    )
}

/**
 * The one setting that points the app at another backend: the system property "ect.gateway"
 * (for example http://127.0.0.1:8080) replaces the scheme, host and port of the gateway's URLs;
 * its MQTT twin "ect.mqtt" (for example tcp://127.0.0.1:1883) names the broker.
 */
fun at(url: String): String =
        System.getProperty("ect.gateway")?.let { url.replaceFirst(Regex("^\\w+://[^/]+"), it.trimEnd('/')) } ?: url
