/*
 * Maps an integer exam status code to display data. getStatus returns a StateBean with label text,
 * a color resource and a background image resource, and getStateStr returns the label text alone.
 * Both switch on the code and fall back to an empty label for codes they do not list.
 */
package com.elsavan.examination.utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.StateBean;

public class StateUtils {

    /**
     * Codes 0 to 10 are listed. Codes 1 and 4 use img_wtg, code 2 uses img_qj, and every other
     * code, the default included, uses img_pass. For example, code 5 yields its label,
     * main_green_color and img_pass.
     */
    public static StateBean getStatus(int statues){
        String statusTxt;
        int statusColor;
        int statusBg;
        switch (statues) {
            case 0:
                statusTxt = "待考试";statusColor = R.color._F9B946;statusBg=R.mipmap.img_pass;
                break;
            case 1:
                statusTxt = "未参考";statusColor = R.color.red_hint_color;statusBg=R.mipmap.img_wtg;
                break;
            case 2:
                statusTxt = "已请假";statusColor = R.color.red_hint_color;statusBg=R.mipmap.img_qj;
                break;
            case 3:
                statusTxt = "考试中";statusColor = R.color._F9B946;statusBg=R.mipmap.img_pass;
                break;
            case 4:
                statusTxt = "未通过";statusColor = R.color.red_hint_color;statusBg=R.mipmap.img_wtg;
                break;
            case 5:
                statusTxt = "已通过";statusColor = R.color.main_green_color;statusBg=R.mipmap.img_pass;
                break;
            case 6:
                statusTxt = "已交卷";statusColor = R.color.main_green_color;statusBg=R.mipmap.img_pass;
                break;
            case 7:
                statusTxt = "请假未审批";statusColor = R.color.red_hint_color;statusBg=R.mipmap.img_pass;
                break;
            case 8:
                statusTxt = "请假审批中";statusColor = R.color._F9B946;statusBg=R.mipmap.img_pass;
                break;
            case 9:
                statusTxt = "待补考";statusColor = R.color._F9B946;statusBg=R.mipmap.img_pass;
                break;
            case 10:
                statusTxt = "待上传视频";statusColor = R.color._F9B946;statusBg=R.mipmap.img_pass;
                break;
            // Any other code, negative ones included, gets an empty label with red_hint_color.
            default:
                statusTxt = "";statusColor = R.color.red_hint_color;statusBg=R.mipmap.img_pass;
        }
       return new StateBean(statusTxt,statusColor,statusBg);
    }

    /**
     * Lists only codes 0 to 9, so code 10, which has a label in getStatus, returns an empty string
     * here.
     */
    public static String getStateStr(int statues){
        String statusTxt ;
        switch (statues) {
            case 0: statusTxt = "待考试"; break;
            case 1: statusTxt = "未参考"; break;
            case 2: statusTxt = "已请假"; break;
            case 3: statusTxt = "考试中"; break;
            case 4: statusTxt = "未通过"; break;
            case 5: statusTxt = "已通过"; break;
            case 6: statusTxt = "已交卷"; break;
            case 7: statusTxt = "请假未审批"; break;
            case 8: statusTxt = "请假审批中"; break;
            case 9: statusTxt = "待补考"; break;
            default:statusTxt = "";
        }
        return statusTxt;
    }

}
