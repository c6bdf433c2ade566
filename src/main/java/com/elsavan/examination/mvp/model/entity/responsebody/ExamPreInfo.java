/*
 * Holds the pre-exam summary: duration, exam and paper ids, name, marks, question count,
 * screen-switch count and two face-verification flags. The sample in the field comment shows the
 * keys and typical values, such as a passScore of 60.0 and both face flags at 1. Every field is
 * stored and returned as given.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ExamPreInfo {
    /**
     * duration : 90
     * examId : 20200908152724335
     * examName : 占坑
     * fullMark : 100
     * needFaceVerifyAfterExam : 1
     * needFaceVerifyBeforeExam : 1
     * paperId : 20200908152814155
     * passScore : 60.0
     * points : 20
     * switchOverCount : 0
     */

    private int duration;
    private String examId;
    private String examName;
    /**
     * An int here, while ExamDetailBean stores fullMark as a float.
     */
    private int fullMark;
    /**
     * Both face flags are boxed, so an absent flag reads null rather than 0; testing
     * getNeedFaceVerifyBeforeExam() == 1 on null throws NullPointerException.
     */
    private Integer needFaceVerifyAfterExam;
    private Integer needFaceVerifyBeforeExam;
    private String paperId;
    /**
     * Float, matching the sample value 60.0; ExamDetailBean holds passScore as an int.
     */
    private float passScore; //type=Number
    private int points;
    /**
     * Plain int, unlike the boxed switchOverCount in ExamDetailBean, so an unset count reads 0.
     */
    private int switchOverCount;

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

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getFullMark() {
        return fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    public Integer getNeedFaceVerifyBeforeExam() {
        return needFaceVerifyBeforeExam;
    }

    public void setNeedFaceVerifyBeforeExam(Integer needFaceVerifyBeforeExam) {
        this.needFaceVerifyBeforeExam = needFaceVerifyBeforeExam;
    }

    public Integer getNeedFaceVerifyAfterExam() {
        return needFaceVerifyAfterExam;
    }

    public void setNeedFaceVerifyAfterExam(Integer needFaceVerifyAfterExam) {
        this.needFaceVerifyAfterExam = needFaceVerifyAfterExam;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public float getPassScore() {
        return passScore;
    }

    public void setPassScore(float passScore) {
        this.passScore = passScore;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSwitchOverCount() {
        return switchOverCount;
    }

    public void setSwitchOverCount(int switchOverCount) {
        this.switchOverCount = switchOverCount;
    }
}
