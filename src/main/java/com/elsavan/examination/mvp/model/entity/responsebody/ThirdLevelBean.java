/*
 * Holds one third-level organization entry, an int id and a name, with plain getters and setters
 * and no child list of its own.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class ThirdLevelBean {
    private int id;
    private String organizationName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

}
