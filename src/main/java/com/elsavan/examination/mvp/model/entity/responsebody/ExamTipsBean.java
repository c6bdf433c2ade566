/*
 * Reminder about an unfinished exam. The state code selects which reminder applies, and the ids
 * and name locate the exam. Codes other than those noted have no meaning defined here. The ids and
 * name are stored as given and may be null.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ExamTipsBean {
    private int tipsState; //2=考试进行中，3=交卷后未人脸验证
    private String examId;
    private String examTaskId;
    private String examName;

    public int getTipsState() {
        return tipsState;
    }

    public void setTipsState(int tipsState) {
        this.tipsState = tipsState;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

}
