/*
 * Describes one file attached to an integrity record and, through the relate fields, a second
 * image linked to it. All fields are strings copied as given. Any of them may be null, so the
 * linked image may be absent.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class HonestyAttachmentBean {
    /**
     * Id of this attachment entry, distinct from fileId, which identifies the stored file.
     */
    private String sincerityAttachmentId;
    private String fileId;
    private String fileName;
    /**
     * Source tag kept as text; no values are defined in this class.
     */
    private String fileSource;
    private String fileUrl;
    /**
     * relateFileId, relateFileName and relateFileUrl carry the same three facts as fileId,
     * fileName and fileUrl, but for the linked image.
     */
    private String relateFileId;
    private String relateFileName;
    private String relateFileUrl; //关联的摄像头图片

    public String getSincerityAttachmentId() {
        return sincerityAttachmentId;
    }

    public void setSincerityAttachmentId(String sincerityAttachmentId) {
        this.sincerityAttachmentId = sincerityAttachmentId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRelateFileId() {
        return relateFileId;
    }

    public void setRelateFileId(String relateFileId) {
        this.relateFileId = relateFileId;
    }

    public String getRelateFileName() {
        return relateFileName;
    }

    public void setRelateFileName(String relateFileName) {
        this.relateFileName = relateFileName;
    }

    public String getRelateFileUrl() {
        return relateFileUrl;
    }

    public void setRelateFileUrl(String relateFileUrl) {
        this.relateFileUrl = relateFileUrl;
    }

}
