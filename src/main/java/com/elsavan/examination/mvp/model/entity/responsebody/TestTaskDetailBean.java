/*
 * Holds the details of one exam task. It carries the duration, the pass and total scores, the last
 * score and time, a validity window with a flag saying whether one exists, and a flag for a
 * confirmation step before answering. All fields except taskName are primitives, so unset ones
 * read as 0 or 0.0, while taskName reads as null.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class TestTaskDetailBean {
    /**
     * examDuration : 60
     * hasValidity : 1
     * id : 3
     * lastExamScore : 20.0
     * lastExamTime : 0
     * passScore : 5.0
     * taskName : 期末考试
     * totalScore : 100.0
     * validityEndTime : 0
     * validityStartTime : 0
     */

    private int examDuration;
    /**
     * Read this flag before the two validity times, since those are plain longs that default to 0
     * and carry no marker of their own for absence.
     */
    private int hasValidity; // 是否有有效期：1-有，0-无
    private int id;
    private double lastExamScore;
    /**
     * A long whose unit and epoch are not fixed in this class; the sample above shows 0 here, as
     * for both validity times.
     */
    private long lastExamTime;
    /**
     * Scores are doubles; with the sample values, a passScore of 5.0 against a totalScore of 100.0
     * is 5 percent of full marks.
     */
    private double passScore;
    private String taskName;
    private double totalScore;
    private long validityEndTime;
    private long validityStartTime;
    /**
     * The field of the same name in ZjExamResultBean uses a different coding (there 1 means
     * verified), so values cannot be copied between the two classes as they are.
     */
    private int studentAuthFlag; // 答题前是否需要点击按钮：0-是，1-否

    public int getStudentAuthFlag() {
        return studentAuthFlag;
    }

    public void setStudentAuthFlag(int studentAuthFlag) {
        this.studentAuthFlag = studentAuthFlag;
    }

    public int getExamDuration() {
        return examDuration;
    }

    public void setExamDuration(int examDuration) {
        this.examDuration = examDuration;
    }

    public int getHasValidity() {
        return hasValidity;
    }

    public void setHasValidity(int hasValidity) {
        this.hasValidity = hasValidity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLastExamScore() {
        return lastExamScore;
    }

    public void setLastExamScore(double lastExamScore) {
        this.lastExamScore = lastExamScore;
    }

    public long getLastExamTime() {
        return lastExamTime;
    }

    public void setLastExamTime(long lastExamTime) {
        this.lastExamTime = lastExamTime;
    }

    public double getPassScore() {
        return passScore;
    }

    public void setPassScore(double passScore) {
        this.passScore = passScore;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public long getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(long validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public long getValidityStartTime() {
        return validityStartTime;
    }

    public void setValidityStartTime(long validityStartTime) {
        this.validityStartTime = validityStartTime;
    }
}
