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
            MqttConfig(serverUri = "tcp://203.0.113.10:8883"),
            SsoConfig(baseUrl = "http://gateway.example:9020", juniorUrl = "http://gateway.example:9020/junior/", seniorUrl = "http://gateway.example:9020/senior/"),
            PlatformConfig(baseUrl = "http://gateway.example:9020", juniorUrl = "http://gateway.example:9020/junior/", seniorUrl = "http://gateway.example:9020/senior/"),
            H5Config(baseUrl = "http://gateway.example:9022/#/", juniorUrl = "http://gateway.example:9022/#/", seniorUrl = "http://gateway.example:9022/#/"),
            EduConfig()
    )
}
