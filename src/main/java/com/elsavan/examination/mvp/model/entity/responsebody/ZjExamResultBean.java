/*
 * Holds the result of one exam attempt. It carries the task, paper and exam ids, the score and
 * pass result, an integrity result and reason, counts of flagged process and face images, whether
 * a resit is allowed, and the student verification and marking status. It also holds a marking
 * comment and a reviewer; these two are public with no accessors, so they are read and written
 * directly. All counts and codes are primitive ints that read as 0 when unset.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ZjExamResultBean {
    // 考试任务id
    private String examTaskId;

    // 试卷id
    private String paperId;
    private String examId;

    // 考试分数
    private double examScore;

    // 考试结果：0:未考, 1: 不合格 2: 合格
    private int examResult;

    // 诚信结果
    private int sincerityResult;

    // 诚信原因
    private String sincerityReason;

    // 中间过程图片记录
    private int unNormalActionCount;
    // 不合规图片记录
    private int faceFailedCount;

    // 是否能重考 0 能，其他不能
    private int canBeResit;

    // 学生验证已通过标志 0-否 1-是
    private int studentAuthFlag;

    // 成绩批改结果 0：未批改, 1：已批改
    private int scoreResult;
    // 阅卷点评
    public String comment;
    // reviewer
    public String reviewer;

    /**
     * No toString is defined, so logging this bean shows only its class name and hash code.
     */
    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * examResult here is a primitive int, while SubmitExamBean holds the same code as a boxed
     * Integer, so converting from that class needs a null check.
     */
    public int getExamResult() {
        return examResult;
    }

    public void setExamResult(int examResult) {
        this.examResult = examResult;
    }

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public int getFaceFailedCount() {
        return faceFailedCount;
    }

    public void setFaceFailedCount(int faceFailedCount) {
        this.faceFailedCount = faceFailedCount;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getSincerityResult() {
        return sincerityResult;
    }

    public void setSincerityResult(int sincerityResult) {
        this.sincerityResult = sincerityResult;
    }

    public int getStudentAuthFlag() {
        return studentAuthFlag;
    }

    public void setStudentAuthFlag(int studentAuthFlag) {
        this.studentAuthFlag = studentAuthFlag;
    }

    public int getUnNormalActionCount() {
        return unNormalActionCount;
    }

    public void setUnNormalActionCount(int unNormalActionCount) {
        this.unNormalActionCount = unNormalActionCount;
    }

    /**
     * The sense is inverted: 0 allows a resit and every other value forbids it, so a check must
     * compare with 0 rather than treat nonzero as true.
     */
    public int getCanBeResit() {
        return canBeResit;
    }

    public void setCanBeResit(int canBeResit) {
        this.canBeResit = canBeResit;
    }

    /**
     * With the int default, an unset value reads as 0, the not-yet-marked code.
     */
    public int getScoreResult() {
        return scoreResult;
    }

    public void setScoreResult(int scoreResult) {
        this.scoreResult = scoreResult;
    }

    public String getSincerityReason() {
        return sincerityReason;
    }

    public void setSincerityReason(String sincerityReason) {
        this.sincerityReason = sincerityReason;
    }

}
