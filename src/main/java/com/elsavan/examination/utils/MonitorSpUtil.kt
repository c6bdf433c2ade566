/*
 * Keeps one MonitorVideoConfig in a singleton field, starting from defaults; save replaces it,
 * read returns that same instance, and both log the value.
 */
package com.elsavan.examination.utils

import com.elsavan.examination.utils.oss.logD

object MonitorSpUtil {

    /**
     * 摄像头监控录制视频转webm格式配置
     */
    private var monitorVideoConfig = MonitorVideoConfig()

    /**
     * 保存摄像头监控录制视频配置（仅保存在内存中）
     */
    fun saveMonitorVideoConfig(config: MonitorVideoConfig) {
        monitorVideoConfig = config
        "saveMonitorVideoConfig $monitorVideoConfig".logD()
    }

    fun readMonitorVideoConfig(): MonitorVideoConfig {
        "readMonitorVideoConfig $monitorVideoConfig".logD()
        return monitorVideoConfig
    }
}
