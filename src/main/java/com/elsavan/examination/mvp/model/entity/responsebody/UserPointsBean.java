/*
 * Carries a user's points summary: credits, total study time in seconds, and course hours as
 * display text.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class UserPointsBean {
    private int credits; //积分
    /**
     * A long holding seconds; for example 5400 means 1.5 hours.
     */
    private long totalStudyTime; //累计学时，单位秒
    /**
     * Text, not a number, so it must be parsed before any sum or comparison.
     */
    private String courseHour; //课时，如 "3h"

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public long getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(long totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public String getCourseHour() {
        return courseHour;
    }

    public void setCourseHour(String courseHour) {
        this.courseHour = courseHour;
    }

}
