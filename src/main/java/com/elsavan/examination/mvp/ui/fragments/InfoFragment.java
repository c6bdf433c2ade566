/*
 * Shows a short list of news items in a RecyclerView and reloads it from an injected presenter
 * whenever the fragment resumes or refresh is called. Dagger supplies the presenter in
 * setupFragmentComponent, and initData wires the adapter to the shared dataList. The presenter
 * reports back through getInfoListSuccess. A tap stores the chosen item's id in business data
 * before opening InfoNewsActivity.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerInfoListComponent;
import com.elsavan.examination.di.module.InfoListModule;
import com.elsavan.examination.mvp.contract.InfoListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.InfoListBean;
import com.elsavan.examination.mvp.presenter.InfoListPresenter;
import com.elsavan.examination.mvp.ui.activity.info.InfoNewsActivity;
import com.elsavan.examination.mvp.ui.adapter.InfoListAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseSupportFragment<InfoListPresenter> implements TabFragment, InfoListContract.View {
    private View mBaseView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so the list must be changed in place with
     * clear and addAll, never replaced, for notifyDataSetChanged to show new items.
     */
    private List<InfoListBean.InfoNewDTOBean> dataList = new ArrayList<>();

    private String title;
    private InfoListAdapter infoListAdapter;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Building the component with a module that holds this fragment and then calling inject
        // fills mPresenter; until this runs, requestData does nothing.
        DaggerInfoListComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .infoListModule(new InfoListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_info, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        infoListAdapter = new InfoListAdapter(mContext, R.layout.layout_info_item, dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default, recyclerView, false);
        TextView tvNoData = emptyView.findViewById(R.id.defaultHint);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_zwwj);
        // setBounds is needed because setCompoundDrawables draws nothing for a drawable without
        // bounds. The values 280 by 186 are pixels, not dp, so the image does not scale with
        // screen density.
        drawable.setBounds(0, 0, 280, 186);
        tvNoData.setCompoundDrawables(null, drawable, null, null);
        tvNoData.setText("暂无数据");
        // The adapter shows this empty view while dataList has no items.
        infoListAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(infoListAdapter);
        infoListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ViewUtils.disableViewForAWhile(view, 500);
                // position indexes dataList directly, which holds because the adapter was created
                // from that same list.
                InfoListBean.InfoNewDTOBean bean = dataList.get(position);
                String newsId = bean.getNewsId();
                // The news id travels through stored business data under the key
                // currentInfoNewsId. startActivity is given only the class, so no extras carry it.
                SpUtils.putBusinessData(getActivity(),"currentInfoNewsId",newsId);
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
        // The list is fetched again each time the fragment comes back to the foreground, including
        // after InfoNewsActivity closes.
        requestData();
    }

    @Override
    public void setData(Object data) {

    }


    private void requestData() {
        // mPresenter stays null if injection has not happened, and then the request is skipped
        // silently.
        if (mPresenter != null) {
            mPresenter.getInfoList(1, 5, true);
        }
    }


    @Override
    public String getTitle() {
        return "资讯";
    }

    @Override
    public void getInfoListSuccess(InfoListBean infoBean, boolean isRefresh) {
        // A null bean, or a list rejected by CommonUtils.hasData, returns early and leaves the
        // items already shown in place rather than clearing them; isRefresh is not consulted.
        if (infoBean == null || !CommonUtils.hasData(infoBean.getInfoNewDTO()))
            return;

        List<InfoListBean.InfoNewDTOBean> infoNewDTO = infoBean.getInfoNewDTO();
        dataList.clear();
        dataList.addAll(infoNewDTO);
        infoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMessage, boolean isRefresh){

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Public entry for the same reload done on resume, with the same fixed arguments.
     */
    public void refresh() {
        requestData();
    }
}
