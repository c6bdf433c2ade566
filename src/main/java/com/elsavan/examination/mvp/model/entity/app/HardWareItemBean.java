/*
 * Holds one hardware-check result: a type label plus two flags for the phone camera and the
 * monitor. The constructor sets all three together, setters can change them later, and instances
 * are Serializable.
 */
package com.elsavan.examination.mvp.model.entity.app;

import java.io.Serializable;

/**
 * 硬件检测的数据结构描述
 **/
public class HardWareItemBean implements Serializable {


    /**
     * Package-private like the two flags, so classes in this package can reach it without going
     * through the accessors.
     */
    String type;

    /**
     * 手机摄像头是否可用
     */
    boolean mobileOK;

    /**
     * 显示器是否可用
     */
    boolean monitorOK;

    public HardWareItemBean(String type, boolean mobileOK, boolean monitorOK) {
        this.type = type;
        this.mobileOK = mobileOK;
        this.monitorOK = monitorOK;
    }

    /**
     * 获得类型
     * */
    public String getType() {
        return type;
    }

    /**
     * 设置类型
     * */
    public void setType(String type) {
        this.type = type;
    }

    public boolean isMobileOK() {
        return mobileOK;
    }

    public void setMobileOK(boolean mobileOK) {
        this.mobileOK = mobileOK;
    }

    public boolean isMonitorOK() {
        return monitorOK;
    }

    public void setMonitorOK(boolean monitorOK) {
        this.monitorOK = monitorOK;
    }
}
