/*
 * Describes one exam entry for the current user: subject, task, start time, duration, state, stage
 * and paper. A nullable ban type is turned into a yes/no answer by isExamForbidden.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 描  述：响应体
 */

public class MineExamBean {

    private String startTime;
    private int duration;
    private int examSubjectId;
    private String examSubjectName;
    private String examId;
    private String examTaskId;
    private String examTaskName;
    /**
     * Reads 0 until set, which is the first listed state, not started.
     */
    private int examState; //考试状态：0-未开始 ，1-考试中 ，2-未交卷 ，3-已交卷
    private int examStage;
    private String paperId;
    /**
     * Boxed so that a missing value stays null instead of defaulting to 0; isExamForbidden depends
     * on that difference.
     */
    private Integer failType; //考试禁考类型：0-正常，1-禁考

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamTaskName() {
        return examTaskName;
    }

    /**
     * The parameter is named examName, but the value is stored in examTaskName.
     */
    public void setExamTaskName(String examName) {
        this.examTaskName = examName;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getExamSubjectId() {
        return examSubjectId;
    }

    public void setExamSubjectId(int examSubjectId) {
        this.examSubjectId = examSubjectId;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public int getExamStage() {
        return examStage;
    }

    public void setExamStage(int examStage) {
        this.examStage = examStage;
    }

    public Integer getFailType() {
        return failType;
    }

    public void setFailType(Integer failType) {
        this.failType = failType;
    }

    /**
     * Checks for null first, so the unboxing in failType==1 cannot throw. A null or 0 gives false
     * and 1 gives true; any other number also gives false.
     */
    public boolean isExamForbidden(){
        return failType!=null && failType==1;
    }
}
