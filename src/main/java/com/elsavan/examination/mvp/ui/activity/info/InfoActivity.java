/*
 * Shows the paged news list with pull-to-refresh and load-more, fetched through the injected
 * InfoListPresenter, and opens InfoNewsActivity for a tapped item. onResume and pulls ask for page
 * 1, and load-more raises curPageIndex. getInfoListSuccess clears or appends and sets load-more
 * from the page size, and requestFailed undoes the page bump. Unlike the announcement screen, it
 * binds its own back button and title view and starts with load-more switched on.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.elsavan.examination.di.component.DaggerInfoListComponent;
import com.elsavan.examination.di.module.InfoListModule;
import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;
import com.elsavan.examination.mvp.presenter.InfoListPresenter;
import com.elsavan.examination.mvp.ui.adapter.InfoListAdapter;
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

public class InfoActivity extends CustomNormalBaseActivity<InfoListPresenter> implements InfoListContract.View {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * This field hides the inherited tvTitle, so the title text goes to the view tvPageTitle in
     * this layout.
     */
    @BindView(R.id.tvPageTitle)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private InfoListAdapter infoListAdapter;
    private List<InfoListBean.InfoNewDTOBean> dataList = new ArrayList<>();
    /**
     * Pages start at 1. A successful refresh resets this, and load-more adds one before it
     * requests.
     */
    private int curPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerInfoListComponent.builder().appComponent(appComponent).infoListModule(new InfoListModule(this)).build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No initTitle call here; the title is set on this activity's own bound view.
        tvTitle.setText("资讯");
        initRefresher();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built over dataList itself, so the success callback changes that list and
        // then notifies the adapter.
        infoListAdapter = new InfoListAdapter(mContext, R.layout.layout_info_item, dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default,recyclerView,false);
        TextView tvHint = emptyView.findViewById(R.id.defaultHint);
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.img_zwwj);
        // setCompoundDrawables needs bounds to draw, and the second argument puts the image above
        // the hint.
        drawableLeft.setBounds(0, 0, 280, 186);
        tvHint.setCompoundDrawables(null,drawableLeft,null, null);
        tvHint.setText("暂无数据");
        infoListAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(infoListAdapter);
        infoListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Briefly disables the tapped row through ViewUtils before opening the detail
                // page.
                ViewUtils.disableViewForAWhile(view, 500);

                String newsId = dataList.get(position).getNewsId();
                // The news id reaches the next screen through SpUtils under currentInfoNewsId, not
                // as an Intent extra.
                SpUtils.putBusinessData(InfoActivity.this, "currentInfoNewsId", newsId);
                ArmsUtils.startActivity(InfoNewsActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return, so the list reloads from page 1 each time.
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // A refresh always asks for page 1; 15 is the page size getInfoListSuccess checks.
        mPresenter.getInfoList(isRefresh ? 1 : curPageIndex, 15, isRefresh);
    }

    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        // Load-more starts switched on, so pulling up before any success raises curPageIndex from
        // 1 to 2 and asks for page 2.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, and requestFailed lowers it again. Example: at 2,
                // load-more asks for page 3, and on failure the index returns to 2.
                curPageIndex = curPageIndex + 1;
                requestData(false);
            }
        });
    }

    @Override
    public void getInfoListSuccess(InfoListBean infoBean, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            // Cleared only once the refreshed page arrives, so a failed refresh keeps the old
            // rows.
            dataList.clear();
            infoListAdapter.notifyDataSetChanged();
            curPageIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }

        // An empty or null page turns load-more off and ends here after the spinner is stopped.
        // After a refresh this leaves the list cleared.
        if (infoBean == null || !CommonUtils.hasData(infoBean.getInfoNewDTO())) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        // This local name hides the field, which is reached below as this.dataList.
        List<InfoListBean.InfoNewDTOBean> dataList = infoBean.getInfoNewDTO();
        if (dataList != null) {
            // Exactly 15 keeps load-more on, and fewer than 15 turns it off. Example: a page of 15
            // then a page of 4 appends 19 rows and stops paging. A page larger than 15 leaves the
            // setting as it was.
            if (dataList.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            } else if (dataList.size() < 15) {
                refreshLayout.setEnableLoadMore(false);
            }

        }

        // Appends, so after a refresh the list holds page 1 alone and each load-more adds its page
        // at the end.
        this.dataList.addAll(dataList);
        infoListAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        // Only ivBack is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_info_detail;
    }

    @Override
    public void showMessage(String message) {

    }
}
