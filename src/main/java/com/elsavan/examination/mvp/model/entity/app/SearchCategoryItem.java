/*
 * Wraps one search-page category label, fixed at construction since there is no setter.
 */
package com.elsavan.examination.mvp.model.entity.app;

/**
 * 搜索页面的分类
 */

public class SearchCategoryItem {
    private String itemName;

    public SearchCategoryItem(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}
