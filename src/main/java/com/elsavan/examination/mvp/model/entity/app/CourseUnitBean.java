/*
 * Serves both courseware rows and chapter exam rows; the exam flag tells which group of fields
 * applies. The unit fields, isFinish, studyDuration and attachList describe courseware, while
 * examId, examName and examFinish describe the exam. Nothing in the class enforces which group is
 * filled, so fields of the other group may stay null or 0.
 */
package com.elsavan.examination.mvp.model.entity.app;

import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;
import java.io.Serializable;
import java.util.List;

/**
 * A courseware unit, or the chapter exam, under a CourseChapterBean.
 */
public class CourseUnitBean implements Serializable {
    private String unitId;
    private String unitName;
    /**
     * Position as given; the bean does no sorting.
     */
    private int unitOrder;
    /**
     * Numeric type code copied as is; no values are defined in this class.
     */
    private int unitType;
    private int isFinish; //3=已完成
    /**
     * Boxed so that an absent duration is null rather than 0. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer studyDuration; //学习时长，单位秒
    /**
     * Serializing this bean also serializes every element of the list, so those elements must be
     * serializable too.
     */
    private List<AttachmentBean> attachList;
    private boolean exam; //是否章节考试
    private String examId;
    private String examName;
    /**
     * Only meaningful when exam is true. Like isFinish, it is an int code rather than a boolean.
     */
    private int examFinish; //4=考试通过
    private boolean currentLearning; //是否当前课件

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getUnitOrder() {
        return unitOrder;
    }

    public void setUnitOrder(int unitOrder) {
        this.unitOrder = unitOrder;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public Integer getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(Integer studyDuration) {
        this.studyDuration = studyDuration;
    }

    public List<AttachmentBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<AttachmentBean> attachList) {
        this.attachList = attachList;
    }

    public boolean isExam() {
        return exam;
    }

    public void setExam(boolean exam) {
        this.exam = exam;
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

    public int getExamFinish() {
        return examFinish;
    }

    public void setExamFinish(int examFinish) {
        this.examFinish = examFinish;
    }

    public boolean isCurrentLearning() {
        return currentLearning;
    }

    public void setCurrentLearning(boolean currentLearning) {
        this.currentLearning = currentLearning;
    }

}
