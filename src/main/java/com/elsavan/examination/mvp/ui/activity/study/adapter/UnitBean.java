/*
 * Plain holder for one unit of a course chapter: name, id, passed flag, attachment list and
 * chapter detail type, with getters, setters and a debug toString.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

import com.elsavan.examination.mvp.model.entity.responsebody.AttachmentBean;

import java.util.List;

/**
 * 单元
 */

public class UnitBean {
    private String unitName;
    private String unitId;
    /**
     * Defaults to false, so a unit counts as not passed until setPassed(true); UnitItemDelegate
     * picks its icon from this flag.
     */
    private boolean isPassed;
    /**
     * Null until setAttachList is called; the getter returns the stored list itself, not a copy.
     */
    private List<AttachmentBean> attachList;
    /**
     * Stays 0 unless set.
     */
    private int chapterDetailType;//章节详情类型

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isPassed() {
        return isPassed;
    }

    public void setPassed(boolean passed) {
        isPassed = passed;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getChapterDetailType() {
        return chapterDetailType;
    }

    public void setChapterDetailType(int chapterDetailType) {
        this.chapterDetailType = chapterDetailType;
    }

    public List<AttachmentBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<AttachmentBean> attachList) {
        this.attachList = attachList;
    }

    @Override
    public String toString() {
        return "UnitBean{" +
                "unitName='" + unitName + '\'' +
                "unitId='" + unitId + '\'' +
                "chapterDetailType='" + chapterDetailType + '\'' +
                "attachList='" + attachList + '\'' +
                ", isPassed=" + isPassed +
                '}';
    }
}
