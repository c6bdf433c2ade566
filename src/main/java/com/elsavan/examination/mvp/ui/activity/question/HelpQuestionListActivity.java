/*
 * Shows the help question list in pages of PAGE_SIZE, fetched from the help list request with type
 * 2, and links to search, the feedback form and the feedback records. initData sets up the views
 * and starts the first refresh. The refresh layout's pull and load-more gestures both go through
 * requestData, which moves curIndex before the request and restores it on failure. questionList is
 * the adapter's backing list, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Help and feedback hub: the help list (faq/list, type 2, the list TaskSearchActivity searches), 15
 * a page with pull-refresh and load-more, a search entry (TaskSearchActivity), and the feedback form
 * and feedback records.
 */
public class HelpQuestionListActivity extends CustomNormalBaseActivity {

    /**
     * Also the test for more pages: a page shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 15;

    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    private HelpQuestionAdapter adapter;
    /**
     * Handed to the adapter at construction, so it is cleared and filled in place and never
     * replaced.
     */
    private final List<HelpQuestionBean> questionList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNo.
     */
    private int curIndex = 1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_help_question_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("帮助与反馈");
        ivRight.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvEmpty = findViewById(R.id.tvEmpty);
        RecyclerView rvQuestion = findViewById(R.id.rvHelpQuestion);
        rvQuestion.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HelpQuestionAdapter(mContext, R.layout.view_help_question_item, questionList);
        rvQuestion.setAdapter(adapter);

        findViewById(R.id.llHelpSearch).setOnClickListener(v -> {
            ViewUtils.disableViewForAWhile(v, 500);
            TaskSearchActivity.intentSearchPage(mContext, 0);
        });
        findViewById(R.id.tvFeedback).setOnClickListener(v -> {
            ViewUtils.disableViewForAWhile(v, 500);
            ArmsUtils.startActivity(FeedBackActivity.class);
        });
        findViewById(R.id.tvFeedbackRecord).setOnClickListener(v -> {
            ViewUtils.disableViewForAWhile(v, 500);
            ArmsUtils.startActivity(FeedbackRecordActivity.class);
        });

        // Load-more stays off until a page comes back full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                requestData(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                requestData(true);
            }
        });
        // The blocking progress is shown for the first load only; pull-to-refresh relies on the
        // layout's own header, and both callbacks still hide the progress.
        showProgress(true);
        requestData(true);
    }

    /**
     * A refresh restarts at page 1 and replaces the list once it succeeds; a load-more asks for the
     * next page and steps back again when it fails.
     */
    private void requestData(boolean isRefresh) {
        final int prevIndex = curIndex;
        if (isRefresh) {
            curIndex = 1;
        } else {
            // The page is advanced before the request, so a load-more after page 1 sends pageNo 2.
            curIndex++;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", curIndex);
        params.put("pageSize", PAGE_SIZE);
        params.put("type", 2);
        RequestHelper.getInstance().getHelpQuestionList(CommonUtils.generateRequestBody(params, ""), new ServerCallback<BaseResponse<List<HelpQuestionBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<HelpQuestionBean>>> response) {
                showProgress(false);
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                    // The old list is dropped only once the refresh has succeeded, so a failed
                    // refresh keeps the current items on screen.
                    questionList.clear();
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                List<HelpQuestionBean> temp = response.body() == null ? null : response.body().getData();
                // Rows are appended to the kept or cleared list. With 15 rows back, load-more
                // stays enabled; a page of 7, an empty page or null data turns it off.
                if (CommonUtils.hasData(temp)) {
                    questionList.addAll(temp);
                }
                // More pages may follow only after a full page.
                refreshLayout.setEnableLoadMore(temp != null && temp.size() == PAGE_SIZE);
                // The empty view reflects the whole list, not just this page.
                tvEmpty.setVisibility(questionList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorInfo) {
                showProgress(false);
                CommonUtils.toast(errorInfo);
                if (isRefresh) {
                    // A failed refresh restores the page it started from: if pages 1 to 3 were
                    // loaded, curIndex goes back to 3 and the next load-more still asks for page
                    // 4.
                    curIndex = prevIndex;
                    refreshLayout.finishRefresh(false);
                } else {
                    // Undoes the increment, so retrying a failed load-more asks for the same page.
                    curIndex--;
                    refreshLayout.finishLoadMore(false);
                }
                // When a first load fails, the list is empty, so the empty view appears.
                tvEmpty.setVisibility(questionList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
