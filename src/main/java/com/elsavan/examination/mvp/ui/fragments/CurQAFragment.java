/*
 * Shows a paged, pull-to-refresh list of current questionnaires and opens the commit screen for a
 * tapped one. initData wires the refresh listeners, the adapter and the tap handler. Each resume,
 * refresh or load more goes through requestData to the injected presenter, which answers through
 * getQaSuccess or requestFailed. Those callbacks share dataList with the adapter and keep
 * curPageIndex in line with the pages loaded. The tab title is fixed.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerQAListComponent;
import com.elsavan.examination.di.module.QAListModule;
import com.elsavan.examination.mvp.contract.QAListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.QAListBean;
import com.elsavan.examination.mvp.presenter.QAListPresenter;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
import com.elsavan.examination.mvp.ui.adapter.QAListAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CurQAFragment extends BaseSupportFragment<QAListPresenter> implements TabFragment, QAListContract.View {
    @BindView(R.id.lvQA)
    ListView lvQA;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private View mBaseView;
    /**
     * Rows behind the adapter. getQaSuccess clears this list on a successful refresh and appends
     * each non-empty page.
     */
    private List<QAListBean> dataList = new ArrayList<>();
    private QAListAdapter qaListAdapter;
    private int curPageIndex = 1;
    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerQAListComponent
                .builder()
                .appComponent(appComponent)
                .qAListModule(new QAListModule(this))
                .build()
                .inject(this);
    }
    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_cur_q_a, container, false);
        return mBaseView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRefresher();
        // The text is set here and then attached as the list's empty view a few lines below.
        tvEmpty.setText("暂无数据");
        qaListAdapter = new QAListAdapter(mContext, false);
        qaListAdapter.setListData(dataList);
        lvQA.setAdapter(qaListAdapter);
        lvQA.setEmptyView(tvEmpty);
        lvQA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewUtils.disableViewForAWhile(parent,1000);
                String questionId = dataList.get(position).getQuestionId();
                Intent intent=new Intent(mContext, QACommitActivity.class);
                // The extra key is spelled "questionareId", and any reader of this extra must use
                // that same spelling.
                intent.putExtra("questionareId",questionId);
                ArmsUtils.startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // initData sends no request, so this refresh on every resume also does the first load once
        // the list is bound.
        if (lvQA != null) {
            requestData(true);
        }
    }
    /**
     * Pages start at 1. A successful refresh resets to page 1, and load more advances the index
     * first.
     */
    private void requestData(boolean isRefresh) {
        if (!isRefresh) {
            curPageIndex++;
        }
        // The argument order differs from the exam fragment: page and size come first, and the
        // fixed 0 is third.
        mPresenter.getQaList(isRefresh ? 1 : curPageIndex, 15, 0, isRefresh);
    }
    /**
     * 下拉刷新与上拉加载监听
     */
    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
    }
    @Override
    public void getQaSuccess(List<QAListBean> qaList, boolean isRefresh) {
        // There is no null guard on refreshLayout here, so this callback requires the view to
        // still be bound.
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            this.dataList.clear();
            curPageIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }
        if (qaList != null) {
            // A full page of 15 keeps load more on, and a shorter page turns it off. A null list,
            // or one larger than 15, leaves the setting unchanged.
            if (qaList.size() == 15) refreshLayout.setEnableLoadMore(true);
            else if (qaList.size() < 15) refreshLayout.setEnableLoadMore(false);
        }
        // hasData guards only the append. The adapter is notified either way, so a refresh that
        // returns nothing empties the list and shows tvEmpty.
        if(CommonUtils.hasData(qaList)){
            dataList.addAll(qaList);
        }
        qaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        // The error is toasted for both refresh and load-more failures.
        CommonUtils.toast(errorMsg);
        if (isRefresh) refreshLayout.finishRefresh(false);
        else {
            // Rolls back the increment from requestData so the next load more retries the same
            // page.
            curPageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public String getTitle() {
        return "当前";
    }
}
