/*
 * Holds one operation item of an exam task as a plain bean, an id string and a display name, each
 * read and written through its own getter and setter with no checks.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class OperateExamItemListBean {
    private String taskOperationId;
    private String operationName;

    public String getTaskOperationId() {
        return taskOperationId;
    }

    public void setTaskOperationId(String taskOperationId) {
        this.taskOperationId = taskOperationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

}
