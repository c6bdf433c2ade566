/*
 * Pairs an operation name with the id of its task operation, both plain strings set and read
 * through accessors. toString wraps both values in quotes, so a null prints as 'null'.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 描  述：响应体
 */

public class OperateExamItemBean {
    private String operationName;
    private String taskOperationId;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getTaskOperationId() {
        return taskOperationId;
    }

    public void setTaskOperationId(String taskOperationId) {
        this.taskOperationId = taskOperationId;
    }

    @Override
    public String toString() {
        return "OperateExamItemBean{" +
                "operationName='" + operationName + '\'' +
                ", taskOperationId='" + taskOperationId + '\'' +
                '}';
    }
}
