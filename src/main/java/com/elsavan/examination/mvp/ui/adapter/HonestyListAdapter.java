package com.elsavan.examination.mvp.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.mvp.model.entity.responsebody.HonestyAttachmentListBean;
import com.elsavan.examination.mvp.ui.widget.MeasuredGridView;

import java.util.List;

/**
 * One row per integrity record group: its type as a title and its pictures in a grid
 * (HonestyRecordListAdapter). Tapping a picture opens the viewer over all pictures given by
 * setImageList.
 */
public class HonestyListAdapter extends BaseAbstractAdapter<HonestyAttachmentListBean> {

    private final Activity activity;
    private List<String> imageList;
    private List<ExamRecords> recordList;

    public HonestyListAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * All picture URLs of the page, in display order; used by the picture viewer.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * The local exam records (HonestyListActivity): then there is one row per record, with its
     * number of violations, instead of the record groups.
     */
    public void setRecordList(List<ExamRecords> recordList) {
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        return recordList != null ? recordList.size() : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_honesty_list_item, parent, false);
        }
        if (recordList != null) {
            ExamRecords record = recordList.get(position);
            ((TextView) convertView.findViewById(R.id.tvHonestyType)).setText("考试记录 " + record.getExamRecordsId() + "：违规 " + record.getWgCount() + " 次");
            convertView.findViewById(R.id.gvHonestyRecords).setVisibility(View.GONE);
            return convertView;
        }
        HonestyAttachmentListBean bean = mListData.get(position);
        TextView tvType = convertView.findViewById(R.id.tvHonestyType);
        MeasuredGridView gvRecords = convertView.findViewById(R.id.gvHonestyRecords);
        tvType.setText(getTypeName(bean.getSincerityType()));
        HonestyRecordListAdapter recordListAdapter = new HonestyRecordListAdapter(activity);
        recordListAdapter.setListData(bean.getExamSincerityAttachmentInfoDTOList());
        recordListAdapter.setImgList(imageList);
        gvRecords.setAdapter(recordListAdapter);
        return convertView;
    }

    /**
     * 诚信公约类型：1=承诺书；2=检查表；3=声明；4=证明. Other values are the detection records.
     */
    public static String getTypeName(int sincerityType) {
        switch (sincerityType) {
            case 1:
                return "承诺书";
            case 2:
                return "检查表";
            case 3:
                return "声明";
            case 4:
                return "证明";
            default:
                return "检测记录";
        }
    }
}
