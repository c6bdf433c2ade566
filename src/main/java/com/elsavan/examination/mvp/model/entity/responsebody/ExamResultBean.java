/*
 * Holds an exam's overall outcome together with the list of individual attempts. At the top level
 * examScore is a double, while each attempt's score is an int, so an attempt cannot carry a
 * fraction the overall score can. Both levels have their own isAllowToViewResolution, and nothing
 * here reconciles them. All members are plain accessors with no checks.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class ExamResultBean {
    /**
     * examState, examStage and resitRule are numeric codes copied as given, and no values are
     * defined in this class.
     */
    private int examState;
    private int examStage;
    /**
     * A double, so scores like 87.5 survive.
     */
    private double examScore;
    private int points;
    private int resitRule;
    private int isAllowToViewResolution; //1=允许查看解析
    /**
     * Null until set. Attempts keep the order in which they were set, and no sorting is done here.
     */
    private List<ExamRecordDTOListBean> examRecordDTOList;

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public int getExamStage() {
        return examStage;
    }

    public void setExamStage(int examStage) {
        this.examStage = examStage;
    }

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getResitRule() {
        return resitRule;
    }

    public void setResitRule(int resitRule) {
        this.resitRule = resitRule;
    }

    public int getIsAllowToViewResolution() {
        return isAllowToViewResolution;
    }

    public void setIsAllowToViewResolution(int isAllowToViewResolution) {
        this.isAllowToViewResolution = isAllowToViewResolution;
    }

    public List<ExamRecordDTOListBean> getExamRecordDTOList() {
        return examRecordDTOList;
    }

    public void setExamRecordDTOList(List<ExamRecordDTOListBean> examRecordDTOList) {
        this.examRecordDTOList = examRecordDTOList;
    }

    /**
     * One attempt, identified by examId and paperId, with its own score, state and analysis
     * permission.
     */
    public static class ExamRecordDTOListBean {
        private String examId;
        private String paperId;
        private int examScore;
        private int examState;
        private int isAllowToViewResolution; //1=允许查看解析

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getPaperId() {
            return paperId;
        }

        public void setPaperId(String paperId) {
            this.paperId = paperId;
        }

        public int getExamScore() {
            return examScore;
        }

        public void setExamScore(int examScore) {
            this.examScore = examScore;
        }

        public int getExamState() {
            return examState;
        }

        public void setExamState(int examState) {
            this.examState = examState;
        }

        public int getIsAllowToViewResolution() {
            return isAllowToViewResolution;
        }

        public void setIsAllowToViewResolution(int isAllowToViewResolution) {
            this.isAllowToViewResolution = isAllowToViewResolution;
        }

    }
}
