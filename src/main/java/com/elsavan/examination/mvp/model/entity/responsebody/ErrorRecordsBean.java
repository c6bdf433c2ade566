/*
 * Holds the display fields of one record exactly as returned. The time is an unparsed string and
 * the state is an int code, so a value outside the noted pair is kept as is rather than rejected.
 * The question content is stored as given, and the bean does no formatting. Every member is a
 * plain accessor.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * One error-question ("纠错") feedback record of the signed-in user.
 */
public class ErrorRecordsBean {
    private String id; //纠错记录id
    private String examName; //考试名称
    private String questionContent; //题目内容
    private String createTime; //提交时间
    /**
     * Defaults to 0 when never set.
     */
    private int state; //0=待回复，1=已回复

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
