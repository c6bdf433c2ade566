/*
 * Holds a chapter name and a spread flag; the flag starts false until setSpread changes it, and
 * neither field is checked for null.
 */
package com.elsavan.examination.mvp.ui.activity.study.adapter;

public class CategoryBean {
    private String chapterName;
    private boolean spread;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

}
