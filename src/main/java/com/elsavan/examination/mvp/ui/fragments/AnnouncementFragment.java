/*
 * Shows the announcement list inside a tab and opens a notice's details when a row is tapped.
 * setupFragmentComponent injects the presenter, and initData sets up the RecyclerView with
 * AnnounceAdapter, an empty-state view and the click handler before asking the presenter for the
 * list. Results come back to getAnnounceListSuccess, which refills dataList in place for the
 * adapter. A tap stores the notice id in SpUtils business data and starts InfoNoticeActivity;
 * refresh lets the host repeat the request.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerNoticeListComponent;
import com.elsavan.examination.di.module.NoticeListModule;
import com.elsavan.examination.mvp.contract.NoticeListContract;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.elsavan.examination.mvp.presenter.NoticeListPresenter;
import com.elsavan.examination.mvp.ui.activity.info.InfoNoticeActivity;
import com.elsavan.examination.mvp.ui.adapter.AnnounceAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends BaseSupportFragment<NoticeListPresenter> implements TabFragment,NoticeListContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private View mBaseView;

    private AnnounceAdapter announceAdapter;

    /**
     * The same list instance is handed to AnnounceAdapter in initData, so updates must change it
     * in place and then notify the adapter; assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    private List<AnnouncementListBean.InfoNoticeRespDTOListBean> dataList = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The module receives this fragment as its view. If inject has not set mPresenter,
        // requestData skips the request without any message.
        DaggerNoticeListComponent.builder().appComponent(appComponent)
                .noticeListModule(new NoticeListModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_announcement,container,false);
        return mBaseView;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        announceAdapter = new AnnounceAdapter(mContext,R.layout.layout_announcement_item,dataList);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default,recyclerView,false);
        TextView defaultHint = emptyView.findViewById(R.id.defaultHint);
        // setCompoundDrawables draws nothing for a drawable without bounds, so explicit 280 by 186
        // pixel bounds are set; the image sits above the hint text.
        Drawable technicalDrawable = getResources().getDrawable(R.mipmap.img_zwwj);
        technicalDrawable.setBounds(0,0, 280, 186);
        defaultHint.setCompoundDrawables(null,technicalDrawable,null,null);
        defaultHint.setText("暂无数据");
        announceAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(announceAdapter);

        announceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ViewUtils.disableViewForAWhile(view,500);
                // The id is written to SpUtils business data before the activity starts because
                // the launch passes no extras, so this stored value is the only record of which
                // notice was tapped.
                String noticeId = dataList.get(position).getNoticeId();
                SpUtils.putBusinessData(getActivity(),"currentInfoNoticeId",noticeId);
                ArmsUtils.startActivity(InfoNoticeActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        requestData();
    }

    private void requestData(){
        if (mPresenter != null) {
            // Every call sends the same fixed arguments 1, 5 and true, including calls made
            // through refresh.
            mPresenter.getNoticeList(1,5,true);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void getAnnounceListSuccess(AnnouncementListBean bean, boolean refreshList) {
        // A null bean or an empty notice list leaves the current items on screen. Only a non-empty
        // result replaces them; for example, 3 returned notices replace 5 shown ones.
        if (bean != null && CommonUtils.hasData(bean.getInfoNoticeRespDTOList())){
            List<AnnouncementListBean.InfoNoticeRespDTOListBean> infoNoticeRespDTOList = bean.getInfoNoticeRespDTOList();
            dataList.clear();
            dataList.addAll(infoNoticeRespDTOList);
            announceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures are ignored: no message is shown and the list keeps its old contents.
     */
    @Override
    public void requestFailed(String msg, boolean refreshList) {

    }

    /**
     * Public entry point for the host to reload the list; it repeats the same request that
     * initData makes.
     */
    public void refresh(){
        requestData();
    }

    @Override
    public String getTitle() {
        return "公告";
    }
}
