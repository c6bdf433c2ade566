/*
 * Wraps a questionnaire's chapters as a list of ChapterNodeBean, each holding one chapter and its
 * questions; the list is null until setChapterNodeBeanList is called.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.util.List;

public class QAEntity {

    private List<ChapterNodeBean> chapterNodeBeanList;

    public List<ChapterNodeBean> getChapterNodeBeanList() {
        return chapterNodeBeanList;
    }

    public void setChapterNodeBeanList(List<ChapterNodeBean> chapterNodeBeanList) {
        this.chapterNodeBeanList = chapterNodeBeanList;
    }

    @Override
    public String toString() {
        return "QAEntity{" +
                "chapterNodeBeanList=" + chapterNodeBeanList +
                '}';
    }
}
