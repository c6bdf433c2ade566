/*
 * Holds one organization entry with its id, its name and a child list of ThirdLevelBean items,
 * plus a local selection flag for list display.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

import java.util.List;

public class SecondLevelBean {
    /**
     * id : 2
     * organizationName : 区县教育行政部门
     */
    private int id;
    private String organizationName;
    /**
     * Assigned and returned by reference, so edits made through the returned list reach this bean.
     */
    private List<ThirdLevelBean> threeLevelDTOList;
    // 默认选择状态 - 提供给adapter使用 - default = false
    private boolean isChecked;

    /**
     * isChecked starts false and is left out of toString, so logged output never shows the
     * selection.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getId() {
        return id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setThreeLevelDTOList(List<ThirdLevelBean> threeLevelDTOList) {
        this.threeLevelDTOList = threeLevelDTOList;
    }

    public List<ThirdLevelBean> getThreeLevelDTOList() {
        return threeLevelDTOList;
    }

    @Override
    public String toString() {
        return "SecondLevelBean{" +
                "id=" + id +
                ", organizationName='" + organizationName + '\'' +
                ", threeLevelDTOList=" + threeLevelDTOList +
                '}';
    }
}
