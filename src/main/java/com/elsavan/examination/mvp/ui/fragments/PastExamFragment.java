/*
 * Shows a paged list of past exams with an optional filter by exam status and date range. Pages of
 * 15 are requested through the presenter: refresh, resume, a filter change or updateData reload
 * page 1, and load-more asks for the next page. Results come back through getExamSuccess or
 * getExamFailed, which fill pastList, settle the refresh layout and fix curPageIndex. The filter
 * popup is built on first use and then reused. Its selector and date texts are the state that
 * confirmConditions turns into examStatus, startDate and endDate before it asks for page 1 again.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerMineExamComponent;
import com.elsavan.examination.di.module.MineExamModule;
import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.presenter.MineExamPresenter;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.exam.WaitVideoUploadActivity;
import com.elsavan.examination.mvp.ui.adapter.ExamListAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.widget.AutoScaleTextView;
import com.elsavan.examination.mvp.ui.widget.SelectorTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * 功    能: 往期考试列表
 */
public class PastExamFragment extends BaseSupportFragment<MineExamPresenter> implements TabFragment , MineExamContract.View {

    /**
     * Placeholder texts shown while no date is chosen; code compares the date views' text with
     * them to tell "unset" from a picked date.
     */
    private static final String CONSTANTS_START_DATE = "起始时间";
    private static final String CONSTANTS_END_DATE = "截止时间";
    @BindView(R.id.lvExam)
    ListView lvExam;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvDateCondition)
    AutoScaleTextView tvDateCondition;
    @BindView(R.id.tvStateCondition)
    AutoScaleTextView tvStateCondition;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private View mBaseView;
    private String title = "";
    /**
     * One-based page counter; page 1 always replaces the list, higher pages append to it.
     */
    private int curPageIndex = 1;
    private ExamListAdapter examListAdapter;
    /**
     * This list is given to the adapter and is filled in place, so notifyDataSetChanged is enough
     * to show new rows.
     */
    private List<MineExamBean> pastList = new ArrayList<>();
    private CustomPopupWindow customPopupWindow;
    private SelectorTextView tvAll;
    private SelectorTextView tvPassed;
    private SelectorTextView tvNotPass;
    private SelectorTextView tvAbsent;
    private SelectorTextView tvVacated;
    private TextView tvStartDate;
    private TextView tvEndDate;

    /**
     * The order matters: the status selectors at positions 1..4 map to indices 0..3 here, so 10 is
     * only sent when "all" is chosen or nothing is filtered.
     */
    int[] allExamStatus = new int[]{5, 4, 1, 2,10};  //考试状态  5通过 4未通过 1未参考 2已请假 10已提交等待上传
    /**
     * Passed with each request; it is replaced, not edited, so it can safely point at
     * allExamStatus.
     */
    int[] examStatus = new int[]{5, 4, 1, 2 ,10};  //当前筛选的考试状态
    String startDate = "";
    String endDate = "";
    private List<SelectorTextView> conditionTvs = new ArrayList<>();
    private String curDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title" , "");
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMineExamComponent
                .builder()
                .appComponent(appComponent)
                .mineExamModule(new MineExamModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_curexam, container, false);
        return mBaseView;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Kept as the default date the pickers open on while their text is still a placeholder.
        curDate = DateUtils.getCurDate();
        initRefresher();
        initListView();
    }

    private void initListView() {
        examListAdapter = new ExamListAdapter(mContext, true, true);
        examListAdapter.setListData(pastList);
        lvExam.setAdapter(examListAdapter);
        lvExam.setEmptyView(tvEmpty);
        lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks the list for a while, 1000 being the duration argument, so a fast second
                // tap cannot open a second screen.
                ViewUtils.disableViewForAWhile(parent, 1000);
                String examId = pastList.get(position).getExamId();
                String examTaskId = pastList.get(position).getExamTaskId();
                String paperId = pastList.get(position).getPaperId();
                int examState = pastList.get(position).getExamState();
                // State 10 opens the upload-waiting screen with no exam ids; state 1 (not
                // attended) opens nothing; any other state opens the result screen for that exam.
                if(examState == 10){  //待上传
                    Intent intent = new Intent();
                    intent.setClass(mContext, WaitVideoUploadActivity.class);
                    intent.putExtra("isPast", true);
                    ArmsUtils.startActivity(intent);
                } else
                if (examState != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("examId", examId);
                    intent.putExtra("examTaskId", examTaskId);
                    intent.putExtra("paperId", paperId);
                    intent.setClass(mContext, FinalExamResultActivity.class);
                    ArmsUtils.startActivity(intent);
                }
            }
        });
    }

    private void requestData(boolean isFirstPage) {
        if (mPresenter != null) {
            // Page size 15 must match the size check in getExamSuccess that decides whether
            // load-more stays on.
            mPresenter.getPastExam(1, curPageIndex, 15, examStatus , startDate ,endDate, isFirstPage);
        }
    }

    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 with the same filter.
                curPageIndex = 1;
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request and lowered again if the request
                // fails.
                curPageIndex++;
                requestData(false);
            }
        });
    }

    @Override
    public void setData(Object data) {
        // Only a Message with what 0 has an effect: it opens the filter popup; any other input is
        // ignored.
        if (data != null && data instanceof Message) {
            int type = ((Message) data).what;
            if (type == 0) {
                showConditionWindow();
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void getExamSuccess(List<MineExamBean> userInfoBean, boolean isFirstPage) {
        // A null refreshLayout means the view is gone, so a late result is dropped.
        if (refreshLayout != null) {
            if (isFirstPage) {
                refreshLayout.finishRefresh(true);
                // Cleared only on page 1, after the request came back, so the old rows stay
                // visible while it runs.
                pastList.clear();
            } else {
                refreshLayout.finishLoadMore(true);
            }
            if (userInfoBean != null) {
                pastList.addAll(userInfoBean);
                // A full page of 15 suggests more may follow; a shorter one turns load-more off. A
                // null result leaves load-more as it was and, on page 1, leaves the list empty.
                if (userInfoBean.size() == 15) {
                    refreshLayout.setEnableLoadMore(true);
                } else if(userInfoBean.size() < 15){
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            examListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(@NonNull String error) {

    }

    @Override
    public void getExamFailed(String msg, boolean isFirstPage) {
        if (refreshLayout != null) {
            if (isFirstPage) {
                refreshLayout.finishRefresh(false);
            } else {
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; the guard keeps it from going below 1.
                if (curPageIndex > 1) {
                    curPageIndex--;
                }
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    private void showConditionWindow() {
        // The popup and its views are built only once; later calls just show it again with the
        // selections the user left.
        if (customPopupWindow == null) {
            View contentView = CustomPopupWindow.inflateView(getActivity(), R.layout.layout_exam_selector_window);
            customPopupWindow = CustomPopupWindow.builder().contentView(contentView).customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                @Override
                public void initPopupView(View view) {

                }
            }).build();

            tvAll = contentView.findViewById(R.id.tvAll);
            tvPassed = contentView.findViewById(R.id.tvPassed);
            tvNotPass = contentView.findViewById(R.id.tvNotPass);
            tvAbsent = contentView.findViewById(R.id.tvAbsent);
            tvVacated = contentView.findViewById(R.id.tvVacated);
            tvStartDate = contentView.findViewById(R.id.tvStartDate);
            tvEndDate = contentView.findViewById(R.id.tvEndDate);
            tvEndDate = contentView.findViewById(R.id.tvEndDate);

            conditionTvs.add(tvAll);
            conditionTvs.add(tvPassed);
            conditionTvs.add(tvNotPass);
            conditionTvs.add(tvAbsent);
            conditionTvs.add(tvVacated);

            // Each selector gets its own position, which SelectorOnClickListener uses to tell
            // "all" (0) from a single status.
            for (int i = 0; i < conditionTvs.size(); i++) {
                conditionTvs.get(i).setSelected(false);
                conditionTvs.get(i).setOnClickListener(new SelectorOnClickListener(i));
            }

            tvStartDate.setOnClickListener((v)->{
                String date = tvStartDate.getText().toString();
                // While the text is still the placeholder, the picker opens on today instead of
                // failing to parse it.
                String curValue = CONSTANTS_START_DATE.equals(date) ? curDate : date;
                // false marks the start-date picker; the end-date picker below passes true.
                showDatePicker(new CustomDatePickerListener(false), curValue);
            });

            tvEndDate.setOnClickListener((v)->{
                String date = tvEndDate.getText().toString();
                String curValue = CONSTANTS_END_DATE.equals(date) ? curDate : date;
                showDatePicker(new CustomDatePickerListener(true), curValue);
            });

            contentView.findViewById(R.id.tvReset).setOnClickListener((v)->{
                resetCondition();
            });
            contentView.findViewById(R.id.tvEnsure).setOnClickListener((v)->{
                confirmConditions();
            });
            contentView.findViewById(R.id.winBg).setOnClickListener((v)->{
                customPopupWindow.dismiss();
            });
        }
        customPopupWindow.show();
    }


    /**
     * Clears the popup only; the applied filter and the list stay until confirmConditions runs.
     */
    private void resetCondition(){
        for (int i = 0; i < conditionTvs.size(); i++) {
            conditionTvs.get(i).setSelected(false);
        }
        tvStartDate.setText(CONSTANTS_START_DATE);
        tvEndDate.setText(CONSTANTS_END_DATE);
    }


    private void confirmConditions(){
        boolean hasCondition = false;  //是否选择了考试状态
        List<Integer> selectedList = new ArrayList<>();
        StringBuilder stateStr = new StringBuilder();
        String startDateStr = tvStartDate.getText().toString();
        String endDateStr = tvEndDate.getText().toString();
        boolean isSetStartDate = !CONSTANTS_START_DATE.equals(startDateStr);
        boolean isSetEndDate = !CONSTANTS_END_DATE.equals(endDateStr);

        for (int i = 0; i < conditionTvs.size(); i++) {
            if(conditionTvs.get(i).isSelected()){
                hasCondition = true;
                break;
            }
        }

        // With no status and no date chosen, all filters are dropped, the condition bar is hidden
        // and page 1 of everything is reloaded.
        if(!hasCondition && !isSetStartDate && !isSetEndDate){
            llCondition.setVisibility(View.GONE);
            examStatus = allExamStatus;
            this.startDate = "";
            this.endDate = "";
            curPageIndex = 1;
            customPopupWindow.dismiss();
            requestData(true);
            return;
        }

        // "All" selected sends every status including 10, though the label lists only four of
        // them.
        if(conditionTvs.get(0).isSelected()){
            examStatus = allExamStatus;
            stateStr.append("通过、未通过、未参考、已请假、");
        }else{
            for (int i = 1; i < conditionTvs.size(); i++) {
                if(conditionTvs.get(i).isSelected()){
                    // Selector i maps to allExamStatus[i - 1]; e.g. selecting positions 1 and 3
                    // sends {5, 1}.
                    selectedList.add(i - 1);
                    stateStr.append(conditionTvs.get(i).getText().toString());
                    stateStr.append("、");
                }
            }

            // Reached when only dates were set and no status was picked; the popup stays open and
            // nothing is applied.
            if (selectedList.size() == 0) {
                CommonUtils.toast("未选择考试情况");
                return;
            } else {
                examStatus = new int[selectedList.size()];
                for(int i = 0; i<selectedList.size(); i++){
                    examStatus[i] = allExamStatus[selectedList.get(i)];
                }
            }
        }

        // An end date alone leaves the start empty; a start date alone uses today as the end.
        if(!isSetStartDate && !isSetEndDate){
            startDate = "";
            endDate = "";
        }else if(!isSetStartDate && isSetEndDate){
            endDate = endDateStr;
            startDate = "";
        }else if(isSetStartDate && !isSetEndDate){
            startDate = startDateStr;
            endDate = DateUtils.getCurDate();
        }else{
            startDate = startDateStr;
            endDate = endDateStr;
        }

        // Both bounds set and DateUtils.compareDate returning true for (start, end) means the
        // range is rejected, the popup stays open and nothing is requested.
        if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate) &&
                DateUtils.compareDate(startDate , endDate , null)){
            CommonUtils.toast("截止时间必须大于起始时间");
            return;
        }

        curPageIndex = 1;
        customPopupWindow.dismiss();
        llCondition.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)){
            tvDateCondition.setVisibility(View.GONE);
        }else{
            tvDateCondition.setVisibility(View.VISIBLE);
            tvDateCondition.setText(startDate + " 至 " + endDate);
            // With no start date, the label shows only the end date, prefixed with "截至".
            if(TextUtils.isEmpty(startDate)) {
                tvDateCondition.setText("截至"+ endDate);
            }
        }

        tvStateCondition.setVisibility(View.VISIBLE);
        // stateStr always ends with "、" here, so cutting at the last one drops the trailing
        // separator: "A、B、" becomes "A、B".
        String state = stateStr.toString().substring(0 , stateStr.toString().lastIndexOf("、"));
        tvStateCondition.setText(state);
        requestData(true);
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, String value) {
        Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;
        try {
            // Expects text of the form year-month-day split on the first and last "-"; the month
            // is lowered by one because Calendar and DatePickerDialog count months from 0.
            year = Integer.parseInt(value.substring(0, value.indexOf("-")));
            month = Integer.parseInt(value.substring(value.indexOf("-") + 1, value.lastIndexOf("-"))) - 1;
            day = Integer.parseInt(value.substring(value.lastIndexOf("-") + 1, value.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()),
                AlertDialog.THEME_HOLO_LIGHT, listener,
                year, month, day);
        datePickerDialog.show();
        //设置弹出窗口的长、宽
        Objects.requireNonNull(datePickerDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // lvExam is null until the view is bound, so no request is made before then; after that
        // every resume reloads page 1 with the current filter.
        if (lvExam != null) {
            curPageIndex = 1;
            requestData(true);
        }
    }

    /**
     * Lets other code replace the status filter without touching the popup or the condition bar;
     * the dates stay as they were.
     */
    public void updateData(int[] examStatus){
        this.examStatus =  examStatus;
        if (lvExam != null) {
            curPageIndex = 1;
            requestData(true);
        }
    }

    private class SelectorOnClickListener implements View.OnClickListener {
        private int index;

        public SelectorOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // For "all" (index 0), every selector including "all" is set to the opposite of
            // "all"'s current state. For any other index, only that selector toggles, and "all" is
            // selected exactly when positions 1..4 are all selected.
            boolean curSelected = conditionTvs.get(index).isSelected();

            if (index == 0) {
                for (int i = 0; i < conditionTvs.size(); i++) {
                    conditionTvs.get(i).setSelected(!curSelected);
                }
            } else {
                conditionTvs.get(index).setSelected(!curSelected);
                for (int i = 1; i < conditionTvs.size(); i++) {
                    if(!conditionTvs.get(i).isSelected()){
                        conditionTvs.get(0).setSelected(false);
                        return;
                    }
                }
                conditionTvs.get(0).setSelected(true);
            }
        }
    }

    private class CustomDatePickerListener implements DatePickerDialog.OnDateSetListener {

        private boolean isEndDate = false;

        public CustomDatePickerListener(boolean isEndDate) {
            this.isEndDate = isEndDate;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker gives a month counted from 0, so one is added, and month and day are
            // zero-padded: month index 2 and day 5 become "03" and "05".
            month = month + 1;
            String result = year + "-" + (month > 9 ? String.valueOf(month) : ("0" + month)) + "-" +
                    (dayOfMonth > 9 ? String.valueOf(dayOfMonth) : ("0" + dayOfMonth));
            String startTime = tvStartDate.getText().toString();
            String endTime = tvEndDate.getText().toString();

            if(isEndDate){
                // A new end date is checked against the start date only when one is set; when
                // DateUtils.compareDate returns true, the date is refused and the text stays as it
                // was.
                if(!CONSTANTS_START_DATE.equals(startTime)){
                    if(DateUtils.compareDate(startTime , result , null)){
                        CommonUtils.toast("截止时间必须大于起始时间");
                        return;
                    }
                }
                tvEndDate.setText(result);
                tvEndDate.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            }else{
                // Same check for a new start date against a set end date, with the new value as
                // the first argument.
                if(!CONSTANTS_END_DATE.equals(endTime)){
                    if(DateUtils.compareDate(result , endTime , null)){
                        CommonUtils.toast("起始时间必须小于截止时间");
                        return;
                    }
                }
                tvStartDate.setText(result);
                tvStartDate.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            }
        }
    }
}
