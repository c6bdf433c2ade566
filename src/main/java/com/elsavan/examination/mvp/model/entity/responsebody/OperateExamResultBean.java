/*
 * Carries the result of one operation exam item: ids, item and subject names, a graded result
 * code, a video link and a resit flag. The two public fields, comment and reviewer, are read and
 * written directly without accessors.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class OperateExamResultBean {
    private String examId;
    private String examItemId;
    private String examItemName;
    /**
     * Reads 0 until set, which is the same code as a fail, so an unset result looks the same as a
     * fail.
     */
    private int examResult; //考试结果：0-不合格，1-合格，2-良好，3-优秀
    private String examTaskId;
    private String videoUrl;
    public String comment;
    public String reviewer;
    /**
     * Reads 0 until set, which is neither of the two listed codes.
     */
    private int canBeResit;//1-可补考 ，2-不可补考
    private String subjectName;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamItemId() {
        return examItemId;
    }

    public void setExamItemId(String examItemId) {
        this.examItemId = examItemId;
    }

    public String getExamItemName() {
        return examItemName;
    }

    public void setExamItemName(String examItemName) {
        this.examItemName = examItemName;
    }

    public int getExamResult() {
        return examResult;
    }

    public void setExamResult(int examResult) {
        this.examResult = examResult;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCanBeResit() {
        return canBeResit;
    }

    public void setCanBeResit(int canBeResit) {
        this.canBeResit = canBeResit;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
