/*
 * Models one top-level organization row for a selector: a numeric id, a name, a nested list of
 * second-level entries and a checked flag that only setChecked changes.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

/**
 * A top-level organization with its SecondLevelBean children; checked is local UI state.
 */
public class PublicSelectorCategoryBean {
    private int id;
    private String organizationName;
    /**
     * Null until set; the getter hands back this same list object, not a copy, so changes made
     * through it change the bean.
     */
    private List<SecondLevelBean> secondLevelDTOList;
    private boolean checked; //默认选择状态 - 提供给adapter使用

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

    public List<SecondLevelBean> getSecondLevelDTOList() {
        return secondLevelDTOList;
    }

    public void setSecondLevelDTOList(List<SecondLevelBean> secondLevelDTOList) {
        this.secondLevelDTOList = secondLevelDTOList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
