/*
 * Shows one list that merges the user's course tasks and learning maps, filtered by a learning
 * status chosen in a popup. Every load goes through requestData, whether on resume, on
 * pull-to-refresh or on a filter change. requestData empties the lists and sends the course and
 * map requests through the presenter. Each of the four success and failure callbacks first drops
 * stale answers using the pending counters, then marks its side finished and calls finishRequest.
 * Only when both sides are finished does finishRequest stop the spinner and let sortResponseData
 * build the adapter's rows.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerCommonStudyListComponent;
import com.elsavan.examination.di.module.CommonStudyListModule;
import com.elsavan.examination.mvp.contract.CommonStudyListContract;
import com.elsavan.examination.mvp.model.entity.app.StudyTaskItemMore;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.presenter.CommonStudyListPresenter;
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

/**
 * 进入全部学习任务页面
 */
public class StudyTasksActivity extends CustomNormalBaseActivity<CommonStudyListPresenter> implements CommonStudyListContract.View {

    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.ivNodata)
    ImageView ivNodata;
    @BindView(R.id.defaultHint)
    TextView defaultHint;
    @BindView(R.id.ivSelector)
    ImageView ivSelector;
    private CustomPopupWindow customPopupWindow;
    private LinearLayoutManager layoutManager;
    private MultiItemTypeAdapter adapter;
    private List<StudyMapBean> studyMapList = new ArrayList<>();//学习地图集合
    private List<CourseTaskBean.CourseTaskListRespDTOListBean> courseTaskList = new ArrayList<>();//课程任务集合

    private List<Object> studyTaskList = new ArrayList<>();// Adapter展示数据的集合

    private boolean isTaskRequestFinished = false;//课程任务请求完成标志
    private boolean isMapRequestFinished = false;//学习地图请求完成标志

    // Requests sent but not yet answered. Only the answer to the latest request is used.
    private int pendingTaskRequests = 0;
    /**
     * Example: two quick refreshes raise this to 2. The first answer drops it to 1 and is ignored;
     * the second drops it to 0 and is shown.
     */
    private int pendingMapRequests = 0;

    private int studyStatus = 0;//0-全部 3-已完成 2-学习中 1-未学习

    /**
     * Filter labels in popup order (all, finished, studying, not studied), filled once when the
     * popup is first built; setViewStatus selects the label at the index it is given.
     */
    private List<TextView> textViewList = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonStudyListComponent
                .builder()
                .appComponent(appComponent)
                .commonStudyListModule(new CommonStudyListModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page becomes visible, so coming back from another screen shows
        // fresh data with the current filter.
        requestData();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_study_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPageTitle.setText("学习任务");
        initRefresher();
        initAdapter();
    }

    private void initRefresher() {
        refreshLayout.setEnableLoadMore(false);//设置无法加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh simply reruns the full load; the refresh animation is ended later by
                // finishRequest.
                requestData();
            }
        });
    }

    /**
     * 重新请求数据
     */
    private void requestData() {
        showProgress(true);

        // Resetting both flags makes finishRequest wait for two new answers, and clearing and
        // notifying here keeps old rows off screen while loading.
        isTaskRequestFinished = false;
        isMapRequestFinished = false;
        courseTaskList.clear();
        studyMapList.clear();
        studyTaskList.clear();
        adapter.notifyDataSetChanged();
        // Counting each request lets the callbacks skip answers that belong to earlier loads still
        // in flight.
        pendingTaskRequests++;
        pendingMapRequests++;
        // Both requests use the same fixed arguments except studyStatus, the currently selected
        // filter.
        mPresenter.getCourseList(1, 3, studyStatus, "", true);//获取课程任务列表
        mPresenter.getMapList(1, 3, studyStatus, "", true);//获取地图列表
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        ivNodata.setImageResource(R.mipmap.img_zwwj);
        defaultHint.setText("暂无数据");
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds studyTaskList itself, so sortResponseData fills that same list object
        // and only needs notifyDataSetChanged; assigning a new list would leave the adapter
        // showing the old one.
        adapter = new MultiItemTypeAdapter(this, studyTaskList);
        // The list mixes course task beans, StudyMapBean and StudyTaskItemMore objects, and these
        // delegates render them.
        adapter.addItemViewDelegate(new CourseTaskItemDelegate(this));
        adapter.addItemViewDelegate(new StudyMapItemDelegate(this));
        adapter.addItemViewDelegate(new StudyTaskMoreItemDelegate(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ivBack, R.id.ivSelector, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                Intent intent = new Intent(mContext, StudySearchActivity.class);
                intent.putExtra("searchType", 5);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSelector:
                showSelectorWindow();
                break;
        }
    }

    /**
     * 显示筛选条件窗口
     */
    private void showSelectorWindow() {
        // The popup and its listeners are built once and reused, so the selected label persists
        // between openings.
        if (customPopupWindow == null) {
            View view = CustomPopupWindow.inflateView(this, R.layout.layout_study_selector_window);
            customPopupWindow = CustomPopupWindow
                    .builder()
                    .contentView(view)
                    .customListener(contentView -> {
                    })
                    .build();

            // A tap on llWindow that no label handles closes the popup without changing the
            // filter.
            View llWindow = view.findViewById(R.id.llWindow);
            llWindow.setOnClickListener(new View.OnClickListener() {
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

            // Preselected to match the initial studyStatus of 0.
            tvAll.setSelected(true);
            // Each label sets both the status code sent to the server and its own position in
            // textViewList, and the two differ: for example, Finished is position 1 but status 3,
            // while Not studied is position 3 but status 1.
            tvAll.setOnClickListener(v -> {
                studyStatus = 0;
                setViewStatus(0);
                customPopupWindow.dismiss();
            });
            tvFinished.setOnClickListener(v -> {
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

    /**
     * 设置UI显示状态
     */
    private void setViewStatus(int i) {
        // Returns early if called before the popup has filled textViewList.
        if (!CommonUtils.hasData(textViewList)) {
            return;
        }
        for (int j = 0; j < textViewList.size(); j++) {
            if (j == i) {
                textViewList.get(j).setSelected(true);
            } else {
                textViewList.get(j).setSelected(false);
            }

        }
        // Reloads with the studyStatus the label's listener set just before this call, even when
        // the same filter is picked again.
        requestData();
    }


    @Override
    public void getCourseListSuccess(CourseTaskBean courseTask, boolean isRefresh) {
        // Pre-decrement: with two requests outstanding, the first answer leaves 1 and returns;
        // only the answer that brings the count to 0 is used.
        if (--pendingTaskRequests > 0) {
            return;
        }
        isTaskRequestFinished = true;
        // A null bean or an empty list adds nothing but still reports completion, so the empty
        // view can appear.
        if (courseTask != null && CommonUtils.hasData(courseTask.getCourseTaskListRespDTOList())) {
            courseTaskList.addAll(courseTask.getCourseTaskListRespDTOList());
            finishRequest();
        } else {
            finishRequest();
        }
    }

    @Override
    public void getPublicClassList(List<PublicClassBean> publicClasses, boolean isRefresh) {

    }

    @Override
    public void getMapListSuccess(List<StudyMapBean> mapBeans, boolean isRefresh) {
        // Same counter rule as the course callback.
        if (--pendingMapRequests > 0) {
            return;
        }
        isMapRequestFinished = true;
        if (!CommonUtils.hasData(mapBeans)) {
            finishRequest();
            return;
        }

        studyMapList.addAll(mapBeans);
        finishRequest();
    }

    @Override
    public void getCourseListFailed(String msg) {
        if (--pendingTaskRequests > 0) {
            return;
        }
        // A failure shows the message yet still counts as finished, so the spinner stops and the
        // other side's data is still shown.
        CommonUtils.toast(msg);
        isTaskRequestFinished = true;
        finishRequest();
    }

    @Override
    public void getMapListFailed(String msg) {
        if (--pendingMapRequests > 0) {
            return;
        }
        CommonUtils.toast(msg);
        isMapRequestFinished = true;
        finishRequest();
    }

    @Override
    public void requestFailed(String msg, boolean isRefresh) {

    }

    /**
     * 两个请求都完成后结束刷新并整理数据
     */
    private void finishRequest() {
        // Runs after each side finishes; whichever answer comes first returns without effect, and
        // the second does the work.
        if (isTaskRequestFinished && isMapRequestFinished) {
            showProgress(false);
            refreshLayout.finishRefresh();
            sortResponseData();
        }
    }

    /**
     * 请求结果数据排序
     */
    private void sortResponseData() {
        // Rows are appended to the list that requestData emptied: a course header, the course
        // tasks, a more row with an empty title, then a map header and the maps. Example: 2 tasks
        // and 1 map give 6 rows.
        if (CommonUtils.hasData(courseTaskList)) {
            studyTaskList.add(new StudyTaskItemMore("课程任务"));//添加"课程任务"字样部分
            studyTaskList.addAll(courseTaskList);
            studyTaskList.add(new StudyTaskItemMore(""));//添加"课程任务"更多部分
        }
        if (CommonUtils.hasData(studyMapList)) {
            studyTaskList.add(new StudyTaskItemMore("学习地图"));
            studyTaskList.addAll(studyMapList);
        }

        // Headers are added only together with data, so the empty view shows only when both sides
        // returned nothing.
        if (CommonUtils.hasData(studyTaskList)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();

    }


}
