/*
 * Carries a chapter's name and id together with a position index, and is Serializable so it can
 * travel inside a QuestionNodeBean. QAAdapter shows the chapter heading above a question only when
 * its index is 0.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.io.Serializable;

public class ChapterInfo implements Serializable {

    /**
     * chapterName : 第二章: 树形结构测试(三)
     * questionChapterId : 2.0
     */

    private String chapterName;
    private Integer questionChapterId;

    /**
     * 当是新的章节时，该值置为0
     */
    private int index;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Integer getQuestionChapterId() {
        return questionChapterId;
    }

    public void setQuestionChapterId(Integer questionChapterId) {
        this.questionChapterId = questionChapterId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index is an int that defaults to 0, so an instance whose index is never set is treated as a
     * chapter start.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "ChapterInfo{" +
                "chapterName='" + chapterName + '\'' +
                ", questionChapterId=" + questionChapterId +
                ", index=" + index +
                '}';
    }
}
