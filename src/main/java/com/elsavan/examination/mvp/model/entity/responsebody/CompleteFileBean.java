package com.elsavan.examination.mvp.model.entity.responsebody;

import java.io.Serializable;

/**
 * 课程文件完成上传
 */
public class CompleteFileBean implements Serializable {
    public String fileId;
    public int coursewareType; // 课件类型 1-图片 2-视频 3-音频 4-word 5-pdf 6-pptx 99-其他
    public int duration; // 视频时长(秒)
    public String fileName; // 文件名称
    /**
     * An int holds sizes only up to 2,147,483,647, which is about 2 GiB in bytes.
     */
    public int fileSize; // 文件大小
}
