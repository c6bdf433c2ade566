/*
 * Holds one feedback record in full as plain public fields: the submitted content and photo path,
 * plus the reply content and reply photo path.
 */
package com.elsavan.examination.mvp.model;

public class FeedbackRecordDetailBean {
    public int id;
    public int state;
    public String replyContent;
    public String replyPhotoPath;
    public String content;
    public String photoPath;
    public int feedbackType;
    public String phoneNum;
    public String createTime;
    public int roleId;
    public String updateTime;
}
