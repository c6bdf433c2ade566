/*
 * Describes one courseware file: its suffix, numeric type, location and video resolution level. It
 * is Serializable, and ReadyPlayInfo holds a list of these as its playback attachments.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.io.Serializable;

public class AttachmentBean implements Serializable {
    private String coursewareSuffix;
    private int coursewareType;
    private String coursewareUrl;
    /**
     * Int, so an attachment with no level set reads 0.
     */
    private int videoResolutionLevel;

    public String getCoursewareSuffix() {
        return coursewareSuffix;
    }

    public void setCoursewareSuffix(String coursewareSuffix) {
        this.coursewareSuffix = coursewareSuffix;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public void setCoursewareType(int coursewareType) {
        this.coursewareType = coursewareType;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public void setCoursewareUrl(String coursewareUrl) {
        this.coursewareUrl = coursewareUrl;
    }

    public int getVideoResolutionLevel() {
        return videoResolutionLevel;
    }

    public void setVideoResolutionLevel(int videoResolutionLevel) {
        this.videoResolutionLevel = videoResolutionLevel;
    }

    /**
     * Prints all four fields in declaration order, the URL included.
     */
    @Override
    public String toString() {
        return "AttachmentBean{" +
                "coursewareSuffix='" + coursewareSuffix + '\'' +
                ", coursewareType=" + coursewareType +
                ", coursewareUrl='" + coursewareUrl + '\'' +
                ", videoResolutionLevel=" + videoResolutionLevel +
                '}';
    }
}
