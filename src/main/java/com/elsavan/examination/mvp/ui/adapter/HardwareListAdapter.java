package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.app.HardWareItemBean;

/**
 * Rows of the hardware check result: the item name, and whether it passed on the exam phone and
 * on the monitor phone.
 */
public class HardwareListAdapter extends BaseAbstractAdapter<HardWareItemBean> {

    private boolean showMonitor = true;

    public HardwareListAdapter(Context context) {
        super(context);
    }

    /**
     * false hides the monitor phone column (a check of this phone only).
     */
    public void setShowMonitor(boolean showMonitor) {
        this.showMonitor = showMonitor;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_hardware_item, parent, false);
        }
        HardWareItemBean bean = mListData.get(position);
        TextView tvName = convertView.findViewById(R.id.tvHardwareName);
        TextView tvMobile = convertView.findViewById(R.id.tvHardwareMobile);
        TextView tvMonitor = convertView.findViewById(R.id.tvHardwareMonitor);
        tvName.setText(getTypeName(bean.getType()));
        setState(tvMobile, bean.isMobileOK());
        setState(tvMonitor, bean.isMonitorOK());
        tvMonitor.setVisibility(showMonitor ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private void setState(TextView tv, boolean ok) {
        tv.setText(ok ? "正常" : "异常");
        tv.setTextColor(mContext.getResources().getColor(ok ? R.color.main_green_color : R.color.red_hint_color));
    }

    /**
     * The check keys (battery, network, camera, ram, storage) as shown to the user; an unknown key
     * is shown as it is.
     */
    public static String getTypeName(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "battery":
                return "电量";
            case "network":
                return "网络";
            case "camera":
                return "摄像头";
            case "ram":
                return "运行内存";
            case "storage":
                return "存储空间";
            default:
                return type;
        }
    }
}
