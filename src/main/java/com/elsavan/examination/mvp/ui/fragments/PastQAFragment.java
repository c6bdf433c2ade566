/*
 * Shows a paged, pull-to-refresh list of questionnaire entries by asking QAListPresenter for pages
 * of 15 and merging what it reports back through getQaSuccess or requestFailed. A pull-down, or
 * any resume once the views are bound, reloads page 1 and replaces the list. A pull-up asks for
 * the next page and appends it. curPageIndex is advanced before a load-more request and stepped
 * back if that request fails. dataList is shared with the adapter, so each change to it is
 * followed by notifyDataSetChanged.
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

public class PastQAFragment extends BaseSupportFragment<QAListPresenter> implements TabFragment, QAListContract.View {
    @BindView(R.id.lvQA)
    ListView lvQA;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View mBaseView;
    /**
     * Handed to the adapter in initData and only changed in place (clear, addAll), never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<QAListBean> dataList = new ArrayList<>();
    /**
     * 1-based number of the last page requested by load-more; a successful refresh resets it to 1.
     */
    private int curPageIndex = 1;
    private QAListAdapter qaListAdapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // This injection sets mPresenter, which requestData relies on, so it has to happen before
        // the first request.
        DaggerQAListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .qAListModule(new QAListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_cur_q_a, container, false);
        return mBaseView;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        //下拉-上拉加载初始化
        initRefresher();
        //列表
        tvEmpty.setText("暂无数据");
        qaListAdapter = new QAListAdapter(mContext, true);
        qaListAdapter.setListData(dataList);
        lvQA.setAdapter(qaListAdapter);
        // With the adapter empty, the list is hidden and tvEmpty is shown in its place.
        lvQA.setEmptyView(tvEmpty);
        //监听
        lvQA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list ignores taps for 1000 ms, so a quick double tap cannot start the
                // activity twice.
                ViewUtils.disableViewForAWhile(parent, 1000);
                // Entries whose exam state is 2 stay in the list but do not open on tap.
                if(dataList.get(position).getExamState() == 2) return;
                String questionId = dataList.get(position).getQuestionId();
                Intent intent = new Intent(mContext, QACommitActivity.class);
                // The extra key is spelled "questionareId", and the activity that receives it has
                // to read that exact key.
                intent.putExtra("questionareId", questionId);
                //填写问卷
                ArmsUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here, not in initData, and repeats on every resume; the null
        // check skips it until the views are bound, because the results touch refreshLayout and
        // the adapter.
        if(lvQA != null){
            requestData(true);
        }
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isRefresh){
        // Example: with curPageIndex 1, a load-more raises it to 2 and requests page 2, while a
        // refresh always requests page 1 and leaves the index alone until it succeeds.
        if(!isRefresh){
            curPageIndex ++;
        }
        //1 历史，2 当前
        mPresenter.getQaList(isRefresh ? 1 : curPageIndex, 15, 1, isRefresh);
    }

    private void initRefresher() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestData(false);
            }
        });
    }

    @Override
    public void getQaSuccess(List<QAListBean> qaList, boolean isRefresh) {
        // The list is cleared and the page reset only on success, so a failed refresh keeps the
        // old rows on screen.
        if(isRefresh){
            refreshLayout.finishRefresh(true);
            dataList.clear();
            curPageIndex = 1;
        }else{
            refreshLayout.finishLoadMore(true);
        }
        //设置是否允许继续加载更多
        if(qaList != null){
            // A full page of 15 means more may follow, and a shorter one switches load-more off.
            // Example: 40 items arrive as 15, 15 and 10, and the third page disables it. A null
            // list or one longer than 15 leaves the setting as it was.
            if(qaList.size() == 15){
                refreshLayout.setEnableLoadMore(true);
            }else if(qaList.size() < 15){
                refreshLayout.setEnableLoadMore(false);
            }
        }

        //数据拼接和显示
        if(CommonUtils.hasData(qaList)){
            dataList.addAll(qaList);
        }
        qaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        CommonUtils.toast(errorMsg);
        if(isRefresh){
            refreshLayout.finishRefresh(false);
        }else{
            // This undoes the increment made in requestData. Example: page 3 fails, the index
            // drops back to 2, and the next pull-up asks for 3 again.
            curPageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public String getTitle() {
        // Tab label this fragment reports through TabFragment.
        return "历史";
    }
}
