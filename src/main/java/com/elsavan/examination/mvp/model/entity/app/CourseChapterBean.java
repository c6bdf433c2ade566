/*
 * Holds one chapter's id, title, position, expanded state and unit list through plain accessors.
 * Because copying goes through serialization, every field must stay Serializable, including each
 * element in unitList. Otherwise the copy fails with NotSerializableException.
 */
package com.elsavan.examination.mvp.model.entity.app;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter row of the course catalogue. Serializable so CommonUtils.deepCopy can copy it.
 */
public class CourseChapterBean implements Serializable {
    private String chapterId;
    private String chapterName;
    /**
     * Stored as given; neither the chapter nor unitList is sorted here.
     */
    private int chapterOrder;
    private boolean spread; //是否展开
    /**
     * May be null until set. The getter returns this list itself, so changes made through it show
     * in this bean.
     */
    private List<CourseUnitBean> unitList;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public List<CourseUnitBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<CourseUnitBean> unitList) {
        this.unitList = unitList;
    }

}
