/*
 * Pairs a status label with resource ids for its text colour and background, so one object carries
 * everything a row needs to show that status.
 */
package com.elsavan.examination.mvp.model.entity.app;

public class StateBean {
    /**
     * The ids are plain ints and are not checked against existing resources.
     */
    public StateBean(String state, int colorId, int bgId) {
        this.state = state;
        this.colorId = colorId;
        this.bgId = bgId;
    }

    private String state; //状态文字
    private int colorId; //文字颜色资源id
    private int bgId; //背景图资源id

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

}
