/*
 * Holds three to-do counts for the home page: exams, questionnaires and study items, given as 2, 1
 * and 3 in the sample.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class HomepageTodoBean {

    /**
     * examCount : 2
     * questionareCount : 1
     * studyCount : 3
     */

    private Integer examCount;
    /**
     * All three counts are boxed, so a missing count reads null; adding them as ints without a
     * null check throws NullPointerException.
     */
    private Integer questionareCount;
    private Integer studyCount;

    public Integer getExamCount() {
        return examCount;
    }

    public void setExamCount(Integer examCount) {
        this.examCount = examCount;
    }

    public Integer getQuestionareCount() {
        return questionareCount;
    }

    public void setQuestionareCount(Integer questionareCount) {
        this.questionareCount = questionareCount;
    }

    public Integer getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(Integer studyCount) {
        this.studyCount = studyCount;
    }

    /**
     * Prints all three counts, showing null for any that were never set.
     */
    @Override
    public String toString() {
        return "HomepageTodoBean{" +
                "examCount=" + examCount +
                ", questionareCount=" + questionareCount +
                ", studyCount=" + studyCount +
                '}';
    }
}
