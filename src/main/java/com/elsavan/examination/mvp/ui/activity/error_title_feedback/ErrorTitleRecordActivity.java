/*
 * Shows a paged list of feedback records fetched through ErrorRecordsPresenter, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. initData wires the adapter to recordsList
 * and asks for the first page. Both gestures go through requestData, and the presenter answers
 * through getErrorRecordsSuccess or requestFailed, passing back the same isRefresh flag. curIndex
 * and recordsList are the shared state: a successful response resets or extends them, and a failed
 * load-more undoes the page increment.
 */
package com.elsavan.examination.mvp.ui.activity.error_title_feedback;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerErrorRecordsComponent;
import com.elsavan.examination.di.module.ErrorRecordsModule;
import com.elsavan.examination.mvp.contract.ErrorRecordsContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;
import com.elsavan.examination.mvp.presenter.ErrorRecordsPresenter;
import com.elsavan.examination.mvp.ui.adapter.ErrorRecordsAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈记录
 */
public class ErrorTitleRecordActivity extends CustomNormalBaseActivity<ErrorRecordsPresenter> implements ErrorRecordsContract.View {
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lvErrRecords)
    ListView lvErrRecords;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private ErrorRecordsAdapter adapter;
    private List<ErrorRecordsBean> recordsList = new ArrayList<>();
    /**
     * 1-based page index. A successful refresh resets it to 1, load-more advances it, and a failed
     * load-more rolls it back.
     */
    private int curIndex = 1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger injection is what sets mPresenter; until it runs, requestData does nothing.
        DaggerErrorRecordsComponent
                .builder()
                .appComponent(appComponent)
                .errorRecordsModule(new ErrorRecordsModule(this))
                .build()
                .inject(this);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        tvPageTitle.setText("反馈记录");
        initRefresher();
        adapter = new ErrorRecordsAdapter(this);
        // recordsList is passed in once and afterwards only changed in place, never reassigned,
        // with notifyDataSetChanged after each change.
        adapter.setListData(recordsList);
        lvErrRecords.setAdapter(adapter);
        lvErrRecords.setEmptyView(tvEmpty);
        requestData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the tvBack click handler after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_error_title_record;
    }

    @Override
    public void showMessage(String message) {

    }

    @OnClick(R.id.tvBack)
    public void onViewClicked() {
        this.finish();
    }

    private void initRefresher() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> requestData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> requestData(false));
    }


    /**
     * A refresh always asks for page 1 and leaves curIndex alone. A load-more increments first,
     * e.g. from 1 to 2, then requests that page. The page size of 15 matches the full-page check
     * in getErrorRecordsSuccess.
     */
    private void requestData(boolean isRefresh) {
        if (mPresenter == null) {
            return;
        }
        if (!isRefresh) {
            curIndex++;
        }
        mPresenter.getErrorRecords(isRefresh, isRefresh ? 1 : curIndex, 15);
    }

    @Override
    public void getErrorRecordsSuccess(List<ErrorRecordsBean> errList, boolean isRefresh) {
        // A refresh drops the old records before the new page is added and resets the index to
        // page 1.
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            recordsList.clear();
            curIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }

        if (errList != null) {
            // A full page of 15 suggests more may follow, so load-more stays on; a shorter page
            // turns it off. A null list leaves both the flag and the records as they were.
            if (errList.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            } else if (errList.size() < 15) {
                refreshLayout.setEnableLoadMore(false);
            }
            recordsList.addAll(errList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        CommonUtils.toast(errorMsg);
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            // Undoes the increment made in requestData, e.g. 2 back to 1, so the next load-more
            // retries the same page.
            curIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

}
