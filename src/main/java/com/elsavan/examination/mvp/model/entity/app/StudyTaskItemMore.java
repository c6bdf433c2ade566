/*
 * Wraps one label for an extra row in the study task list. The constructor sets it and the setter
 * may replace it.
 */
package com.elsavan.examination.mvp.model.entity.app;

public class StudyTaskItemMore {
    public StudyTaskItemMore(String itemName) {
        this.itemName = itemName;
    }

    private String itemName; //为空时只是分隔行

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

}
