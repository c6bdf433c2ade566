/*
 * Groups an edu service URL with an app id and key, all defaulted.
 */
package com.elsavan.examination.base

data class EduConfig(
    val url: String = "http://edu.example",
    val appid: String = "YOUR_APP_ID",
    val appkey: String = "YOUR_APP_KEY"
)
