/*
 * Shows one of three study totals, chosen by the pageType extra, above a paged list of matching
 * records. The launcher passes a preformatted total, which is shown at once and replaced when the
 * presenter's user-points result comes back. Pages of 15 records are requested through the
 * injected presenter. curIndex tracks the page position: it advances before a load-more request,
 * falls back when that request fails, and resets to 1 when a refresh succeeds. The presenter
 * answers through the view callbacks at the bottom, which end the refresh or load-more animation
 * and update the rows.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import com.elsavan.examination.di.component.DaggerStudyRecordsComponent;
import com.elsavan.examination.di.module.StudyRecordsModule;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.mvp.presenter.StudyRecordsPresenter;
import com.elsavan.examination.mvp.ui.activity.study.adapter.StudyResultsAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.DateUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习成果(我的学分、我的学习时长、我的课时)
 */
public class StudyResultsActivity extends CustomNormalBaseActivity<StudyRecordsPresenter> implements StudyRecordsContract.View {
    /**
     * Holds one of the PAGE_ constants below. It picks the labels, the image, the record type sent
     * to the presenter and how the total is parsed.
     */
    private int pageType = 1;
    /**
     * 当前页面类型，1：我的学分
     */
    public static final int PAGE_CREDITS = 1;
    /**
     * 当前页面类型，2：我的学习时长
     */
    public static final int PAGE_CLASS_HOURS = 2;
    /**
     * 当前页面类型，3：我的课时
     */
    public static final int PAGE_COURSE_HOURS = 3;
    @BindView(R.id.ivTopImg)
    ImageView ivTopImg;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvRecordsType)
    TextView tvRecordsType;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.lvRecords)
    ListView lvRecords;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private StudyResultsAdapter adapter;
    private String sumStr;
    private List<StudyRecordsBean> list = new ArrayList<>();
    /**
     * Last page loaded or currently in flight. Page numbers start at 1.
     */
    private int curIndex = 1;

    /**
     * Starts the page. str is the total shown before the server's figure arrives, and an empty or
     * null string shows "0".
     */
    public static void intentToStudyResults(int pageType, Context context, String str) {
        Intent intent = new Intent(context, StudyResultsActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("sumStr", str);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_study_results;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImmersionBar.fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        pageType = getIntent().getIntExtra("pageType", 1);
        sumStr = getIntent().getStringExtra("sumStr");
        tvTotal.setText(TextUtils.isEmpty(sumStr) ? "0" : sumStr);
        initUi();

        adapter = new StudyResultsAdapter(this);
        adapter.setListData(list);
        lvRecords.setAdapter(adapter);
        lvRecords.setEmptyView(emptyView);

        initRefresher();
        requestData(true);
    }


    private void initUi() {
        // An unknown pageType leaves the layout's own labels and image in place.
        switch (pageType) {
            case PAGE_COURSE_HOURS:
                tvUnit.setText("h");
                tvRecordsType.setText("课时记录");
                tvDesc.setText("累计课时");
                ivTopImg.setImageResource(R.mipmap.img_class_hour_statistics);
                break;
            case PAGE_CLASS_HOURS:
                tvUnit.setText("h");
                tvRecordsType.setText("学时记录");
                tvDesc.setText("累计学时");
                ivTopImg.setImageResource(R.mipmap.img_learning_duration);
                break;
            case PAGE_CREDITS:
                tvUnit.setText("分");
                tvRecordsType.setText("学分记录");
                tvDesc.setText("累计学分");
                ivTopImg.setImageResource(R.mipmap.img_credit_statistics);
                break;
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerStudyRecordsComponent
                .builder()
                .appComponent(appComponent)
                .studyRecordsModule(new StudyRecordsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.ivBack)
    public void onClick() {
        finish();
    }


    private void initRefresher() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(false));
    }

    private void requestData(boolean isRefresh) {
        // Nothing is requested while no presenter has been injected.
        if (mPresenter == null) {
            return;
        }

        // Only a refresh reloads the total. A load-more fetches just the next page.
        if (isRefresh) {
            mPresenter.getUserPoints();
        } else {
            ++curIndex;
        }

        showProgress(true);
        // A refresh always asks for page 1 but leaves curIndex alone until it succeeds, so a
        // failed refresh keeps the old paging position. For example, after pages 1 and 2 have
        // loaded, curIndex is 2 and the next load-more asks for page 3.
        mPresenter.getStudyRecords(isRefresh ? 1 : curIndex, 15, pageType, isRefresh);
    }


    @Override
    public void getStudyRecordsSuccess(List<StudyRecordsBean> studyRecordsBeanList, boolean isRefresh) {
        showProgress(false);
        // The old rows are cleared only when the new first page arrives, so the list does not go
        // blank while a refresh is pending.
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            list.clear();
            curIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }

        // Load-more stays on only after a full page. For example, 15 rows keep it on, while 9 rows
        // or none turn it off.
        if (CommonUtils.hasData(studyRecordsBeanList)) {
            refreshLayout.setEnableLoadMore(studyRecordsBeanList.size() == 15);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        list.addAll(studyRecordsBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserPointsSuccess(UserPointsBean userPointsBean) {
        if (userPointsBean != null) {
            switch (pageType) {
                case PAGE_CREDITS:
                    sumStr = "" + userPointsBean.getCredits();
                    break;
                case PAGE_CLASS_HOURS:
                    // When the formatted time contains h, m or s, its last character becomes the
                    // unit and the rest becomes the number. For example, a value such as "12h"
                    // shows 12 with unit h.
                    sumStr = DateUtils.formatStudyTimeSec(userPointsBean.getTotalStudyTime());
                    if (sumStr.contains("h") || sumStr.contains("m") || sumStr.contains("s")) {
                        String unit = sumStr.substring(sumStr.length() - 1);
                        sumStr = sumStr.substring(0, sumStr.length() - 1);
                        tvUnit.setText(unit);
                    }
                    break;
                case PAGE_COURSE_HOURS:
                    // Every "h" is removed because the unit label already shows h. A null value
                    // shows 0.
                    if (userPointsBean.getCourseHour() != null) {
                        sumStr = userPointsBean.getCourseHour().replace("h", "");
                    } else {
                        sumStr = "0";
                    }
                    break;
            }
            tvTotal.setText(sumStr);
        }
    }

    @Override
    public void getPointsFailed(String errorMsg) {
        // A failed total request only shows a toast, and the total from the launcher stays on
        // screen.
        CommonUtils.toast(errorMsg);
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        showProgress(false);
        CommonUtils.toast(errorMsg);
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            // A failed load-more undoes its page increment, so the next attempt asks for the same
            // page. For example, curIndex goes from 3 back to 2, and the retry requests 3 again.
            --curIndex;
            refreshLayout.finishLoadMore(false);
        }
    }
}
