/*
 * Shows a paged, pull-to-refresh list of the user's current operate exams and sends a tapped exam
 * to the right screen. onCreate reads the tab title and the isCultural flag from the arguments,
 * and the flag is passed on to the adapter. initData wires the refresh layout and the list. Each
 * resume, refresh or load more goes through requestData to the injected presenter, which answers
 * through getExamSuccess or getExamFailed. Those callbacks share curList with the adapter and keep
 * curPageIndex in step with the pages actually loaded. A tap is checked first for a forbidden
 * exam, then for the stored face-collection flag, before any exam screen opens.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.di.component.DaggerMineOperateExamComponent;
import com.elsavan.examination.di.module.MineOperateExamModule;
import com.elsavan.examination.mvp.contract.MineOperateExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.presenter.MineOperateExamPresenter;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamItemListActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamResultActivity;
import com.elsavan.examination.mvp.ui.adapter.ExamListAdapter;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.widget.ForbiddenDialogFragment;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CurOperateExamFragment extends BaseSupportFragment<MineOperateExamPresenter> implements TabFragment, MineOperateExamContract.View {
    @BindView(R.id.lvExam)
    ListView lvExam;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private View mBaseView;
    private String title = "";
    /**
     * Read from the arguments in onCreate and handed to the adapter in initListView; stays true
     * when there is no bundle or no such key.
     */
    private boolean isCultural = true;
    private ExamListAdapter examListAdapter;
    /**
     * Last page requested. requestData raises it before a load more, and getExamFailed lowers it
     * again when that load fails.
     */
    private int curPageIndex = 1;
    /**
     * Rows behind the adapter. getExamSuccess clears this list on a successful refresh and appends
     * each page after that.
     */
    private List<MineExamBean> curList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title","");
            isCultural = bundle.getBoolean("isCultural",true);
        }
    }
    @Override
    public void setData(Object data) {

    }
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMineOperateExamComponent
                .builder()
                .appComponent(appComponent)
                .mineOperateExamModule(new MineOperateExamModule(this))
                .build()
                .inject(this);
    }
    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_curexam, container, false);
        return mBaseView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRefresher();
        initListView();
    }
    private void initListView(){
        examListAdapter = new ExamListAdapter(mContext,false,isCultural);
        examListAdapter.setListData(curList);
        lvExam.setAdapter(examListAdapter);
        lvExam.setEmptyView(tvEmpty);
        lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called before any branch, so every tap goes through it, forbidden ones included.
                ViewUtils.disableViewForAWhile(parent,1000);
                // A forbidden exam only shows the dialog and returns, so neither the face check
                // nor any navigation happens.
                if(curList.get(position).isExamForbidden()){
                    new ForbiddenDialogFragment().show(getParentFragmentManager(),"");
                    return;
                }
                // The fallback 3 is neither 0 nor 2, so it lands in the last branch. 0 opens the
                // exam, 2 shows a hint, and every other value shows the face capture prompt.
                int isFaceCollected= (int) SpUtils.get(getActivity(),"is_face_collected",3);
                if(isFaceCollected==0){
                    //已经录入人脸
                    String examId = curList.get(position).getExamId();
                    String examTaskId = curList.get(position).getExamTaskId();
                    int state=curList.get(position).getExamState();
                    Intent intent=new Intent();
                    intent.putExtra("examId",examId);
                    intent.putExtra("examTaskId",examTaskId);
                    // State 0 opens the item list with the subject name as its title. Any other
                    // state opens the result screen with only the two ids.
                    if(state == 0){
                        intent.putExtra("examTitle",curList.get(position).getExamSubjectName());
                        intent.setClass(mContext, OperateExamItemListActivity.class);
                        ArmsUtils.startActivity(intent);
                    }else{
                        intent.setClass(mContext, OperateExamResultActivity.class);
                        ArmsUtils.startActivity(intent);
                    }
                }else if(isFaceCollected==2){
                    CommonUtils.showHint(getActivity(),"人脸数据审核中","提示");
                }else{
                    //录入人脸
                    CommonUtils.showFaceCheck(getActivity(),1);
                }
            }
        });
    }
    /**
     * Pages start at 1. A successful refresh resets to page 1, and load more advances the index
     * before the request. The page size 15 must match the full-page check in getExamSuccess.
     */
    private void requestData(boolean isRefresh){
        if(!isRefresh) {
            curPageIndex++;
        }
        // The first argument is fixed at 0. A refresh asks for page 1 without touching
        // curPageIndex, which getExamSuccess resets only once the refresh succeeds.
        mPresenter.getCurExam(0,isRefresh ? 1 : curPageIndex,15,isRefresh);
    }
    /**
     * 下拉刷新与上拉加载监听
     */
    private void initRefresher() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
    }
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void getExamSuccess(List<MineExamBean> userInfoBean, boolean isRefresh) {
        // When the refresh layout is gone, a late response changes neither the list nor
        // curPageIndex.
        if(refreshLayout!=null){
            if(isRefresh) {
                refreshLayout.finishRefresh(true);
                // The list is cleared only after a successful refresh, so a failed refresh leaves
                // the old rows in place.
                curList.clear();
                curPageIndex = 1;
            }
            else refreshLayout.finishLoadMore(true);
            if(userInfoBean!=null) {
                curList.addAll(userInfoBean);
                // A full page of 15 keeps load more on, and a shorter page turns it off. A page
                // larger than 15, or a null list, leaves the setting as it was.
                if(userInfoBean.size()==15) refreshLayout.setEnableLoadMore(true);
                else if(userInfoBean.size()<15) refreshLayout.setEnableLoadMore(false);
            }
            // This also runs when the list is null, so a refresh that returns null leaves the list
            // empty and shows tvEmpty.
            examListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getExamFailed(String error, boolean isRefresh) {
        if(refreshLayout!=null) {
            if (isRefresh) refreshLayout.finishRefresh(false);
            else {
                // Undoes the increment made in requestData so the next load more asks for the same
                // page. Example: after pages 1 and 2 have loaded, a failed request for page 3 sets
                // the index back to 2, and the next attempt requests page 3 again.
                curPageIndex--;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData sends no request, so this refresh on every resume also does the first load. The
        // null check skips it until the list view is bound.
        if(lvExam!=null){
            requestData(true);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
