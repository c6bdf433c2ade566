package com.elsavan.examination.mvp.model.entity.app;

/**
 * The "more" footer of a search result group.
 */
public class SearchItemMore {
    public SearchItemMore(int type) {
        this.type = type;
    }

    private int type; //1=课程任务，2=学习地图，3=公开课

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
