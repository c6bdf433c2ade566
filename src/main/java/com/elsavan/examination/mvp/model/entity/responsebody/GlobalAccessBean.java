/*
 * Holds the access result: an access token, plus flags for whether a captcha is required, whether
 * the password is still the initial one, and whether the phone is on the whitelist.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 获取sp，全局的实体类
 */
public class GlobalAccessBean {

    /**
     * accessToken : <ACCESS_TOKEN>
     * requiredCaptcha : false
     * usingInitialPassword : false
     */
    private boolean requiredCaptcha;

    /**
     * AccessToken
     */
    private String accessToken;
    /**
     * 初始密码：默认false--表示密码为非初始密码
     */
    private boolean usingInitialPassword;

    /**
     * 手机号是否在白名单中的标识
     */
    private boolean usingInitialPhone;

    public boolean isRequiredCaptcha() {
        return requiredCaptcha;
    }

    public void setRequiredCaptcha(boolean requiredCaptcha) {
        this.requiredCaptcha = requiredCaptcha;
    }

    public void setUsingInitialPassword(boolean usingInitialPassword) {
        this.usingInitialPassword = usingInitialPassword;
    }

    /**
     * Null until set; the token is returned exactly as stored.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isUsingInitialPassword() {
        return usingInitialPassword;
    }


    /**
     * Defaults to false, so an unset flag reads as not on the whitelist described in the field
     * comment.
     */
    public boolean isUsingInitialPhone() {
        return usingInitialPhone;
    }
    public void setUsingInitialPhone(boolean usingInitialPhone) {
        this.usingInitialPhone = usingInitialPhone;
    }
}
