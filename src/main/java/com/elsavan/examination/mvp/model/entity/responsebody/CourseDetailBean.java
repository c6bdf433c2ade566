/*
 * Declares read-only accessors for a course's title, cover, score, description and study deadline.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public interface CourseDetailBean {
    String getCourseTitle();
    String getCoverUrl();

    int getScores(); //10是好课

    String getDescription();

    String getStudyDeadLine();
}
