/*
 * Task list tab with a pull-to-refresh list. initView inflates the layout, and initData wires the
 * refresh and load-more gestures to requestData, which only moves the page counter. setData
 * ignores its argument, and getTitle gives a fixed tab title.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CourseTasksFragment extends BaseSupportFragment implements TabFragment {
    private View mBaseView;
    /**
     * Bound to the lvMyTask view even though the field is named lvStudyMap.
     */
    @BindView(R.id.lvMyTask)
    ListView lvStudyMap;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    //当前是第几页
    private int curPageIndex = 1;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_task, container, false);
        return mBaseView;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
    }

    /**
     * Refresh resets the page to 1 and load-more advances it by one. Pages therefore run 1, 2, 3
     * across successive load-more gestures until the next refresh.
     */
    private void requestData(boolean isRefresh){
        if (isRefresh){
            curPageIndex = 1;
        } else
            ++curPageIndex;

    }

    /**
     * Must run after the views are bound, since refreshLayout is read here; initData calls it
     * once.
     */
    private void initRefresher(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestData(false);
            }
        });
    }

    /**
     * Returned as the tab's label through TabFragment.
     */
    @Override
    public String getTitle() {
        return "课程任务";
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
