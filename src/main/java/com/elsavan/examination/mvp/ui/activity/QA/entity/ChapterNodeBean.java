/*
 * Groups one chapter's questions: the chapter name and id plus the QuestionNodeBean list under it,
 * matching the nested shape in the doc comment's sample. The accessors only read or replace
 * fields. The setter stores the given list itself, so callers share it.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.util.List;

public class ChapterNodeBean {

    /**
     * chapterName : 第一章: 判断题测试（一）
     * questionareList : [{"areaId":2129104936345089,"isRequired":1,"options":[],"peopleAnswer":"","questQuestionId":1,"questionChapterId":1,"questionContent":"1.判断题测试阿收打发第十八集拉萨第十六届啊看手机氨基酸阿瑟东阿斯顿荣昌囧看见阿瑟东阿斯蒂芬啊水电费啊实打实啊水电费啊水电费啊水电费啊水电费","questionNo":1,"questionTypeId":3,"typeName":"判断题"}]
     * questionChapterId : 1.0
     */

    private String chapterName;
    /**
     * Boxed Integer, so it can be null when no id is set, unlike a primitive field.
     */
    private java.lang.Integer questionChapterId;
    private List<QuestionNodeBean> questionareList;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public java.lang.Integer getQuestionChapterId() {
        return questionChapterId;
    }

    public void setQuestionChapterId(java.lang.Integer questionChapterId) {
        this.questionChapterId = questionChapterId;
    }

    public List<QuestionNodeBean> getQuestionareList() {
        return questionareList;
    }

    public void setQuestionareList(List<QuestionNodeBean> questionareList) {
        this.questionareList = questionareList;
    }

    /**
     * Leaves questionChapterId out of the printed text.
     */
    @Override
    public String toString() {
        return "ChapterNodeBean{" +
                "chapterName='" + chapterName + '\'' +
                ", questionareList=" + questionareList +
                '}';
    }
}
