/*
 * Holds one tenant entry: a business name, a default flag and a tenant id.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class TenantBean {
    private String busiName;
    private int isDefault;
    private String tenantUUId;

    /**
     * The only constructor takes all three values; no no-argument constructor exists, so new
     * TenantBean() does not compile.
     */
    public TenantBean(String busiName, int isDefault, String tenantUUId) {
        this.busiName = busiName;
        this.isDefault = isDefault;
        this.tenantUUId = tenantUUId;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getTenantUUId() {
        return tenantUUId;
    }

    public void setTenantUUId(String tenantUUId) {
        this.tenantUUId = tenantUUId;
    }
}
