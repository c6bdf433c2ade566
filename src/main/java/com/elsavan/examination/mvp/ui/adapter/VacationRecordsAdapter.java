/*
 * Binds each leave record in the adapter's list to a row of layout_vacation_records_item, reusing
 * the row view when the list passes one in. getStateName maps the numeric state to its label. The
 * cancel button is shown only for state 0, and its click goes to whichever listener was set last.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;

/**
 * The leave requests of an exam: time, reason, approver and state. A request still waiting for
 * approval (state 0) has a cancel button, which calls the CancelApplyListener.
 */
public class VacationRecordsAdapter extends BaseAbstractAdapter<VacationRecordsBean.ResTimeOffRecordDTOsBean> {

    /**
     * The callback takes no argument, so a click passes neither the row nor the record to the
     * receiver.
     */
    public interface CancelApplyListener {
        void onCancelApplyClicked();
    }

    /**
     * May stay null; clicks on the cancel button are then ignored.
     */
    private CancelApplyListener cancelApplyListener;

    public VacationRecordsAdapter(Context context) {
        super(context);
    }

    public void setCancelApplyListener(CancelApplyListener cancelApplyListener) {
        this.cancelApplyListener = cancelApplyListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; with attachToRoot false, the parent only
        // supplies layout params.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_vacation_records_item, parent, false);
        }
        // Views are looked up on every call because no holder is cached. A recycled row keeps its
        // old text, visibility and listener, so all of them are set again below for every
        // position.
        VacationRecordsBean.ResTimeOffRecordDTOsBean bean = mListData.get(position);
        TextView tvTime = convertView.findViewById(R.id.tvVacTime);
        TextView tvReason = convertView.findViewById(R.id.tvVacReason);
        TextView tvApprover = convertView.findViewById(R.id.tvVacApprover);
        TextView tvState = convertView.findViewById(R.id.tvVacState);
        TextView tvCancel = convertView.findViewById(R.id.tvVacCancel);
        tvTime.setText(bean.getApplyTime());
        tvReason.setText(bean.getReason());
        // A null approver shows only the prefix rather than the text "null".
        tvApprover.setText("审批人：" + (bean.getApprover() == null ? "" : bean.getApprover()));
        tvState.setText(getStateName(bean.getState()));
        boolean waiting = bean.getState() == 0;
        // Set for both outcomes because a recycled row may carry the other state; GONE lets the
        // hidden button take no space.
        tvCancel.setVisibility(waiting ? View.VISIBLE : View.GONE);
        // Each bind replaces the previous listener. The field is read at click time, so a listener
        // set after binding still receives clicks.
        tvCancel.setOnClickListener(v -> {
            if (cancelApplyListener != null) {
                cancelApplyListener.onCancelApplyClicked();
            }
        });
        return convertView;
    }

    /**
     * Example: 2 gives 已驳回. Any value outside 0 to 3 gives an empty string, so the state view
     * shows blank.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 0:
                return "待审批";
            case 1:
                return "已通过";
            case 2:
                return "已驳回";
            case 3:
                return "已取消";
            default:
                return "";
        }
    }
}
