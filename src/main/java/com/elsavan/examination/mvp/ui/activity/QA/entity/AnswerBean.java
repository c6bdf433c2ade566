/*
 * Models one questionnaire submission: an anonymity value, the questionnaire's id and a list of
 * per-question answers held in the nested ListBean. Every member is a plain getter or setter with
 * no checks, so list stays null until setList is called. toString prints the fields and each
 * entry's own toString.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.util.List;

public class AnswerBean {


    /**
     * isAnonymous : 0
     * questionareId : 5e1a7fb0-3fa5-1c94-37b9-97fec93ec974
     * list : [{"peopleAnswer":"","questQuestionId":1,"questQuestionType":1}]
     */

    private int isAnonymous;
    private String questionareId;
    /**
     * One ListBean per question; the sample in the doc comment shows each entry pairing a question
     * id and type with an answer string.
     */
    private List<ListBean> list;

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getQuestionareId() {
        return questionareId;
    }

    public void setQuestionareId(String questionareId) {
        this.questionareId = questionareId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AnswerBean{" +
                "isAnonymous=" + isAnonymous +
                ", questionareId='" + questionareId + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * A single answer entry: questQuestionId and questQuestionType are stored as given, and
     * peopleAnswer may be empty, as in the sample.
     */
    public static class ListBean {
        /**
         * peopleAnswer :
         * questQuestionId : 1
         * questQuestionType : 1
         */

        // 调查者的回答
        private String peopleAnswer;
        private int questQuestionId;
        // 问题的类型
        private int questQuestionType;

        public String getPeopleAnswer() {
            return peopleAnswer;
        }

        public void setPeopleAnswer(String peopleAnswer) {
            this.peopleAnswer = peopleAnswer;
        }

        public int getQuestQuestionId() {
            return questQuestionId;
        }

        public void setQuestQuestionId(int questQuestionId) {
            this.questQuestionId = questQuestionId;
        }

        public int getQuestQuestionType() {
            return questQuestionType;
        }

        public void setQuestQuestionType(int questQuestionType) {
            this.questQuestionType = questQuestionType;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "peopleAnswer='" + peopleAnswer + '\'' +
                    ", questQuestionId=" + questQuestionId +
                    ", questQuestionType=" + questQuestionType +
                    '}';
        }
    }
}
