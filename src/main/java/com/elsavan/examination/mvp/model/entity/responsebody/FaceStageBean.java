/*
 * Wraps the face collection state as a single int code. It stays 0 when never set.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class FaceStageBean {
    private int state; //人脸采集状态：2=审核中，3=未采集

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
