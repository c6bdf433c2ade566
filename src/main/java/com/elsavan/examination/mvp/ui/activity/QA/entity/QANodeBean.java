/*
 * Describes one row of a flat questionnaire list that is either a chapter heading or a question.
 * isChapterType marks which kind: the chapter name and id serve heading rows, and questionNodeBean
 * serves question rows. The class does not tie the flag to which fields are filled, so callers
 * decide what each row holds.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

public class QANodeBean {

    /**
     * flag : true
     * questionNodeBean : {"areaId":2129104936345089,"isRequired":1,"options":[],"peopleAnswer":"","questQuestionId":1,"questionChapterId":1,"questionContent":"1.判断题测试阿收打发第十八集拉萨第十六届啊看手机氨基酸阿瑟东阿斯顿荣昌囧看见阿瑟东阿斯蒂芬啊水电费啊实打实啊水电费啊水电费啊水电费啊水电费","questionNo":1,"questionTypeId":3,"typeName":"判断题"}
     */

    private boolean isChapterType;
    private QuestionNodeBean questionNodeBean;
    private String chapterName;
    private java.lang.Integer questionChapterId;

    public boolean isChapterType() {
        return isChapterType;
    }

    /**
     * The flag defaults to false, so a new node counts as a question row until this is called with
     * true.
     */
    public void setChapterType(boolean chapterType) {
        isChapterType = chapterType;
    }

    public QuestionNodeBean getQuestionNodeBean() {
        return questionNodeBean;
    }

    public void setQuestionNodeBean(QuestionNodeBean questionNodeBean) {
        this.questionNodeBean = questionNodeBean;
    }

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

    @Override
    public String toString() {
        return "QANodeBean{" +
                "isChapterType=" + isChapterType +
                ", questionNodeBean=" + questionNodeBean +
                ", chapterName='" + chapterName + '\'' +
                ", questionChapterId=" + questionChapterId +
                '}';
    }
}
