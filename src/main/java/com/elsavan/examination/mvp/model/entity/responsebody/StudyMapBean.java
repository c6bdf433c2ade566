/*
 * Describes one study item for a listing: its id, name, cover, completed and total course counts,
 * expiry flag and validity time. Accessors read and assign fields directly, and toString prints
 * all seven fields.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class StudyMapBean {
    /**
     * finishedCourseNum : 3
     * isExpire : 0
     * studyCover :
     * studyId : 36a4fa63c76b4e99ba66ffb76d4821a0
     * studyName : 必修
     * totalCourse : 13
     */

    private int finishedCourseNum;
    /**
     * Boxed, so null is possible when no value was set; unboxing it before a null check throws
     * NullPointerException.
     */
    private Integer isExpire; // 是否过期：0：未过期、1：过期
    private String studyCover;
    private String studyId;
    private String studyName;
    /**
     * Both course counts are int, so a caller dividing them, e.g. 3 / 13, gets 0 unless it casts
     * to double first, and a total of 0 makes int division throw ArithmeticException.
     */
    private int totalCourse;
    /**
     * Stored as an unparsed String; nothing in this class relates it to isExpire.
     */
    private String validityTime;

    public int getFinishedCourseNum() {
        return finishedCourseNum;
    }

    public void setFinishedCourseNum(int finishedCourseNum) {
        this.finishedCourseNum = finishedCourseNum;
    }

    public Integer getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(Integer isExpire) {
        this.isExpire = isExpire;
    }

    public String getStudyCover() {
        return studyCover;
    }

    public void setStudyCover(String studyCover) {
        this.studyCover = studyCover;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public String getStudyName() {
        return studyName;
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    @Override
    public String toString() {
        return "StudyMapBean{" +
                "finishedCourseNum=" + finishedCourseNum +
                ", isExpire=" + isExpire +
                ", studyCover='" + studyCover + '\'' +
                ", studyId='" + studyId + '\'' +
                ", studyName='" + studyName + '\'' +
                ", totalCourse=" + totalCourse +
                ", validityTime='" + validityTime + '\'' +
                '}';
    }
}
