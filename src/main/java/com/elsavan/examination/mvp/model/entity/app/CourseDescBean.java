/*
 * Carries the course header for the description view: name, credit count, deadline and description
 * text. It has plain accessors and no checks.
 */
package com.elsavan.examination.mvp.model.entity.app;

public class CourseDescBean {
    private String courseName;
    private int credits;
    /**
     * Kept as text; the bean neither parses nor validates a date format.
     */
    private String deadLine;
    private String desc;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
