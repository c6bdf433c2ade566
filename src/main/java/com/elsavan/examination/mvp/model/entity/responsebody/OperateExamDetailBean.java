/*
 * Holds the details of one operation exam together with its recording and transcoding settings.
 * The exam fields start unset, while four transcoding fields start with preset values that any
 * setter call replaces. toString reports only the exam and recording fields.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 描  述：响应体
 */

public class OperateExamDetailBean {

    private int duration;
    /**
     * Start and end times are kept as plain strings, and nothing here parses them or checks their
     * order.
     */
    private String endTime;
    private String examId;
    private String examName;
    private String examRequire;
    private String examSubjectName;
    private String examTaskId;
    private String operationName;
    /**
     * Only 1 and 2 carry a meaning per the note. Nothing here checks the range, so any other
     * number is stored as it is.
     */
    private int recordCompress; // 视频是否压缩，1表示压缩 ，2表示不压缩
    /**
     * A value in seconds, stored without checks; it reads 0 when never set.
     */
    private int recordCompressTime; // 压缩标准时间（秒）
    /**
     * Seconds, as a plain int; an unset value reads as 0.
     */
    private int recordTime; // 录像时长（秒）
    private String startTime;
    /**
     * Reads 0 until set, which is neither of the two listed rules.
     */
    private int resitRule;//（int） 考试重做规则（1：成绩合格即可补考， 2：成绩优秀方可补考）

    /**
     * Starts at 1. This field and the next three keep their preset values on a new instance until
     * a setter overwrites them.
     */
    private float recordBitrateScale = 1;
    /**
     * Reads true unless setNeedTransToWebm(false) is called.
     */
    private boolean needTransToWebm = true;
    private int transToWebmCrf = 60;
    /**
     * Preset to half; for example, 0.5 applied to a width of 1280 gives 640.
     */
    private float transToWebmWidthScale = 0.5f;

    public float getRecordBitrateScale() {
        return recordBitrateScale;
    }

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


    /**
     * Kept as the server's text; no parsing happens in this class.
     */
    private String currentServerTime;

    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getExamRequire() {
        return examRequire;
    }

    public void setExamRequire(String examRequire) {
        this.examRequire = examRequire;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public String getExamTaskId() {
        return examTaskId;
    }

    public void setExamTaskId(String examTaskId) {
        this.examTaskId = examTaskId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public int getRecordCompress() {
        return recordCompress;
    }

    public void setRecordCompress(int recordCompress) {
        this.recordCompress = recordCompress;
    }

    public int getRecordCompressTime() {
        return recordCompressTime;
    }

    public void setRecordCompressTime(int recordCompressTime) {
        this.recordCompressTime = recordCompressTime;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getResitRule() {
        return resitRule;
    }

    public void setResitRule(int resitRule) {
        this.resitRule = resitRule;
    }

    @Override
    public String toString() {
        // Lists the thirteen exam and recording fields in their declaration order.
        // currentServerTime and the four transcoding settings are not part of the text.
        return "OperateExamDetailBean{" +
                "duration=" + duration +
                ", endTime='" + endTime + '\'' +
                ", examId='" + examId + '\'' +
                ", examName='" + examName + '\'' +
                ", examRequire='" + examRequire + '\'' +
                ", examSubjectName='" + examSubjectName + '\'' +
                ", examTaskId='" + examTaskId + '\'' +
                ", operationName='" + operationName + '\'' +
                ", recordCompress=" + recordCompress +
                ", recordCompressTime=" + recordCompressTime +
                ", recordTime=" + recordTime +
                ", startTime='" + startTime + '\'' +
                ", resitRule=" + resitRule +
                '}';
    }
}
