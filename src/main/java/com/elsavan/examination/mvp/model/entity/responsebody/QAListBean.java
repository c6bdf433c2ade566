/*
 * Describes one questionnaire in a list, with its id, name, creator, validity time and an integer
 * fill state, all read and written through plain getters and setters.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class QAListBean {
    private String questionId; //问卷id
    private String questionName;
    private String creator;
    /**
     * Validity time is stored as unparsed text; nothing here turns it into a date.
     */
    private String validityTime;
    /**
     * A plain int with no range check, so values outside the commented codes pass through
     * setExamState unchanged.
     */
    private int examState; //0=未填写，1=已填写，2=已失效

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

}
