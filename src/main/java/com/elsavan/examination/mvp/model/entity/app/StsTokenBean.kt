package com.elsavan.examination.mvp.model.entity.app

/**
 * 阿里云oss sts token
 *
 * 例:
 *
 *  {
 *      "accessKeyId": "<ACCESS_KEY_ID>",
 *      "accessKeySecret": "<ACCESS_KEY_SECRET>",
 *      "securityToken": "<SECURITY_TOKEN>",
 *      "expiration": "yyyy-MM-dd HH:mm:ss",
 *      "serverTime": 0
 *  }
 *
 */
data class StsTokenBean(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val expiration: String = "",
    val serverTime: Long = -1
)
