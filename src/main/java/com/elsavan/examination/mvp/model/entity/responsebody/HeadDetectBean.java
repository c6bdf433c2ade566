package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * Answer of the head detection call (v2/head/detect).
 */
public class HeadDetectBean {
    private int headCount; //检测到的人头数

    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

}
