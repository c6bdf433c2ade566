/*
 * Shows the paged announcement list with pull-to-refresh and load-more, fetched through the
 * injected NoticeListPresenter. Every onResume and every pull asks for page 1, while load-more
 * raises curPageIndex and asks for the next page of 15. The presenter answers through
 * getAnnounceListSuccess, which clears the list on a refresh and appends each page. A failed
 * request goes instead to requestFailed, which stops the spinner and undoes the page bump. Tapping
 * an item stores its notice id in SpUtils and opens InfoNoticeActivity.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerNoticeListComponent;
import com.elsavan.examination.di.module.NoticeListModule;
import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.elsavan.examination.mvp.presenter.NoticeListPresenter;
import com.elsavan.examination.mvp.ui.adapter.AnnounceAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnnounceActivity extends CustomNormalBaseActivity<NoticeListPresenter> implements NoticeListContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AnnounceAdapter announceAdapter;
    private List<AnnouncementListBean.InfoNoticeRespDTOListBean> dataList = new ArrayList<>();
    /**
     * Pages start at 1. A successful refresh resets this, and load-more adds one before it
     * requests.
     */
    private int curPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the activity's content view after the base onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract view; inject fills
        // mPresenter.
        DaggerNoticeListComponent.builder().appComponent(appComponent).noticeListModule(new NoticeListModule(this)).build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();

        initTitle();
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText("公告");
        ivRight.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built over dataList itself, so the success callback changes that list and
        // then notifies the adapter.
        announceAdapter = new AnnounceAdapter(mContext, R.layout.layout_announcement_item, dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default,recyclerView,false);
        TextView tvHint = emptyView.findViewById(R.id.defaultHint);
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.img_zwwj);
        // setCompoundDrawables draws nothing without bounds, so they are set here to 280 by 186.
        // The second argument is the top slot, so the image sits above the hint.
        drawableLeft.setBounds(0, 0, 280, 186);
        tvHint.setCompoundDrawables(null,drawableLeft,null, null);
        tvHint.setText("暂无数据");
        announceAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(announceAdapter);
        announceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Briefly disables the tapped row through ViewUtils before opening the detail
                // page.
                ViewUtils.disableViewForAWhile(view, 500);

                // position indexes dataList, the list the adapter was built with.
                String noticeId = dataList.get(position).getNoticeId();
                // The notice id travels through SpUtils under currentInfoNoticeId, not as an
                // Intent extra.
                SpUtils.putBusinessData(AnnounceActivity.this, "currentInfoNoticeId", noticeId);
                ArmsUtils.startActivity(InfoNoticeActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so the list reloads from page 1 each time the
        // screen comes back.
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // A refresh always asks for page 1 whatever curPageIndex holds; 15 is the page size
        // getAnnounceListSuccess compares against.
        mPresenter.getNoticeList(isRefresh ? 1 : curPageIndex, 15, isRefresh);
    }

    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        // Load-more stays off until a page of exactly 15 arrives. Example: a first page of 15
        // turns it on, and a first page of 9 keeps it off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, and requestFailed lowers it again. Example: at 1,
                // load-more asks for page 2, and if that fails the index goes back to 1.
                curPageIndex = curPageIndex + 1;
                requestData(false);
            }
        });
    }

    @Override
    public void getAnnounceListSuccess(AnnouncementListBean noticeBean, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            // Cleared only once the refreshed page has arrived, so a failed refresh keeps the old
            // rows.
            dataList.clear();
            announceAdapter.notifyDataSetChanged();
            curPageIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }

        // An empty or null page turns load-more off and ends here after the spinner is stopped.
        // After a refresh this leaves the list cleared.
        if (noticeBean == null || !CommonUtils.hasData(noticeBean.getInfoNoticeRespDTOList())) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        // This local name hides the field, which is reached below as this.dataList.
        List<AnnouncementListBean.InfoNoticeRespDTOListBean> dataList = noticeBean.getInfoNoticeRespDTOList();
        if (dataList != null) {
            // A page of exactly 15 may have more after it, and fewer than 15 marks the last page.
            // A page larger than 15 matches neither branch and leaves load-more as it was.
            if (dataList.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            } else if (dataList.size() < 15) {
                refreshLayout.setEnableLoadMore(false);
            }

        }

        // Appends, so after a refresh the list holds page 1 alone and each load-more adds its page
        // at the end.
        this.dataList.addAll(dataList);
        announceAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        CommonUtils.toast(errorMsg);
        if (isRefresh) {
            // A failed refresh keeps the current rows and curPageIndex.
            refreshLayout.finishRefresh(false);
        } else {
            // Takes back the page asked for, so the next load-more asks for it again.
            curPageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_announce;
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {

    }
}
