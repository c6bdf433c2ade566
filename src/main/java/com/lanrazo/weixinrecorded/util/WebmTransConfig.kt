package com.lanrazo.weixinrecorded.util

/**
 * "recordBitrateScale": 1.0,    // 录制比特率基准缩放，越低越省资源
"needTransToWebm": true,      // 是否需要转换得到.webm成品文件
"transToWebmCrf": 60,         // webM转码视频质量参数，越大压缩率越高
"transToWebmWidthScale": 0.5  // webM转码时宽度缩放系数（1.0=原图宽，0.5=半宽）
 */
data class WebmTransConfig(
    val recordBitrateScale: Float = 1f,
    val needTransToWebm: Boolean = true,
    val transToWebmCrf: Int = 60,
    val transToWebmWidthScale: Float = 0.5f
)
