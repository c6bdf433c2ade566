/*
 * Gathers what a caller needs before opening the playback screen: course, courseware, chapter and
 * progress ids, the attachment list, the content type, and the exam context. An instance starts
 * either empty or from the three-argument constructor, and every other field is filled through
 * setters. Nothing here checks that the fields agree with one another.
 */
package com.elsavan.examination.mvp.model.entity.app;

import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;

import java.util.List;

/**
 * Describe : 进入视频播放页面需要的信息
 */
public class ReadyPlayInfo {
    /**
     * Boxed, so it stays null until set; unboxing getStudyDuration() into an int before then
     * throws NullPointerException.
     */
    private Integer studyDuration;

    /**
     * Plain int, so an unset value reads 0.
     */
    private int isFinished;

    private String courseId;

    private String courseWareId;
    /**
     * Keeps the list reference as given, and the getter returns that same reference, so a change
     * made through either side is seen by both.
     */
    private List<AttachmentBean> attachList;

    private String progressId;
    private String chapterId;
    private String courseWareName;
    private int courseType; //1视频，5PDF

    /**
     * 是否是测试
     */
    private boolean isExam;


    /**
     * 考试阶段：1=随堂，2=单元，3=期中，4=结课，5=满意度调查，6=能力考核，7=选修课
     */
    private int examStage;

    /**
     * 视频所属考试ID
     * */
    private String examId;

    /**
     * Leaves every field at its default: null references, 0 for the ints and false for isExam.
     */
    public ReadyPlayInfo() {

    }

    /**
     * Sets only the courseware id, chapter id and attachments; the course id, progress id, name,
     * type and exam fields still need their setters.
     */
    public ReadyPlayInfo(String courseWareId, String chapterId, List<AttachmentBean> attachList) {
        this.courseWareId = courseWareId;
        this.attachList = attachList;
        this.chapterId = chapterId;
    }

    public Integer getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(Integer studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getProgressId() {
        return progressId;
    }

    public void setProgressId(String progressId) {
        this.progressId = progressId;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public List<AttachmentBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<AttachmentBean> attachList) {
        this.attachList = attachList;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseWareName() {
        return courseWareName;
    }

    public void setCourseWareName(String courseWareName) {
        this.courseWareName = courseWareName;
    }

    public boolean isExam() {
        return isExam;
    }

    /**
     * Writes the isExam field; the accessor pair is isExam()/setExam().
     */
    public void setExam(boolean exam) {
        isExam = exam;
    }

    public int getExamStage() {
        return examStage;
    }

    public void setExamStage(int examStage) {
        this.examStage = examStage;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }
}
