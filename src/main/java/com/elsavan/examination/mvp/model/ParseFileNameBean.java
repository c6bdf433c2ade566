/*
 * Holds the name parts, path and status of one exam video file, together with the settings for its
 * WebM transcoding. Every member is a plain getter and setter pair with no checks or derived
 * values. Serializable lets a whole instance, or a list of them, be passed as one object. Unless a
 * setter overrides them, the defaults turn transcoding on, set the quality factor to 60, halve the
 * width and leave the bitrate scale at 1.0.
 */
package com.elsavan.examination.mvp.model;

import java.io.Serializable;

/**
 * An exam video (name examId_paperId_userId[_compress].mp4), or an exam that needs one uploaded again.
 */
public class ParseFileNameBean implements Serializable {
    private String examId;
    private String examName;
    private String paperId;
    private String userId;
    private String suffix;
    private String path;
    /**
     * Set independently of the id fields and the compress flag; the class itself neither builds
     * nor parses the name.
     */
    private String fileName;
    private boolean compress;
    /**
     * Per-file flag, separate from existAll, which describes the whole list.
     */
    private boolean exist;
    private boolean existAll; //只在第一项上设置：是否有任何一个视频存在
    private String noExamName; //只在第一项上设置：缺少视频的考试名称
    /**
     * Defaults to true, so a bean whose setter is never called reports that transcoding is needed.
     */
    private boolean needTransToWebm = true;
    /**
     * Default quality factor for the WebM encode. It is stored as given with no range check.
     */
    private int transToWebmCrf = 60;
    /**
     * A factor on the width, not a pixel count. At 0.5, a width of 1280 corresponds to 640. It is
     * not clamped, so zero or negative values pass through.
     */
    private float transToWebmWidthScale = 0.5F;
    /**
     * At the default 1.0, multiplying by it leaves a bitrate unchanged; for example, 2,000,000
     * stays 2,000,000.
     */
    private float recordBitrateScale = 1.0F;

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

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isExistAll() {
        return existAll;
    }

    public void setExistAll(boolean existAll) {
        this.existAll = existAll;
    }

    public String getNoExamName() {
        return noExamName;
    }

    public void setNoExamName(String noExamName) {
        this.noExamName = noExamName;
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

    public float getRecordBitrateScale() {
        return recordBitrateScale;
    }

    public void setRecordBitrateScale(float recordBitrateScale) {
        this.recordBitrateScale = recordBitrateScale;
    }

}
