/*
 * Holds the bucket, region, endpoint, token URL and base upload path for OSS, each with a default.
 */
package com.elsavan.examination.utils.oss

data class OssConfig(
    val bucket: String = "demo-bucket",
    val region: String = "oss-cn-beijing",

    val endpoint: String = "https://oss-cn-beijing.aliyuncs.com/",
    val stsTokenUrl: String = "https://sts-token.example:58081/sts/token",
    val baseUploadPath: String = "zhanjiang/test/senior"
)
