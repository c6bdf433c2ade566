/*
 * Shows the learning home screen: one list that mixes course tasks and study maps under section
 * headers, filtered by a study status picked from a popup. Every resume, pull-to-refresh or filter
 * change goes through requestData, which clears the lists and fires a course request and a map
 * request together. Each presenter callback, success or failure, sets its own finished flag and
 * calls finishRequest. Only once both flags are set is the combined list built, and a reload asked
 * for mid-flight is started at that point instead.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerCommonStudyListComponent;
import com.elsavan.examination.di.module.CommonStudyListModule;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.model.entity.app.StudyTaskItemMore;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;
import com.elsavan.examination.mvp.ui.activity.study.adapter.CourseTaskItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.StudyMapItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.StudyTaskMoreItemDelegate;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainLearningFragment extends BaseSupportFragment<CommonStudyListPresenter> implements CommonStudyListContract.View {

    private View mBaseView;

    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ivSelector)
    ImageView ivSelector;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.defaultHint)
    TextView defaultHint;
    @BindView(R.id.ivNodata)
    ImageView ivNodata;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private MultiItemTypeAdapter adapter;
    /**
     * Raw results of the two requests; they are merged into studyTaskList only after both requests
     * have finished.
     */
    private List<StudyMapBean> studyMapList = new ArrayList<>();
    private List<CourseTaskBean.CourseTaskListRespDTOListBean> courseTaskList = new ArrayList<>();
    /**
     * Backing list of the adapter, holding headers, course tasks and maps in display order; it is
     * changed in place, so the adapter must be notified after each change.
     */
    private List<Object> studyTaskList = new ArrayList<>();
    /**
     * Each flag is set by its own success or failure callback; finishRequest waits until both are
     * true.
     */
    private boolean isTaskRequestFinished = false;
    private boolean isMapRequestFinished = false;
    /**
     * True while a pair of requests is out; a reload asked for meanwhile is deferred until it ends.
     */
    private boolean isRequesting = false;
    /**
     * Set when requestData is called during a request; finishRequest then starts one fresh pair
     * instead of showing the results. Repeated calls collapse into a single reload.
     */
    private boolean isReloadPending = false;

    /**
     * Status filter sent with both requests: 0 for all, 3 for finished, 2 for in progress and 1
     * for not studied, as set by the popup options.
     */
    private int studyStatus = 0;
    /**
     * Popup options in the order all, finished, in progress, not studied; the index is the
     * position passed to setViewStatus, not the status value.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private CustomPopupWindow customPopupWindow;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerCommonStudyListComponent
                .builder().appComponent(appComponent)
                .commonStudyListModule(new CommonStudyListModule(this))
                .build().inject(this);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_main_learning, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
        // The adapter must exist before requestData runs, because requestData notifies it.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen refreshes the list.
        requestData();
    }

    private void initRefresher() {
        // Only page one is ever loaded, so load-more is off and only pull-to-refresh is wired.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }
        });
    }

    private void requestData() {
        if (isRequesting) {
            isReloadPending = true;
            return;
        }
        isRequesting = true;
        showProgress(true);
        isTaskRequestFinished = false;
        isMapRequestFinished = false;

        // Clearing and notifying here empties the visible list at once; without it
        // sortResponseData would append to the previous results.
        courseTaskList.clear();
        studyMapList.clear();
        studyTaskList.clear();
        adapter.notifyDataSetChanged();

        // 课程学习任务列表
        Integer currPage = 1;
        // Both requests ask for page 1 with three entries per page.
        Integer pageSize = 3;
        mPresenter.getCourseList(currPage, pageSize, studyStatus, "", true);
        // 学习地图
        mPresenter.getMapList(currPage, pageSize, studyStatus, "", true);
    }

    private void initAdapter() {
        ivNodata.setImageResource(R.mipmap.img_zwwj);
        defaultHint.setText("暂无数据");
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter picks a delegate for each item, so headers, course tasks and maps in one
        // list each get their own row layout.
        adapter = new MultiItemTypeAdapter(mContext, studyTaskList);
        adapter.addItemViewDelegate(new CourseTaskItemDelegate(mContext));
        adapter.addItemViewDelegate(new StudyMapItemDelegate(mContext));
        adapter.addItemViewDelegate(new StudyTaskMoreItemDelegate(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void getPublicClassList(List<PublicClassBean> mapList, boolean isRefresh) {

    }

    @Override
    public void getMapListSuccess(List<StudyMapBean> mapList, boolean isRefresh) {
        isMapRequestFinished = true;
        // An empty result still counts as finished, so the pair can complete.
        if (!CommonUtils.hasData(mapList)) {
            finishRequest();
            return;
        }
        studyMapList.addAll(mapList);
        finishRequest();
    }

    @Override
    public void getCourseListSuccess(CourseTaskBean courseTaskBean, boolean isRefresh) {
        isTaskRequestFinished = true;
        // A null bean or an empty task list is handled like an empty result.
        if (courseTaskBean == null || !CommonUtils.hasData(courseTaskBean.getCourseTaskListRespDTOList())) {
            finishRequest();
            return;
        }

        courseTaskList.addAll(courseTaskBean.getCourseTaskListRespDTOList());
        finishRequest();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {

    }

    @Override
    public void getCourseListFailed(String errorMsg) {
        // A failure also marks the request finished; otherwise the progress indicator and the
        // refresh animation would never end.
        CommonUtils.toast(errorMsg);
        isTaskRequestFinished = true;
        finishRequest();
    }

    @Override
    public void getMapListFailed(String errorMsg) {
        CommonUtils.toast(errorMsg);
        isMapRequestFinished = true;
        finishRequest();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Called by each of the four callbacks; it acts only on the call that completes the pair.
     */
    private void finishRequest() {
        if (isTaskRequestFinished && isMapRequestFinished) {
            // Cleared before the pending check so that the reload below is not deferred again.
            isRequesting = false;
            if (isReloadPending) {
                isReloadPending = false;
                // Returning here skips building the list; requestData has already cleared the
                // lists, and the progress indicator stays up for the new pair.
                requestData();
                return;
            }
            showProgress(false);
            refreshLayout.finishRefresh();

            // 数据排序
            sortResponseData();
        }
    }

    private void sortResponseData() {
        if (CommonUtils.hasData(courseTaskList)) {
            // Course block: a header item, the tasks, then a trailing item with an empty label;
            // the map block gets no trailing item.
            studyTaskList.add(new StudyTaskItemMore("课程任务"));
            studyTaskList.addAll(courseTaskList);
            studyTaskList.add(new StudyTaskItemMore(""));
        }
        if (CommonUtils.hasData(studyMapList)) {
            studyTaskList.add(new StudyTaskItemMore("学习地图"));
            studyTaskList.addAll(studyMapList);
        }

        // For two courses and one map the list holds six items: header, two courses, empty-label
        // item, header, map. If both results are empty, the empty view shows instead.
        if (CommonUtils.hasData(studyTaskList)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tvSearch, R.id.ivSelector})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                Intent intent = new Intent(mContext, StudySearchActivity.class);
                intent.putExtra("searchType", 5);
                startActivity(intent);
                break;
            case R.id.ivSelector:
                showSelectorWindow();
                break;
        }
    }

    private void showSelectorWindow() {
        // Built once and reused; textViewList is filled only here, so it never gets duplicate
        // entries.
        if (customPopupWindow == null) {
            View view = CustomPopupWindow.inflateView(getActivity(), R.layout.layout_study_selector_window);
            customPopupWindow = CustomPopupWindow.builder()
                    .contentView(view)
                    .customListener(contentView -> {
                    })
                    .build();
            // Tapping llWindow dismisses the popup without changing the filter.
            view.findViewById(R.id.llWindow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.dismiss();
                }
            });
            TextView tvAll = view.findViewById(R.id.tvAll);
            TextView tvFinished = view.findViewById(R.id.tvFinished);
            TextView tvIng = view.findViewById(R.id.tvIng);
            TextView tvNotStudy = view.findViewById(R.id.tvNotStudy);

            textViewList.add(tvAll);
            textViewList.add(tvFinished);
            textViewList.add(tvIng);
            textViewList.add(tvNotStudy);

            // All is marked selected on first build, matching the initial studyStatus of 0.
            tvAll.setSelected(true);
            tvAll.setOnClickListener(v -> {
                studyStatus = 0;
                setViewStatus(0);
                customPopupWindow.dismiss();
            });
            tvFinished.setOnClickListener(v -> {
                // Position and status differ here: finished is position 1 but status 3, and not
                // studied is position 3 but status 1.
                studyStatus = 3;
                setViewStatus(1);
                customPopupWindow.dismiss();
            });
            tvIng.setOnClickListener(v -> {
                studyStatus = 2;
                setViewStatus(2);
                customPopupWindow.dismiss();
            });
            tvNotStudy.setOnClickListener(v -> {
                studyStatus = 1;
                setViewStatus(3);
                customPopupWindow.dismiss();
            });
        }

        customPopupWindow.show();
    }

    private void setViewStatus(int position) {
        // With no options collected, the call returns without reloading.
        if (!CommonUtils.hasData(textViewList)) {
            return;
        }
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == position) {
                textViewList.get(i).setSelected(true);
            } else {
                textViewList.get(i).setSelected(false);
            }
        }
        // Every option tap reloads, even when the same option is picked again; a tap during a
        // request only sets the pending flag.
        requestData();
    }
}
