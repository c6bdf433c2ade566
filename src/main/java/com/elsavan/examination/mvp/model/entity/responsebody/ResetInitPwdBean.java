/*
 * Carries three values from a sign-in style response: whether a captcha is required, whether the
 * account still uses its initial password, and an access token.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ResetInitPwdBean {
    /**
     * Primitive booleans, so an absent value reads as false rather than null.
     */
    private boolean requiredCaptcha;
    private boolean usingInitialPassword;
    private String accessToken;

    public boolean isRequiredCaptcha() {
        return requiredCaptcha;
    }

    public void setRequiredCaptcha(boolean requiredCaptcha) {
        this.requiredCaptcha = requiredCaptcha;
    }

    public boolean isUsingInitialPassword() {
        return usingInitialPassword;
    }

    public void setUsingInitialPassword(boolean usingInitialPassword) {
        this.usingInitialPassword = usingInitialPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
