/*
 * Answer of a pre-exam check: a yes/no flag plus a reason. Because result defaults to false, an
 * answer without it reads as not allowed.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ExamCheckResultBean {
    private boolean result; //true=可以进入考试
    private String remark; //不能进入时的原因

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
