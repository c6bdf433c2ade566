/*
 * Immutable monitor-video settings: whether to convert to webm, the conversion quality and width
 * scale, and a recording bitrate multiplier.
 */
package com.elsavan.examination.utils

data class MonitorVideoConfig(
    /**
     * 是否需要转mp4为webm，默认需要
     */
    val needTransToWebm: Boolean = true,
    /**
     * 转webm时的crf值，数字越小，视频越清晰
     */
    val transToWebmCrf: Int = 60,
    /**
     * 转webm时的宽度缩放倍率
     */
    val transToWebmWidthScale: Float = 0.5f,
    /**
     * 原始码率的倍率
     */
    val recordBitrateScale: Float = 1f,
)
