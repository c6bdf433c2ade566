/*
 * Holds the server's answer to a submitted chapter quiz. It carries the pass flag, score, points
 * earned, whether the paper analysis may be viewed and whether a face check is required. It also
 * holds the ids of the course, chapter, exam and paper. Flags are int codes rather than booleans,
 * so callers compare against the values noted on each field. An unset int stays 0.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * Result of a submitted course (chapter) quiz.
 */
public class CourseExamResultBean {
    private int studentAuthFlag; //1=可查看试卷解析
    private int examResult; //1=通过
    /**
     * Whole-number score. Unlike ExamResultBean's top-level examScore, which is a double, this
     * cannot hold a fraction such as 87.5.
     */
    private int examScore; //考试得分
    private int points; //获得积分
    private int faceState; //1=需要人脸验证
    /**
     * Numeric type code; no values are defined in this class.
     */
    private int examBelongType; //考试所属类型
    /**
     * These ids are strings copied as given, and none of them is checked for null.
     */
    private String chapterId;
    private String courseId;
    private String examId;
    private String paperId;

    public int getStudentAuthFlag() {
        return studentAuthFlag;
    }

    public void setStudentAuthFlag(int studentAuthFlag) {
        this.studentAuthFlag = studentAuthFlag;
    }

    public int getExamResult() {
        return examResult;
    }

    public void setExamResult(int examResult) {
        this.examResult = examResult;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getFaceState() {
        return faceState;
    }

    public void setFaceState(int faceState) {
        this.faceState = faceState;
    }

    public int getExamBelongType() {
        return examBelongType;
    }

    public void setExamBelongType(int examBelongType) {
        this.examBelongType = examBelongType;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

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

}
