/*
 * Shows exam records in a pull-to-refresh, paged list that can be filtered by exam status and date
 * range. Every load goes through the presenter's getPastExam with the shared fields examStatus,
 * startDate, endDate and curPageIndex, at a page size of 15. The presenter answers through
 * getExamSuccess or getExamFailed, which replace or extend pastList and update the refresh layout.
 * The filter popup opens when setData receives a Message whose what is 0, and confirmConditions
 * turns its choices into those shared fields before reloading page 1.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.elsavan.examination.di.component.DaggerMineOperateExamComponent;
import com.elsavan.examination.di.module.MineOperateExamModule;
import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamResultActivity;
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

/**
 * 过往业务考核
 */
public class PastOperateExamFragment extends BaseSupportFragment<MineOperateExamPresenter> implements TabFragment, MineOperateExamContract.View {
    /**
     * Set as the list's empty view, so the list shows it whenever pastList holds no items.
     */
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.lvExam)
    ListView lvExam;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvDateCondition)
    AutoScaleTextView tvDateCondition;
    @BindView(R.id.tvStateCondition)
    AutoScaleTextView tvStateCondition;
    /**
     * Summary bar of the active filter: confirmConditions hides it when no filter is chosen and
     * otherwise fills tvDateCondition and tvStateCondition.
     */
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    /**
     * Read from the arguments in onCreate and returned by getTitle; stays empty when no arguments
     * are given.
     */
    private String title = "";
    private ExamListAdapter examListAdapter;
    //是否是文化考核
    private boolean isCultural;
    /**
     * Page number sent to the presenter, starting at 1: every full reload resets it to 1,
     * load-more increments it, and a failed load-more decrements it again.
     */
    private int curPageIndex = 1;
    //当前考核列表
    private List<MineExamBean> pastList = new ArrayList<>();
    //自定义对话框
    private CustomPopupWindow customPopupWindow;
    /**
     * Views of the filter popup, found only when showConditionWindow first builds it; they stay
     * null until then.
     */
    private SelectorTextView tvAll, tvPassed, tvNotPass, tvAbsent, tvVacated;
    private TextView tvStartDate, tvEndDate;
    /**
     * Placeholder texts of the two date views; a date view still showing its placeholder means
     * that bound is not set, which confirmConditions and the date handlers test by string
     * equality.
     */
    private static final String CONSTANTS_START_DATE = "起始时间";
    private static final String CONSTANTS_END_DATE = "截止时间";
    //当前日期
    private String curDate;
    /**
     * Index i here matches selector index i + 1 in conditionTvs, so tvPassed maps to 5, tvNotPass
     * to 4, tvAbsent to 1 and tvVacated to 2.
     */
    int[] allExamStatus = new int[]{5, 4, 1, 2}; // 业务所有考核状态:通过、未通过、未参考、已请假
    /**
     * Status filter sent with every request; it may be the allExamStatus array itself, a new
     * subset built by confirmConditions, or an array passed to updateData.
     */
    int[] examStatus = new int[]{5, 4, 1, 2};
    /**
     * Date bounds sent with every request; an empty string means that bound is not applied.
     */
    String startDate = "";
    String endDate = "";


    /**
     * Reads the tab title and the isCultural flag, which initListView later passes on to the
     * adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title", "");
            isCultural = bundle.getBoolean("isCultural",false);
        }
    }


    private View mBaseView;
    /**
     * Order matters: index 0 is the "all" selector and indexes 1 to 4 map onto allExamStatus.
     */
    private List<SelectorTextView> conditionTvs = new ArrayList<>();

    /**
     * Builds the Dagger component with a module bound to this view and injects it, which sets
     * mPresenter before any request can be made.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMineOperateExamComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mineOperateExamModule(new MineOperateExamModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_curexam, container, false);
        return mBaseView;
    }

    /**
     * Keeps today's date as the default for the date pickers; no request is made here, as loads
     * are started by onResume, updateData, refresh and load-more.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        curDate = DateUtils.getCurDate();
        initRefresher();
        initListView();
    }

    private void initListView() {
        // The adapter is given pastList itself, so changes to that list appear once
        // notifyDataSetChanged is called.
        examListAdapter = new ExamListAdapter(mContext, true,isCultural);
        examListAdapter.setListData(pastList);
        lvExam.setAdapter(examListAdapter);
        //设置列表为空时的空布局
        lvExam.setEmptyView(tvEmpty);
        //点击事件
        lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disables the list for one second so that quick repeated taps do not open several
                // result screens.
                ViewUtils.disableViewForAWhile(lvExam, 1000);
                String examId = pastList.get(position).getExamId();
                String examTaskId = pastList.get(position).getExamTaskId();
                //考核未参考时，点击无法进入答案查看界面
                if (pastList.get(position).getExamState() != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("examId", examId);
                    intent.putExtra("examTaskId", examTaskId);
                    intent.setClass(mContext, OperateExamResultActivity.class);
                    ArmsUtils.startActivity(intent);
                }
            }
        });
    }

    /**
     * isShowAnim also acts as the replace-or-append flag: it is true for a refresh and false for
     * load-more, and getExamSuccess clears pastList only when it is true.
     */
    private void requestData(boolean isShowAnim) {
        mPresenter.getPastExam(1, curPageIndex, 15, examStatus, startDate, endDate, isShowAnim);
    }

    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPageIndex = 1;
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; getExamFailed steps it back if the load fails.
                curPageIndex++;
                requestData(false);
            }
        });
    }


    /**
     * Only a Message with what 0 opens the filter popup; any other data is ignored.
     */
    @Override
    public void setData(@Nullable Object data) {
        if (data != null && data instanceof Message && ((Message) data).what == 0) {
            showConditionWindow();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * The null check skips the update once the views are unbound. A full page of 15 keeps
     * load-more on, and fewer turns it off: for example, a refresh returning 15 and then a
     * load-more returning 7 leaves 22 items with load-more disabled. When data is null, the list
     * stays as it is (already cleared on a refresh) and the load-more state does not change.
     */
    @Override
    public void getExamSuccess(List<MineExamBean> data, boolean isShowAnim) {
        if (refreshLayout != null) {
            if (isShowAnim) {
                refreshLayout.finishRefresh(true);
                pastList.clear();
            } else {
                refreshLayout.finishLoadMore(true);
            }
            if (data != null) {
                pastList.addAll(data);
                if (data.size() == 15) {
                    refreshLayout.setEnableLoadMore(true);
                } else if (data.size() < 15) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            examListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The message is not shown; only the refresh or load-more indicator is ended as failed.
     */
    @Override
    public void getExamFailed(String message, boolean isShowAnim) {
        if (refreshLayout != null) {
            if (isShowAnim) {
                refreshLayout.finishRefresh(false);
            } else {
                // undoes the increment of the failed load more, so the next one asks for that page again
                curPageIndex--;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * 显示过滤条件对话框
     */
    private void showConditionWindow() {
        // Built only once; later calls reuse the same popup, so selections and chosen dates remain
        // between openings.
        if (customPopupWindow == null) {
            View wv = CustomPopupWindow.inflateView(getActivity(), R.layout.layout_exam_selector_window);
            customPopupWindow = CustomPopupWindow.builder()
                    .contentView(wv)
                    .customListener(view -> {
                    })
                    .build();
            tvAll = wv.findViewById(R.id.tvAll);
            tvPassed = wv.findViewById(R.id.tvPassed);
            tvNotPass = wv.findViewById(R.id.tvNotPass);
            tvAbsent = wv.findViewById(R.id.tvAbsent);
            tvVacated = wv.findViewById(R.id.tvVacated);
            tvStartDate = wv.findViewById(R.id.tvStartDate);
            tvEndDate = wv.findViewById(R.id.tvEndDate);
            tvEndDate = wv.findViewById(R.id.tvEndDate);
            conditionTvs.add(tvAll);
            conditionTvs.add(tvPassed);
            conditionTvs.add(tvNotPass);
            conditionTvs.add(tvAbsent);
            conditionTvs.add(tvVacated);
            // All selectors start unselected, and each listener is given its position so it can
            // apply the "all" logic.
            for (int i = 0; i < conditionTvs.size(); i++) {
                conditionTvs.get(i).setSelected(false);
                conditionTvs.get(i).setOnClickListener(new SelectorOnClickListener(i));
            }
            // Opens the picker at the date already shown, or at today's date while the placeholder
            // is still there.
            tvStartDate.setOnClickListener(view -> {
                String curDateStr = tvStartDate.getText().toString();
                if (CONSTANTS_START_DATE.equals(curDateStr)) {
                    curDateStr = curDate;
                }
                showDatePicker(new CustomDatePickerListener(false), curDateStr);
            });
            tvEndDate.setOnClickListener(view -> {
                String curDateStr = tvEndDate.getText().toString();
                if (CONSTANTS_END_DATE.equals(curDateStr)) {
                    curDateStr = curDate;
                }
                showDatePicker(new CustomDatePickerListener(true), curDateStr);
            });

            wv.findViewById(R.id.tvReset).setOnClickListener(view -> {
                resetCondition();
            });
            wv.findViewById(R.id.tvEnsure).setOnClickListener(view -> {
                confirmConditions();
            });
            // Tapping the background closes the popup without applying anything.
            wv.findViewById(R.id.winBg).setOnClickListener(view -> {
                customPopupWindow.dismiss();
            });


        }
        customPopupWindow.show();

    }

    /**
     * 重置功能
     */
    private void resetCondition() {
        // Changes only the popup views; the request fields and the list stay as they are until the
        // ensure button is pressed.
        for (int i = 0; i < conditionTvs.size(); i++) {
            conditionTvs.get(i).setSelected(false);
        }
        tvStartDate.setText(CONSTANTS_START_DATE);
        tvEndDate.setText(CONSTANTS_END_DATE);
    }

    /**
     * 确定功能
     */
    private void confirmConditions() {
        // Reads the popup's status and date choices, checks them, stores them in examStatus,
        // startDate and endDate, updates the summary bar and reloads page 1. A check that fails
        // shows a toast and returns with the popup still open.
        List<Integer> selecStatupId = new ArrayList<>();//已选中的ID
        StringBuilder sb = new StringBuilder();

        String startDateStr = tvStartDate.getText().toString();
        String endDateStr = tvEndDate.getText().toString();
        boolean isSelectedStartoDate = false;
        boolean isSelectedEndDate = false;
        if (!CONSTANTS_START_DATE.equals(startDateStr)) {
            isSelectedStartoDate = true;
        }
        if (!CONSTANTS_END_DATE.equals(endDateStr)) {
            isSelectedEndDate = true;
        }
        boolean isSelected = false;
        for (int j = 0; j < conditionTvs.size(); j++) {
            if (conditionTvs.get(j).isSelected()) {
                isSelected = true;
                break;
            }
        }
        // With nothing chosen at all, the filter is cleared completely and the full list is
        // reloaded.
        if (!isSelected && !isSelectedStartoDate && !isSelectedEndDate) { //情况为空，则做为默认

            llCondition.setVisibility(View.GONE);
            examStatus = allExamStatus;
            startDate = "";
            endDate = "";
            curPageIndex = 1;
            customPopupWindow.dismiss();
            mPresenter.getPastExam(1, curPageIndex, 15, examStatus, startDate, endDate, true);
            return;
        }
        if (conditionTvs.get(0).isSelected()) {
            examStatus = allExamStatus;
            sb.append("通过、未通过、未参考、已请假、");
        } else {
            // Selector j maps to allExamStatus[j - 1]; for example, choosing tvNotPass (2) and
            // tvVacated (4) gives indexes 1 and 3, so examStatus becomes {4, 2} and the label
            // becomes "未通过、已请假、".
            for (int j = 1; j < conditionTvs.size(); j++) {
                if (conditionTvs.get(j).isSelected()) {
                    selecStatupId.add(j - 1);
                    sb.append(conditionTvs.get(j).getText().toString());
                    sb.append("、");
                }
            }
            // This is reached when a date is set but no status is chosen.
            if (selecStatupId.size() == 0) {
                CommonUtils.toast("未选择考试情况");
                return;
            }
            examStatus = new int[selecStatupId.size()];
            for (int i = 0; i < selecStatupId.size(); i++) {
                examStatus[i] = allExamStatus[selecStatupId.get(i)];
            }

        }
        // When only a start date is chosen, the end bound defaults to today; when only an end date
        // is chosen, the start bound stays empty.
        if (!isSelectedStartoDate && !isSelectedEndDate) {
            startDate = "";
            endDate = "";
        } else if (!isSelectedStartoDate && isSelectedEndDate) {
            startDate = "";
            endDate = endDateStr;
        } else if (isSelectedStartoDate && !isSelectedEndDate) {
            startDate = startDateStr;
            endDate = DateUtils.getCurDate();
        } else if (isSelectedStartoDate && isSelectedEndDate) {
            startDate = startDateStr;
            endDate = endDateStr;
        }
        // If compareDate returns true for the two bounds, the toast is shown and nothing is
        // applied.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            if (DateUtils.compareDate(startDate, endDate,null)) {
                CommonUtils.toast("截止时间必须大于起始时间");
                return;
            }
        }
        curPageIndex = 1;
        customPopupWindow.dismiss();
        llCondition.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tvDateCondition.setVisibility(View.GONE);
        } else {
            tvDateCondition.setVisibility(View.VISIBLE);
            tvDateCondition.setText(startDate + " 至 " + endDate);
            // With only an end date, the range text is replaced by the "截至" form.
            if (TextUtils.isEmpty(startDate)) {
                tvDateCondition.setText("截至" + endDate);
            }
        }
        tvStateCondition.setVisibility(View.VISIBLE);
        // The builder always ends with "、" here because at least one status was appended; for
        // example, "通过、未参考、" becomes "通过、未参考".
        String conditions = sb.toString().substring(0, sb.toString().lastIndexOf("、"));
        tvStateCondition.setText(conditions);
        mPresenter.getPastExam(1, curPageIndex, 15, examStatus, startDate, endDate, true);
    }

    /**
     * Index 0 switches every selector to the opposite of its own state. Any other index toggles
     * itself and then marks "all" as selected only when all four status selectors are selected,
     * and clears it otherwise.
     */
    private class SelectorOnClickListener implements View.OnClickListener {
        private int index;

        public SelectorOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            boolean selected = conditionTvs.get(index).isSelected();
            if (index == 0) {
                for (int i = 0; i < conditionTvs.size(); i++) {
                    conditionTvs.get(i).setSelected(!selected);
                }
                return;
            } else {
                conditionTvs.get(index).setSelected(!selected);
                for (int i = 1; i < conditionTvs.size(); i++) {
                    if (!conditionTvs.get(i).isSelected()) {
                        conditionTvs.get(0).setSelected(false);
                        return;
                    }
                }
                conditionTvs.get(0).setSelected(true);
            }
        }
    }

    /**
     * 选择开始、结束时间
     */
    private class CustomDatePickerListener implements DatePickerDialog.OnDateSetListener {
        private boolean isEndDate = false;

        public CustomDatePickerListener(boolean isEndDate) {
            this.isEndDate = isEndDate;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            int newMonth = month + 1;
            String dateStr = year
                    + "-"
                    + (newMonth > 9 ? String.valueOf(newMonth) : ("0" + newMonth))
                    + "-"
                    + (dayOfMonth > 9 ? String.valueOf(dayOfMonth) : ("0" + dayOfMonth));
            String curStartDate = tvStartDate.getText().toString();
            String curEndDate = tvEndDate.getText().toString();
            if (isEndDate) {
                // A date that fails the comparison with the other bound is rejected, and the label
                // keeps its previous text and colour.
                if (!CONSTANTS_START_DATE.equals(curStartDate) && DateUtils.compareDate(curStartDate, dateStr,null)) {
                    CommonUtils.toast("截止时间必须大于起始时间");
                    return;
                }
                tvEndDate.setText(dateStr);
                tvEndDate.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            } else {
                if (!CONSTANTS_END_DATE.equals(curEndDate) && DateUtils.compareDate(dateStr, curEndDate,null)) {
                    CommonUtils.toast("起始时间必须小于截止时间");
                    return;
                }
                tvStartDate.setText(dateStr);
                tvStartDate.setTextColor(mContext.getResources().getColor(R.color.main_green_color));
            }
        }
    }

    /**
     * 显示日历对话框
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, String curDateStr) {
        int year;
        int monthOfYear;
        int dayOfMonth;

        Calendar c = Calendar.getInstance();
        try {
            year = Integer.parseInt(curDateStr.substring(0, curDateStr.indexOf("-")));
            monthOfYear = Integer.parseInt(curDateStr.substring(curDateStr.indexOf("-") + 1, curDateStr.lastIndexOf("-"))) - 1;
            dayOfMonth = Integer.parseInt(curDateStr.substring(curDateStr.lastIndexOf("-") + 1, curDateStr.length()));
        } catch (Exception e) {
            e.printStackTrace();
            year = c.get(Calendar.YEAR);
            monthOfYear = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, listener, year, monthOfYear, dayOfMonth);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current status and date filter each time the fragment resumes,
        // but only once the views are bound.
        if (lvExam != null) {
            curPageIndex = 1;
            mPresenter.getPastExam(1, curPageIndex, 15, examStatus, startDate, endDate, true);
        }
    }

    /**
     * Replaces only the status filter; the date bounds are kept. If the views are not bound yet,
     * no request is made and the next onResume uses the new filter.
     */
    public void updateData(int[] examStatus) {
        this.examStatus = examStatus;
        if (lvExam != null) {
            curPageIndex = 1;
            mPresenter.getPastExam(1, curPageIndex, 15, this.examStatus, startDate, endDate, true);
        }
    }
}
