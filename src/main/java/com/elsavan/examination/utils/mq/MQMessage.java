/*
 * Mutable holder for six message fields with getters and setters. A no-argument constructor allows
 * filling by setters, and two constructors fill different subsets: action, data, messageId and
 * userId, or type, action and des.
 */
package com.elsavan.examination.utils.mq;

/**
 * 考试机与监考机之间的消息（JSON，经 Gson 转换）。
 * action：消息动作；data：附带数据（JSON 字符串）；messageId：消息 id；userId：发送方用户 id。
 * type（1 考试机、2 监考机）和 des（描述）用于 RabbitMQ 消息。
 */
public class MQMessage {

    private int type;
    private String action;
    private String data;
    private String des;
    private String messageId;
    private String userId;

    public MQMessage() {
    }

    /**
     * Leaves type at 0 and des null.
     */
    public MQMessage(String action, String data, String messageId, String userId) {
        this.action = action;
        this.data = data;
        this.messageId = messageId;
        this.userId = userId;
    }

    /**
     * Leaves data, messageId and userId null.
     */
    public MQMessage(int type, String action, String des) {
        this.type = type;
        this.action = action;
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Lists all six fields; a null string field prints as 'null' inside the quotes.
        return "MQMessage{type=" + type + ", action='" + action + "', data='" + data + "', des='" + des
                + "', messageId='" + messageId + "', userId='" + userId + "'}";
    }
}
