/*
 * Holds face-capture settings: three flags for before, during and after the exam, a capture rate,
 * and a push-message encoding code.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class FaceConfigBean {
    private boolean faceBefore;//考前
    private boolean faceBetween;//考时
    private boolean faceAfter;//交卷后
    /**
     * Int with no unit or range check; an unset rate reads 0.
     */
    private int faceTakeRate;//抓拍频率
    /**
     * Only codes 1 and 2 are listed; the setter accepts any int, and an unset value reads 0.
     */
    private int mqttType;//推送类型加密标志 1-明文 2-des

    public boolean isFaceBefore() {
        return faceBefore;
    }

    public void setFaceBefore(boolean faceBefore) {
        this.faceBefore = faceBefore;
    }

    public boolean isFaceBetween() {
        return faceBetween;
    }

    public void setFaceBetween(boolean faceBetween) {
        this.faceBetween = faceBetween;
    }

    public boolean isFaceAfter() {
        return faceAfter;
    }

    public void setFaceAfter(boolean faceAfter) {
        this.faceAfter = faceAfter;
    }

    public int getFaceTakeRate() {
        return faceTakeRate;
    }

    public void setFaceTakeRate(int faceTakeRate) {
        this.faceTakeRate = faceTakeRate;
    }

    public int getMqttType() {
        return mqttType;
    }

    public void setMqttType(int mqttType) {
        this.mqttType = mqttType;
    }
}
