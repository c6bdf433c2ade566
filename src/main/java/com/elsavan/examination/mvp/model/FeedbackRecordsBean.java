/*
 * Holds one entry of a feedback list as public fields. Its ids are boxed Integers that can be
 * null, where the detail bean uses int.
 */
package com.elsavan.examination.mvp.model;

public class FeedbackRecordsBean {
    public Integer id;
    public Integer feedbackId;
    public Integer roleId;
    public int feedbackType;
    public Integer feedbackReplyType;
    public String content;
    public String photoPath;
    public String phoneNum;
    public String createTime;
    public String updateTime;
    public int state;
}
