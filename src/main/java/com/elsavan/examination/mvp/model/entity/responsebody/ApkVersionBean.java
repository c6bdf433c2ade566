/*
 * Carries an app update description: an MD5 checksum, a version string and number, a download
 * address, and a forced-update flag.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ApkVersionBean {
    private String apkMd5;
    private String apkVersion;
    private String downUrl;
    /**
     * Boxed, so a missing value reads null rather than 0; comparing getEnforceTag() == 1 on null
     * unboxes and throws NullPointerException.
     */
    private Integer enforceTag;//是否强制更新的：1-是；0-否

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public Integer getVersionInt() {
        return versionInt;
    }

    public void setVersionInt(Integer versionInt) {
        this.versionInt = versionInt;
    }

    /**
     * Declared below its accessors; also boxed and null until set.
     */
    private Integer versionInt;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public Integer getEnforceTag() {
        return enforceTag;
    }

    public void setEnforceTag(Integer enforceTag) {
        this.enforceTag = enforceTag;
    }
}
