package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.Constants;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.model.entity.app.HardWareItemBean;
import com.elsavan.examination.mvp.ui.adapter.HardwareListAdapter;
import com.elsavan.examination.utils.MoblieUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-check of this phone's hardware before an exam, with the same items and limits as the check
 * in ExamDetailActivity: battery 0 or at least 20 %, network 4G/5G/WIFI, front and back camera
 * (front only on the exam phone), at least 500 MB free RAM and free internal storage. "重新检测" runs it again.
 */
public class MobileHardwareActivity extends CustomNormalBaseActivity {

    private static final String[] DETECT_ITEMS = {"battery", "network", "camera", "ram", "storage"};

    private final List<HardWareItemBean> itemList = new ArrayList<>();
    private HardwareListAdapter adapter;
    private TextView tvResult;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mobile_hardware;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("设备检测");
        ivRight.setVisibility(View.GONE);
        tvResult = findViewById(R.id.tvHardwareResult);
        ListView lvHardware = findViewById(R.id.lvHardware);
        Button btnRedetect = findViewById(R.id.btnRedetect);
        adapter = new HardwareListAdapter(this);
        adapter.setShowMonitor(false);
        adapter.setListData(itemList);
        lvHardware.setAdapter(adapter);
        btnRedetect.setOnClickListener(v -> detect());
        detect();
    }

    private void detect() {
        itemList.clear();
        boolean allOk = true;
        for (String item : DETECT_ITEMS) {
            boolean ok = checkItem(item);
            allOk &= ok;
            itemList.add(new HardWareItemBean(item, ok, ok));
        }
        tvResult.setText(allOk ? "设备检测通过" : "设备检测未通过，请处理异常项后重新检测");
        adapter.notifyDataSetChanged();
    }

    private boolean checkItem(String item) {
        try {
            switch (item) {
                case "battery":
                    int power = MoblieUtils.getBatteryCapacity(this);
                    return power == 0 || power >= Constants.ALLOW_BATTERY_CAPACITY;
                case "network":
                    return MoblieUtils.IsNetWorkEnable(this) && MoblieUtils.GetNetworkType(this).matches("4G|5G|WIFI");
                case "camera":
                    // The exam phone (type 1) needs only a front camera, as in its check before an exam.
                    if ((int) SpUtils.get(this, "mobileType", 1) == 1) {
                        return MoblieUtils.hasFrontFacingCamera();
                    }
                    return MoblieUtils.hasFrontFacingCamera() && MoblieUtils.hasBackFacingCamera();
                case "ram":
                    return MoblieUtils.getAvailRAMMemory(this) >= Constants.ALLOW_MEMORY;
                case "storage":
                    return MoblieUtils.getAvailableInternalMemorySize() >= Constants.ALLOW_MEMORY;
                default:
                    return false;
            }
        } catch (Exception e) {
            // A reading that fails counts as a failed item.
            return false;
        }
    }
}
