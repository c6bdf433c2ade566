/*
 * Carries a captcha image as a base64 string together with the key that identifies it; both are
 * set and read as plain strings.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * 描  述：响应体
 */

public class LoginPicCodeBean {
    private String img; // 图片信息，base64 格式
    private String verifyCodeKey; // 验证码key

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVerifyCodeKey() {
        return verifyCodeKey;
    }

    public void setVerifyCodeKey(String verifyCodeKey) {
        this.verifyCodeKey = verifyCodeKey;
    }
}
