/*
 * Shows a paged list of feedback records fetched from the server, 15 per page, with
 * pull-to-refresh and load-more. initData sets up the refresh layout, then the adapter, then
 * requests page 1. requestData serves both gestures: it moves curIndex to 1 or forward before the
 * call and undoes that move on error. The shared records list backs an adapter wrapped in an
 * EmptyWrapper, so an empty list shows a placeholder layout. Tapping a row opens the detail page
 * for that record's id.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.FeedbackRecordsBean;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class FeedbackRecordActivity extends CustomNormalBaseActivity {

    /**
     * Page number of the last page requested, starting at 1; it is changed before each request and
     * reverted in onError, so a failed request leaves it on the last page that loaded.
     */
    private int            curIndex            = 1; //当前页码
    /**
     * Backing list shared with the adapter; it is cleared on a successful refresh and appended to
     * on each non-empty page.
     */
    private List<FeedbackRecordsBean> records = new ArrayList<>();
    private CommonAdapter<FeedbackRecordsBean> adapter;
    private EmptyWrapper emptyWrapper;

    private SmartRefreshLayout refreshLayout;

    RecyclerView      rvRecords;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("反馈记录");
        ivRight.setVisibility(View.GONE);
        ivLeft.setOnClickListener(view -> finish());
        // Both views are set up before the first request because its callbacks use refreshLayout
        // and emptyWrapper.
        initRefresh();
        initAdapter();
        requestData(true);//拉接口
    }


    private void initAdapter() {
        rvRecords = findViewById(R.id.rvRecords);
        rvRecords.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds one row: state 0 means unanswered and gets the _FC9723 color with the yellow
        // background, any other state gets the hint color with the gray background.
        adapter = new CommonAdapter<FeedbackRecordsBean>(mContext, R.layout.feedback_record_item, records) {
            @Override
            protected void convert(ViewHolder holder, FeedbackRecordsBean feedbackRecordsBean, int i) {
                holder.setText(R.id.tvTitle, feedbackRecordsBean.content);
                holder.setText(R.id.tvTime, feedbackRecordsBean.createTime);
                Integer color = feedbackRecordsBean.state == 0 ? R.color._FC9723 : R.color.edit_hint_color;
                Integer drawable  = feedbackRecordsBean.state == 0 ? R.drawable.status_yellow_bg : R.drawable.status_gray_bg;
                holder.setTextColor(R.id.tvStatus, getResources().getColor(color));
                holder.setBackgroundRes(R.id.tvStatus, drawable);
                holder.setText(R.id.tvStatus, feedbackRecordsBean.state == 0 ? "未回复" : "已回复");
                holder.getConvertView().setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(FeedbackRecordActivity.this, FeedbackRecordDetailPage.class);
                    // The detail page reads this back with getIntExtra, defaulting to 0 when
                    // absent.
                    intent.putExtra("recordId", feedbackRecordsBean.id);
                    ArmsUtils.startActivity(intent);
                });
            }
        };
        // The wrapper, not the inner adapter, is set on the RecyclerView, so changes must be
        // notified on emptyWrapper for the empty view to switch.
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.layout_empty_record);
        rvRecords.setAdapter(emptyWrapper);
        // records is still empty here, so the list starts transparent and turns white once a page
        // with data arrives.
        rvRecords.setBackgroundColor(getResources().getColor(records.size() > 0 ? R.color.white : R.color.transparent));
    }

    private void initRefresh() {
        rvRecords = findViewById(R.id.rvRecords);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more starts off and is only switched on after a full page arrives, so the listener
        // below cannot fire before then.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(refreshLayout -> requestData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(false));
    }

    private void requestData(boolean isRefresh){
        // Kept so a failed refresh can restore the page number, e.g. a refresh that fails while on
        // page 3 puts curIndex back to 3 instead of leaving 1.
        final int prevIndex = curIndex;
        if (isRefresh) {
            curIndex = 1;
        } else {
            curIndex += 1;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("pageNo", curIndex); // 页码（从1开始计数）
        map.put("pageSize", 15);//每一页记录的条数
        showProgress(true);
        RequestHelper.getInstance().getFeedbackList(map, new ServerCallback<BaseResponse<List<FeedbackRecordsBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<FeedbackRecordsBean>>> response) {
                showProgress(false);
                if (refreshLayout != null){
                    if(isRefresh){
                        refreshLayout.finishRefresh(true);
                        // Rows are cleared only after a refresh succeeds, so a failed refresh
                        // keeps the old rows on screen.
                        records.clear();
                    }else {
                        refreshLayout.finishLoadMore(true);
                    }
                    List<FeedbackRecordsBean> data = response.body().getData();
                    // An empty page turns load-more off and notifies the wrapper so its empty
                    // view can show. The background stays as it was.
                    if (!CommonUtils.hasData(data)) {
                        refreshLayout.setEnableLoadMore(false);
                        emptyWrapper.notifyDataSetChanged();
                        return;
                    }
                    // A full page means more may follow, e.g. page 2 returning 15 rows enables
                    // load-more, and page 3 returning 7 disables it.
                    refreshLayout.setEnableLoadMore(data.size() == 15);
                    records.addAll(data);
                    emptyWrapper.notifyDataSetChanged();
                    rvRecords.setBackgroundColor(getResources().getColor(records.size() > 0 ? R.color.white : R.color.transparent));
                }
            }

            @Override
            public void onError(int errCode, String message) {
                showProgress(false);
                CommonUtils.toast(message);
                if(refreshLayout != null){
                    if (isRefresh) {
                        curIndex = prevIndex;
                        refreshLayout.finishRefresh(false);
                    } else {
                        // Undoes the increment made before the request, e.g. a failed load of page
                        // 4 drops curIndex back to 3.
                        curIndex -= 1;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

}
