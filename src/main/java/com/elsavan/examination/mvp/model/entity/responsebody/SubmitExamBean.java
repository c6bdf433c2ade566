/*
 * Holds the outcome of one exam submission. It carries the result code, the score, the exam, task
 * and paper ids, the resit rule, the score publish type and the exam stage. It has plain accessors
 * only and no toString.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class SubmitExamBean {
    /**
     * Boxed like the other Integer fields here, so null is distinct from 0 and must be checked
     * before unboxing.
     */
    private Integer examResult; // 0：未考、1：未通过、2：通过
    /**
     * A primitive double, so an unset score reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double examScore;
    private String examId;
    /**
     * The codes for this field and resitRule are not defined in this class.
     */
    private Integer scorePublishType;

    private String examTaskId;
    private Integer resitRule;
    private String paperId;
    private Integer examStage; // 考试阶段：1：第一轮考试、2：第一次重考、3：第二次重考、4：第三次重考

    public Integer getExamResult() {
        return examResult;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public Integer getScorePublishType() {
        return scorePublishType;
    }

    public void setScorePublishType(Integer scorePublishType) {
        this.scorePublishType = scorePublishType;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public Integer getResitRule() {
        return resitRule;
    }

    public void setResitRule(Integer resitRule) {
        this.resitRule = resitRule;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public Integer getExamStage() {
        return examStage;
    }

    public void setExamStage(Integer examStage) {
        this.examStage = examStage;
    }
}
