/*
 * Holds one question with its answer state: HTML content, number, type id and name, required flag,
 * options, the respondent's answer string, chapter info and a flag for the unfilled marker.
 * QAAdapter reads these fields to draw a row and writes peopleAnswer back while the user types.
 * Option choices are stored on the OptionsNodeBean entries instead. The class is Serializable, and
 * its ChapterInfo is too.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionNodeBean implements Serializable {

    /**
     * areaId : 2129104936345089
     * isRequired : 1
     * options : []
     * peopleAnswer :
     * questQuestionId : 1
     * questionChapterId : 1
     * questionContent : 1.判断题测试阿收打发第十八集拉萨第十六届啊看手机氨基酸阿瑟东阿斯顿荣昌囧看见阿瑟东阿斯蒂芬啊水电费啊实打实啊水电费啊水电费啊水电费啊水电费
     * questionNo : 1
     * questionTypeId : 3
     * typeName : 判断题
     */

    private Integer isRequired;
    /**
     * The format depends on the type, as QAAdapter reads it: one option id for single choice,
     * comma-separated option ids such as "2,5" for multiple choice, and free text for types 4 and
     * 5.
     */
    private String peopleAnswer;
    // id
    private Integer questQuestionId;
    private String questionContent;
    private Integer questionNo;
    // 题目的类型
    private Integer questionTypeId;
    // 题目的类型名字
    private String typeName;
    // 题目所属章节的相关信息
    private ChapterInfo chapterInfo;
    /**
     * QAAdapter loops over this list for types 1 and 2, so it must be non-null for those
     * questions.
     */
    private List<OptionsNodeBean> optionList;

    /**
     * The red unfilled marker is appended only when this is true and the adapter's showUnFillMode
     * is also on.
     */
    private boolean showUnfilled;

    public boolean isShowUnfilled() {
        return showUnfilled;
    }

    public void setShowUnfilled(boolean showUnfilled) {
        this.showUnfilled = showUnfilled;
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public void setChapterInfo(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * QAAdapter unboxes this, questionNo and questionTypeId while binding, so none of them may be
     * null for a shown question.
     */
    public Integer getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Integer isRequired) {
        this.isRequired = isRequired;
    }

    public String getPeopleAnswer() {
        return peopleAnswer;
    }

    public void setPeopleAnswer(String peopleAnswer) {
        this.peopleAnswer = peopleAnswer;
    }

    public Integer getQuestQuestionId() {
        return questQuestionId;
    }

    public void setQuestQuestionId(Integer questQuestionId) {
        this.questQuestionId = questQuestionId;
    }

    public Integer getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(Integer questionNo) {
        this.questionNo = questionNo;
    }

    public Integer getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(Integer questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public List<OptionsNodeBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<OptionsNodeBean> optionList) {
        this.optionList = optionList;
    }

    @Override
    public String toString() {
        return "QuestionNodeBean{" +
                "isRequired=" + isRequired +
                ", peopleAnswer='" + peopleAnswer + '\'' +
                ", questQuestionId='" + questQuestionId + '\'' +
                ", questionContent='" + questionContent + '\'' +
                ", questionNo=" + questionNo +
                ", questionTypeId=" + questionTypeId +
                ", typeName='" + typeName + '\'' +
                ", optionList=" + optionList +
                ", chapterInfo=" + chapterInfo +
                '}';
    }
}
