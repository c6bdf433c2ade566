/*
 * Holds one exam's details plus the recording settings for the face-recognition stream. The four
 * recording fields have initializers, so a new instance already has a bitrate scale of 1.0, webm
 * conversion on, a crf of 60 and a width scale of 0.5. Every other field starts at null, 0 or
 * false until its setter runs. Values are stored as given, with times kept as text and states as
 * plain int codes listed in the field comments.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ExamDetailBean {

    //	考试
    //点击人脸识别推流按钮，需要的参数
    //说明: 对于webm的转码要修改的参数。推流的时候，要用到的参数。
    //(用于调整的项：一个是码率，一个是规格)
    private float recordBitrateScale = 1.0F; // 0~1
    /**
     * Defaults to true, so conversion stays on unless setNeedTransToWebm(false) is called.
     */
    private boolean needTransToWebm = true;
    /**
     * Default 60; whole numbers only, since the field is an int.
     */
    private int transToWebmCrf = 60;
    /**
     * Default 0.5, stored as a float with no range check in the setter.
     */
    private float transToWebmWidthScale = 0.5F;

    public float getRecordBitrateScale() {
        return recordBitrateScale;
    }

    /**
     * Stores any float; the 0~1 range in the field comment is not enforced, so 1.5 is kept as 1.5.
     */
    public void setRecordBitrateScale(float recordBitrateScale) {
        this.recordBitrateScale = recordBitrateScale;
    }

    public boolean isNeedTransToWebm() {
        return needTransToWebm;
    }

    public void setNeedTransToWebm(boolean needTransToWebm) {
        this.needTransToWebm = needTransToWebm;
    }

    public int getTransToWebmCrf() {
        return transToWebmCrf;
    }

    public void setTransToWebmCrf(int transToWebmCrf) {
        this.transToWebmCrf = transToWebmCrf;
    }

    public float getTransToWebmWidthScale() {
        return transToWebmWidthScale;
    }

    public void setTransToWebmWidthScale(float transToWebmWidthScale) {
        this.transToWebmWidthScale = transToWebmWidthScale;
    }

    //    课程分辨率需求
    private int canViewResolution;


    /**
     * "currentServerTime":"2021-05-20 15:20:00",
     */
    private String currentServerTime;
    /**
     * "duration":60
     */
    private int duration;
    /**
     * 	"examId":"202005191044582999",
     */
    private String examId;
    /**
     * "examName":"骨髓干细胞移植",
     */
    private String examName;
    /**
     * 	"examStage":1,1=随堂,2=单元,3=期中,4=结课,5=满意度调查,6=能力考核,7=选修课
     */
    private int examStage;
    /**
     * 	"examState":1,
     */
    private int examState;

    /**
     * "fullMark":100
     */
    private float fullMark;
    /**
     * "lastExamScore":80,
     * 上次考试分数
     */
    private int lastExamScore;
    /**
     * "lastExamState":1
     *             1	未考
     *             2	补考
     *             3	缺考
     *             4	待评分
     *             5	已评分
     *             6	已作弊
     */
    private int lastExamState;

    /**
     * "passScore":60
     */
    private int passScore;
    /**
     * 	"points":20,//问题
     */
    private int points;
    /**
     * "resitRule":0
     *      //	补考规则
     *       补考判定规则：
     * 0	不允许补考
     * 1	取最后一次
     * 2	取最高分
     * 3	满分才算过
     */
    private int resitRule;
    /*
    "startTime":"2021-05-20 08:20",
     */

    private String startTime;
    private String paperId;
    private String fullName;


    //fullName，faceStatus用于报错阻断
    //状态：1-已认证  0-未认证  2-失败;
    private int faceStatus;

    /**
     * Returns the raw int code; the three listed values are not checked, so any int passed to the
     * setter comes back unchanged.
     */
    public int getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    /**
     * lastExamId	上次考试id
     *
     * lastPaperId	上次试卷id
     */
    private String lastExamId;
    private String lastPaperId;
    /**
     * 切屏次数
     * */
    private Integer switchOverCount;
    /**
     * Kept as text like startTime, with no parsing or comparison against currentServerTime here.
     */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    /**
     * Declared after its accessors, which Java allows; null until set.
     */
    private String examSubjectName;

    //剩余补考次数
    private int surplusExamCount;

    /**
     * Plain int, so an unset value reads 0, the same as a real count of zero.
     */
    public int getSurplusExamCount() {
        return surplusExamCount;
    }

    public void setSurplusExamCount(int surplusExamCount) {
        this.surplusExamCount = surplusExamCount;
    }

    public int getCanViewResolution() {
        return canViewResolution;
    }

    public void setCanViewResolution(int canViewResolution) {
        this.canViewResolution = canViewResolution;
    }

    /**
     * Server time as text, in the sample's date-time form; nothing here parses it.
     */
    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    /**
     * Plain int; the sample value is 60, and nothing here states or converts its unit.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamStage() {
        return examStage;
    }

    public void setExamStage(int examStage) {
        this.examStage = examStage;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    /**
     * fullMark is a float while passScore and lastExamScore are ints; ExamPreInfo swaps this,
     * holding fullMark as an int and passScore as a float.
     */
    public float getFullMark() {
        return fullMark;
    }

    public void setFullMark(float fullMark) {
        this.fullMark = fullMark;
    }

    public int getLastExamScore() {
        return lastExamScore;
    }

    public void setLastExamScore(int lastExamScore) {
        this.lastExamScore = lastExamScore;
    }

    /**
     * Returns the stored code; an unset field reads 0, which is outside the listed codes 1 to 6.
     */
    public int getLastExamState() {
        return lastExamState;
    }

    public void setLastExamState(int lastExamState) {
        this.lastExamState = lastExamState;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Returns the stored code only; rules 0 to 3 are not applied here, so callers must act on
     * them.
     */
    public int getResitRule() {
        return resitRule;
    }

    public void setResitRule(int resitRule) {
        this.resitRule = resitRule;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLastExamId() {
        return lastExamId;
    }

    public void setLastExamId(String lastExamId) {
        this.lastExamId = lastExamId;
    }

    public String getLastPaperId() {
        return lastPaperId;
    }

    public void setLastPaperId(String lastPaperId) {
        this.lastPaperId = lastPaperId;
    }

    /**
     * Boxed, so it returns null when unset; unboxing it for arithmetic then throws
     * NullPointerException.
     */
    public Integer getSwitchOverCount() {
        return switchOverCount;
    }

    public void setSwitchOverCount(Integer switchOverCount) {
        this.switchOverCount = switchOverCount;
    }
}
