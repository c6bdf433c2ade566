package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 描  述：响应体
 */

public class LoginInfoBean {
    /**
     * Both statuses are strings, so compare them with "1" to "5", not with ints.
     */
    private String stuLoginStatus; //学生登录状态 1=正常 ，2=被挤下线 ，3=单位禁用 ，4=不存在 ，5=未配置
    private String teaLoginStatus; //巡考登录状态 1=正常 ，2=被挤下线 ，3=单位禁用 ，4=不存在 ，5=未配置

    public String getStuLoginStatus() {
        return stuLoginStatus;
    }

    public void setStuLoginStatus(String stuLoginStatus) {
        this.stuLoginStatus = stuLoginStatus;
    }

    public String getTeaLoginStatus() {
        return teaLoginStatus;
    }

    public void setTeaLoginStatus(String teaLoginStatus) {
        this.teaLoginStatus = teaLoginStatus;
    }
}
