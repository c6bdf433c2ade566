package com.elsavan.examination.mvp.model.entity.responsebody;

/**
 * Answer of the oauth token request: the access token and the ids of the signed-in account.
 */
public class AuthAccessBean {
    private String access_token; //令牌
    private String id; //平台账号id
    private String userid; //用户id

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
