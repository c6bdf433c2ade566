/*
 * Search screen for study content that runs the query the user submits through SearchPresenter and
 * shows the answers in a multi-type RecyclerView. The intent extras "searchType", "selectedId" and
 * "searchContent" fix the mode, the organisation filter and any starting query. doSearch sends
 * each query to a per-mode method, and the presenter replies through the StudySearchContract.View
 * callbacks below. Paged modes ask for 15 items per page, using pull-to-refresh and load-more, and
 * write straight into resultList. Combined modes (PAGE_TASK_MAP, SEARCH_ALL) send parallel
 * requests of 3 items each and track completion flags. Once every request has answered, they merge
 * the buffers into header, items and "more" footer sections.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerSearchStudyComponent;
import com.elsavan.examination.di.module.SearchStudyModule;
import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.elsavan.examination.mvp.model.entity.app.SearchCategoryItem;
import com.elsavan.examination.mvp.model.entity.app.SearchItemMore;
import com.elsavan.examination.mvp.model.entity.responsebody.CourseTaskBean;
import com.elsavan.examination.mvp.model.entity.responsebody.PublicClassBean;
import com.elsavan.examination.mvp.model.entity.responsebody.StudyMapBean;
import com.elsavan.examination.mvp.presenter.SearchPresenter;
import com.elsavan.examination.mvp.ui.activity.study.adapter.CourseTaskItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.PublicSearchItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.SearchItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.SearchMoreItemDelegate;
import com.elsavan.examination.mvp.ui.activity.study.adapter.StudyMapItemDelegate;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class StudySearchActivity extends CustomNormalBaseActivity<SearchPresenter> implements StudySearchContract.View {
    /**
     * One-based page number for the paged modes: refresh resets it to 1 and load-more increments
     * it. A failed load-more decrements it again in requestFailed, so the next attempt asks for
     * the same page.
     */
    private int curIndex = 1;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last submitted query, taken from the Enter key or the "searchContent" extra. When it is
     * empty, refresh, load-more and onResume do not search. It is also forwarded to "more" pages
     * and passed to the delegates through setSearchKey.
     */
    private String tempSearchContent;
    /**
     * Holds the same resultList instance it was built with, so changing resultList and then
     * calling emptyWrapper.notifyDataSetChanged updates the screen.
     */
    private MultiItemTypeAdapter adapter;
    private CourseTaskItemDelegate courseDelegate;
    private StudyMapItemDelegate mapDelegate;
    private PublicSearchItemDelegate publicDelegate;
    private EmptyWrapper emptyWrapper;
    /**
     * Mixed list of result beans, SearchCategoryItem headers and SearchItemMore footers; each item
     * is drawn by whichever registered delegate handles its kind.
     */
    private List<Object> resultList = new ArrayList<>();
    /**
     * Stays -1 until initData reads the extra; -1 or any other unlisted value makes doSearch do
     * nothing.
     */
    private int searchType = -1;
    /**
     * In combined modes each flag turns true when its request succeeds or fails, and the merge
     * waits until every flag that mode uses is true.
     */
    private boolean isTaskRequestFinished = false;
    private boolean isMapRequestFinished = false;
    private boolean isPublicRequestFinished = false;

    /**
     * Per-type buffers used only by the combined modes; they are cleared at the start of each
     * combined search and merged by sortResponseData or sortAllData.
     */
    private List<StudyMapBean> studyMapList = new ArrayList<>();
    private List<CourseTaskBean.CourseTaskListRespDTOListBean> courseTaskList = new ArrayList<>();
    private List<PublicClassBean> publicClassList = new ArrayList<>();
    /**
     * Read from the "selectedId" extra, which defaults to -1. Both -1 and 0 mean no organisation
     * is selected for publicDelegate; the value is also sent with every public-class query.
     */
    private Integer selectedId = 0;

    /**
     * 搜索类型，通过 "searchType" 传入
     */
    public static final int PAGE_PUBLIC_CLASS = 1;
    /**
     * PAGE_PUBLIC_CLASS and PAGE_RECENT_CLASS both go through searchClass and differ only in the
     * class type sent to the presenter.
     */
    public static final int PAGE_RECENT_CLASS = 2;
    public static final int PAGE_COURSE_TASK = 3;
    public static final int PAGE_STUDY_MAP = 4;
    public static final int PAGE_TASK_MAP = 5;
    public static final int SEARCH_ALL = 6;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component for this screen; inject supplies the SearchPresenter that
        // the search methods reach through mPresenter.
        DaggerSearchStudyComponent.builder()
                .appComponent(appComponent)
                .searchStudyModule(new SearchStudyModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_study_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvCancel.requestFocus();
        searchType = getIntent().getIntExtra("searchType", -1);
        selectedId = getIntent().getIntExtra("selectedId", -1);
        // Combined modes show a fixed preview of 3 items per type, with "more" footers for the
        // full lists, so paging gestures are turned off.
        if (searchType == PAGE_TASK_MAP || searchType == SEARCH_ALL) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
        // PAGE_PUBLIC_CLASS and PAGE_RECENT_CLASS keep whatever hint the layout defines.
        if (searchType == PAGE_TASK_MAP) {
            etSearch.setHint("请输入课程任务/学习地图名称");
        } else if (searchType == SEARCH_ALL) {
            etSearch.setHint("请输入课程任务/学习地图/公开课名称");
        } else if (searchType == PAGE_COURSE_TASK) {
            etSearch.setHint("请输入课程任务名称");
        } else if (searchType == PAGE_STUDY_MAP) {
            etSearch.setHint("请输入学习地图名称");
        }
        etSearch.requestFocus();
        rvSearch.setLayoutManager(new LinearLayoutManager(StudySearchActivity.this));
        courseDelegate = new CourseTaskItemDelegate(this);
        mapDelegate = new StudyMapItemDelegate(this);
        publicDelegate = new PublicSearchItemDelegate(this, searchType);
        // Tells publicDelegate whether an organisation is selected; a missing extra (-1) and 0
        // both count as none.
        publicDelegate.setSelectedOrg(selectedId != -1 && selectedId != 0);

        // Every delegate is registered in every mode, so one adapter can render a paged list or a
        // merged one.
        adapter = new MultiItemTypeAdapter(this, resultList);
        adapter.addItemViewDelegate(new SearchItemDelegate());
        adapter.addItemViewDelegate(new SearchMoreItemDelegate(this));
        adapter.addItemViewDelegate(courseDelegate);
        adapter.addItemViewDelegate(mapDelegate);
        adapter.addItemViewDelegate(publicDelegate);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A "more" footer opens this activity again in single-type mode with the same
                // query, and its onResume runs the search. Type 1 opens course tasks, 2 study maps
                // and 3 public classes. Only type 3 passes selectedId; the other pages read -1.
                if (resultList.get(position) != null && resultList.get(position) instanceof SearchItemMore) {
                    int type = ((SearchItemMore) resultList.get(position)).getType();
                    Intent intent = new Intent(mContext, StudySearchActivity.class);
                    switch (type) {
                        case 1:
                            intent.putExtra("searchType", PAGE_COURSE_TASK);
                            break;
                        case 2:
                            intent.putExtra("searchType", PAGE_STUDY_MAP);
                            break;
                        case 3:
                            intent.putExtra("searchType", PAGE_PUBLIC_CLASS);
                            intent.putExtra("selectedId", (int) selectedId);
                            break;
                    }
                    intent.putExtra("searchContent", tempSearchContent);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Wrapping the adapter lets the empty view appear whenever resultList is empty, which is
        // why every update notifies emptyWrapper rather than the inner adapter.
        emptyWrapper = new EmptyWrapper<Object>(adapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default, rvSearch, false);
        TextView hintView = emptyView.findViewById(R.id.defaultHint);
        Drawable topDrawa = StudySearchActivity.this.getResources().getDrawable(R.mipmap.img_zwsj);
        // setCompoundDrawables draws with the drawable's own bounds, so without this 280x186 pixel
        // box the image would not show.
        topDrawa.setBounds(0, 0, 280, 186);
        hintView.setCompoundDrawables(null, topDrawa, null, null);
        hintView.setText("搜索结果为空，试试其它关键字~");
        emptyWrapper.setEmptyView(emptyView);
        rvSearch.setAdapter(emptyWrapper);
        // Reacts only to ACTION_UP so one Enter press searches once rather than on both down and
        // up. Blank text is ignored and keeps the previous query. Returning false leaves the key
        // to the EditText's normal handling.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                hideSoftInput();
                String searchTxt = etSearch.getText().toString();
                if (!TextUtils.isEmpty(searchTxt)) {
                    tempSearchContent = searchTxt;
                    doSearch(true);
                }
            }
            return false;
        });
        // Shows the clear button only while the field holds at least one character.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    findViewById(R.id.ivClearInput).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ivClearInput).setVisibility(View.GONE);
                }
            }
        });
        // Refresh reloads page 1 and load-more fetches the next page; neither starts a search
        // before a query exists.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(tempSearchContent)) {
                    doSearch(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(tempSearchContent)) {
                    doSearch(true);
                }
            }
        });
        // Only the query is stored here; onResume runs the search.
        tempSearchContent = getIntent().getStringExtra("searchContent");
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window can supply the token; tvCancel is used for it.
        imm.hideSoftInputFromWindow(tvCancel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(tempSearchContent)) {
            etSearch.setText(tempSearchContent);
            etSearch.clearFocus();
            hideSoftInput();
            doSearch(true);
        }
    }

    /**
     * Both class modes share searchClass; an unrecognised searchType starts no request.
     */
    private void doSearch(boolean isRefresh) {
        switch (searchType) {
            case PAGE_PUBLIC_CLASS:
            case PAGE_RECENT_CLASS:
                searchClass(isRefresh);
                break;
            case PAGE_COURSE_TASK:
                searchCourse(isRefresh);
                break;
            case PAGE_STUDY_MAP:
                searchMap(isRefresh);
                break;
            case PAGE_TASK_MAP:
                searchTaskAndMap(isRefresh);
                break;
            case SEARCH_ALL:
                searchAllType(isRefresh);
                break;
        }
    }

    /**
     * Returns before changing anything if no presenter was injected. Flags and buffers are reset
     * before the three requests go out; otherwise flags left true by an earlier search would let
     * the first reply merge before the other two arrive. Each request asks for 3 items, and the
     * public-class one uses class type 2.
     */
    private void searchAllType(boolean isRefresh) {
        if (mPresenter == null) {
            return;
        }
        showProgress(true);
        isTaskRequestFinished = false;
        isMapRequestFinished = false;
        isPublicRequestFinished = false;
        courseTaskList.clear();
        studyMapList.clear();
        publicClassList.clear();
        resultList.clear();
        emptyWrapper.notifyDataSetChanged();
        mPresenter.getCourseList(curIndex, 3, 0, tempSearchContent, isRefresh);
        mPresenter.getMapList(curIndex, 3, 0, tempSearchContent, isRefresh);
        mPresenter.getPublicSearchResult(curIndex, 3, tempSearchContent, selectedId, 2, isRefresh);
    }


    /**
     * Page size is 15. A load-more after page 1 raises curIndex to 2 and requests page 2.
     * PAGE_RECENT_CLASS sends class type 1 and PAGE_PUBLIC_CLASS sends 2.
     */
    private void searchClass(boolean isRefresh) {
        showProgress(true);
        if (isRefresh) {
            curIndex = 1;
        } else {
            curIndex++;
        }
        int classType = searchType == PAGE_RECENT_CLASS ? 1 : 2;
        mPresenter.getPublicSearchResult(curIndex, 15, tempSearchContent, selectedId, classType, isRefresh);
    }

    private void searchCourse(boolean isRefresh) {
        showProgress(true);
        if (isRefresh) {
            curIndex = 1;
        } else {
            curIndex++;
        }
        mPresenter.getCourseList(curIndex, 15, 0, tempSearchContent, isRefresh);
    }

    private void searchMap(boolean isRefresh) {
        showProgress(true);
        if (isRefresh) {
            curIndex = 1;
        } else {
            curIndex++;
        }
        mPresenter.getMapList(curIndex, 15, 0, tempSearchContent, isRefresh);
    }

    /**
     * Only the course-task and study-map buffers and flags are reset, since this mode never
     * requests public classes.
     */
    private void searchTaskAndMap(boolean isRefresh) {
        showProgress(true);
        isTaskRequestFinished = false;
        isMapRequestFinished = false;
        courseTaskList.clear();
        studyMapList.clear();
        mPresenter.getCourseList(curIndex, 3, 0, tempSearchContent, isRefresh);
        mPresenter.getMapList(curIndex, 3, 0, tempSearchContent, isRefresh);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvCancel, R.id.ivClearInput})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivClearInput:
                // Emptying the text also hides the clear button through the TextWatcher.
                etSearch.setText("");
                break;
        }
    }

    @Override
    public void getCourseListSuccess(CourseTaskBean data, boolean isRefresh) {
        if (searchType == SEARCH_ALL) {
            isTaskRequestFinished = true;
            if (data == null || !CommonUtils.hasData(data.getCourseTaskListRespDTOList())) {
                finishSearchAll();
                return;
            }
            courseTaskList.addAll(data.getCourseTaskListRespDTOList());
            finishSearchAll();
        } else if (searchType == PAGE_TASK_MAP) {
            isTaskRequestFinished = true;
            if (data != null && CommonUtils.hasData(data.getCourseTaskListRespDTOList())) {
                courseTaskList.addAll(data.getCourseTaskListRespDTOList());
                finishRequest();
            } else {
                finishRequest();
            }
        } else {
            showProgress(false);
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                resultList.clear();
            } else {
                refreshLayout.finishLoadMore(true);
            }
            if (data != null && CommonUtils.hasData(data.getCourseTaskListRespDTOList())) {
                resultList.addAll(data.getCourseTaskListRespDTOList());
                courseDelegate.setSearchKey(tempSearchContent);
                emptyWrapper.notifyDataSetChanged();
            } else {
                emptyWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getCourseListFailed(String errorMsg, boolean isRefresh) {
        isTaskRequestFinished = true;
        if (searchType == SEARCH_ALL) {
            finishSearchAll();
        } else if (searchType == PAGE_TASK_MAP) {
            finishRequest();
        }
    }

    @Override
    public void getMapListSuccess(List<StudyMapBean> data, boolean isRefresh) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (searchType == SEARCH_ALL) {
            isMapRequestFinished = true;
            studyMapList.addAll(data);
            finishSearchAll();
        } else if (searchType == PAGE_TASK_MAP) {
            isMapRequestFinished = true;
            studyMapList.addAll(data);
            finishRequest();
        } else {
            showProgress(false);
            if (isRefresh) {
                refreshLayout.finishRefresh(true);
                resultList.clear();
            } else {
                refreshLayout.finishLoadMore(true);
            }
            resultList.addAll(data);
            mapDelegate.setSearchKey(tempSearchContent);
            emptyWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void getMapListFailed(String errorMsg, boolean isRefresh) {
        isMapRequestFinished = true;
        if (searchType == SEARCH_ALL) {
            finishSearchAll();
        } else if (searchType == PAGE_TASK_MAP) {
            finishRequest();
        }
    }

    /**
     * Only SEARCH_ALL buffers this reply for merging. Every other mode treats it as a paged page:
     * it replaces resultList on refresh and appends on load-more.
     */
    @Override
    public void getPublicClassList(List<PublicClassBean> data, boolean isRefresh) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (searchType == SEARCH_ALL) {
            isPublicRequestFinished = true;
            publicClassList.addAll(data);
            finishSearchAll();
            return;
        }
        showProgress(false);
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            resultList.clear();
        } else {
            refreshLayout.finishLoadMore(true);
        }
        resultList.addAll(data);
        publicDelegate.setSearchKey(tempSearchContent);
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * In combined modes a failure hides progress and clears resultList; in SEARCH_ALL it also marks
     * the public-class request finished and tries the merge. In paged modes it shows the message
     * and closes the refresh or load-more indicator.
     */
    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        if (searchType == PAGE_TASK_MAP || searchType == SEARCH_ALL) {
            showProgress(false);
            resultList.clear();
            emptyWrapper.notifyDataSetChanged();
            if (searchType == SEARCH_ALL) {
                isPublicRequestFinished = true;
                finishSearchAll();
            }
        } else {
            showProgress(false);
            CommonUtils.toast(errorMsg);
            if (isRefresh) {
                refreshLayout.finishRefresh(false);
            } else {
                // Rolls back the increment from the failed load-more. If page 3 fails, curIndex
                // returns to 2 and the next load-more asks for page 3 again.
                curIndex--;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    /**
     * Used only by PAGE_TASK_MAP; it merges once both the course-task and study-map replies are
     * in, whatever order they arrive in.
     */
    private void finishRequest() {
        if (isTaskRequestFinished && isMapRequestFinished) {
            showProgress(false);
            sortResponseData();
        }
    }

    /**
     * Rebuilds resultList from scratch and skips empty sections. For example, 2 tasks and 0 maps
     * give [header, task, task, more(1)]; if both are empty, the empty view shows.
     */
    private void sortResponseData() {
        resultList.clear();
        if (CommonUtils.hasData(courseTaskList)) {
            resultList.add(new SearchCategoryItem("课程任务"));
            resultList.addAll(courseTaskList);
            resultList.add(new SearchItemMore(1));
        }
        if (CommonUtils.hasData(studyMapList)) {
            resultList.add(new SearchCategoryItem("学习地图"));
            resultList.addAll(studyMapList);
            resultList.add(new SearchItemMore(2));
        }
        courseDelegate.setSearchKey(tempSearchContent);
        mapDelegate.setSearchKey(tempSearchContent);
        emptyWrapper.notifyDataSetChanged();
    }

    /**
     * Used only by SEARCH_ALL; it merges once the course-task, study-map and public-class requests
     * have all finished.
     */
    private void finishSearchAll() {
        if (isTaskRequestFinished && isMapRequestFinished && isPublicRequestFinished) {
            showProgress(false);
            sortAllData();
        }
    }

    /**
     * Same layout as sortResponseData plus a public-class section with footer type 3. The footer's
     * type is what onItemClick maps to the page it opens.
     */
    private void sortAllData() {
        resultList.clear();
        if (CommonUtils.hasData(courseTaskList)) {
            resultList.add(new SearchCategoryItem("课程任务"));
            resultList.addAll(courseTaskList);
            resultList.add(new SearchItemMore(1));
        }
        if (CommonUtils.hasData(studyMapList)) {
            resultList.add(new SearchCategoryItem("学习地图"));
            resultList.addAll(studyMapList);
            resultList.add(new SearchItemMore(2));
        }
        if (CommonUtils.hasData(publicClassList)) {
            resultList.add(new SearchCategoryItem("公开课"));
            resultList.addAll(publicClassList);
            resultList.add(new SearchItemMore(3));
        }
        courseDelegate.setSearchKey(tempSearchContent);
        mapDelegate.setSearchKey(tempSearchContent);
        publicDelegate.setSearchKey(tempSearchContent);
        emptyWrapper.notifyDataSetChanged();
    }
}
