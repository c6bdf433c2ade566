/*
 * Holds a to-do message state reply: an exam id, a disappear flag and a return message.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class TodoMsgStateBean {
    private String examId;

    /**
     * Uses 1 and 2 rather than 0 and 1, and is boxed, so both null and 0 fall outside the listed
     * codes.
     */
    private Integer needDisappear; // 是否需要消失：1-是；2-否
    private String returnMsg;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Integer getNeedDisappear() {
        return needDisappear;
    }

    public void setNeedDisappear(Integer needDisappear) {
        this.needDisappear = needDisappear;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
