/*
 * Represents one answer option of a question: a nullable Integer id, a label, its text and a
 * selected flag.
 */
package com.elsavan.examination.mvp.ui.activity.QA.entity;

import java.io.Serializable;

/**
 * Serializable so an option can be passed in an Intent extra or Bundle; every non-transient field
 * must stay serializable.
 */
public class OptionsNodeBean implements Serializable {
    /**
     * Integer, not int, so an absent id can be null; unboxing a null here into an int throws.
     */
    private Integer optionId;
    private String optionName; //选项，如 A
    private String optionContent;
    private boolean selected;

    public Integer getOptionId() {
        return optionId;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
