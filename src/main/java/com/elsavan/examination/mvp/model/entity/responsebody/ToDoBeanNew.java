/*
 * Holds one to-do message: its text, creation time, message type, visibility scope, the id of the
 * item it points to and the message's own id. Accessors are direct field reads and writes, and
 * toString prints all six fields.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ToDoBeanNew {
    private String msgContent;
    /**
     * Kept as a String; no parsing or ordering by time happens here.
     */
    private String msgCreateTime;
    /**
     * Both type fields are primitive int, so an unset value reads as 0, which for msgVisibleType
     * matches a real documented code.
     */
    private int msgType; // 类型：1-通知公告；2-巩固练习；3-考试待办；4-最新课程
    private int msgVisibleType; // 类型：0：全校通知、1：班级通知、2：角色通知、3：角色班级通知
    /**
     * A String id, while userMsgId is an int; the two identify different things and are not
     * interchangeable.
     */
    private String todoId; // 关联信息code
    private int userMsgId; // 待办消息code

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgCreateTime() {
        return msgCreateTime;
    }

    public void setMsgCreateTime(String msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgVisibleType() {
        return msgVisibleType;
    }

    public void setMsgVisibleType(int msgVisibleType) {
        this.msgVisibleType = msgVisibleType;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public int getUserMsgId() {
        return userMsgId;
    }

    public void setUserMsgId(int userMsgId) {
        this.userMsgId = userMsgId;
    }

    @Override
    public String toString() {
        return "ToDoBeanNew{" +
                "msgContent='" + msgContent + '\'' +
                ", msgCreateTime='" + msgCreateTime + '\'' +
                ", msgType=" + msgType +
                ", msgVisibleType=" + msgVisibleType +
                ", todoId='" + todoId + '\'' +
                ", userMsgId=" + userMsgId +
                '}';
    }
}
