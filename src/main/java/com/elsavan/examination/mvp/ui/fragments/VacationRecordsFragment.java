/*
 * Lists the time-off records for one exam task and lets the user cancel an application. initData
 * reads examId and examTaskId from the host activity's intent before any request, and every
 * presenter call uses them. requestTodo shows progress and asks for the records; getRecordsSuccess
 * or requestFailed hides the progress and ends the pull-down refresh. A cancel tap in the adapter
 * calls cancelApply, whose success path requests the records again so the list shows the change.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerVacationComponent;
import com.elsavan.examination.di.module.VacationModule;
import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.model.entity.responsebody.VacationRecordsBean;
import com.elsavan.examination.mvp.presenter.VacationPresenter;
import com.elsavan.examination.mvp.ui.adapter.VacationRecordsAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VacationRecordsFragment extends BaseSupportFragment<VacationPresenter> implements VacationContract.View, TabFragment {
    @BindView(R.id.lvVacRecords)
    ListView lvVacRecords;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View mBaseView;
    private VacationRecordsAdapter adapter;
    /**
     * Shared with the adapter and refilled in place on each successful load, never reassigned.
     */
    private List<VacationRecordsBean.ResTimeOffRecordDTOsBean> recordList = new ArrayList<>();
    private String examId;
    private String examTaskId;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerVacationComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .vacationModule(new VacationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_vacation_records, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These come from the host activity's intent rather than fragment arguments, and each is
        // null if that extra is missing.
        examId = getActivity().getIntent().getStringExtra("examId");
        examTaskId = getActivity().getIntent().getStringExtra("examTaskId");

        // The adapter must exist before requestTodo runs, because getRecordsSuccess calls
        // notifyDataSetChanged on it.
        initListView();
        initRefresher();
        requestTodo();
    }

    private void initListView() {
        adapter = new VacationRecordsAdapter(mContext);
        adapter.setListData(recordList);
        lvVacRecords.setAdapter(adapter);
        lvVacRecords.setEmptyView(tvEmpty);
        adapter.setCancelApplyListener(new VacationRecordsAdapter.CancelApplyListener() {
            @Override
            public void onCancelApplyClicked() {
                // The listener receives no row, so a cancel tap on any row sends this fragment's
                // examId.
                mPresenter.cancelApply(examId);
            }
        });
    }

    /**
     * 设置下拉刷新
     */
    private void initRefresher() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestTodo();
            }
        });
        //禁用上拉加载
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 请求请假记录
     */
    public void requestTodo() {
        showProgress(true);
        mPresenter.getRecords(examId, examTaskId);
    }


    @Override
    public void cancelApplySuccess() {
        // After the cancel succeeds, progress is hidden and a message shown, and requestTodo then
        // shows progress again while the records reload.
        showProgress(false);
        CommonUtils.toast("已取消请假");
        requestTodo();
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void getRecordsSuccess(VacationRecordsBean vacationRecordsBean) {
        showProgress(false);
        refreshLayout.finishRefresh(true);
        // The list is cleared before the null check, so a null response or one without records
        // empties the list and shows tvEmpty.
        recordList.clear();
        if(vacationRecordsBean != null){
            if(CommonUtils.hasData(vacationRecordsBean.getResTimeOffRecordDTOs())){
                recordList.addAll(vacationRecordsBean.getResTimeOffRecordDTOs());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestFailed(String errorMsg, boolean isError) {
        showProgress(false);
        refreshLayout.finishRefresh(false);
        // A toast is shown only when isError is false; when it is true, this method only stops the
        // progress and the refresh.
        if(!isError){
            CommonUtils.toast(errorMsg);
        }
    }

    @Override
    public void applyFailed(String errorMsg, boolean isError) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public String getTitle() {
        // Tab label this fragment reports through TabFragment.
        return "记录";
    }
}
