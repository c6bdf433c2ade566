/*
 * Lists the user's current exams in a paged, pull-to-refresh list and opens the matching exam
 * screen on tap. Each refresh or load-more gesture calls requestData, which asks the injected
 * presenter for a page of 15. The presenter answers through getExamSuccess or getExamFailed, which
 * close the gesture, update the shared list and page counter, and redraw the adapter. onResume
 * reloads page 1 whenever the views are bound. A tap first checks a forbidden flag and then a
 * stored face-collection status.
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
import com.elsavan.examination.di.component.DaggerMineExamComponent;
import com.elsavan.examination.di.module.MineExamModule;
import com.elsavan.examination.mvp.contract.MineExamContract;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.elsavan.examination.mvp.presenter.MineExamPresenter;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.elsavan.examination.mvp.ui.activity.exam.WaitVideoUploadActivity;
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

public class CurExamFragment extends BaseSupportFragment<MineExamPresenter> implements TabFragment, MineExamContract.View{
    private View mBaseView;
    /**
     * Stays "-" when the fragment has no arguments; with arguments but no "title" key it becomes
     * empty.
     */
    private String title = "-";
    @BindView(R.id.lvExam)
    ListView lvExam;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    //当前是第几页
    private int curPageIndex = 1;
    /**
     * Backing data read by the click handler and changed by the callbacks; handed to the adapter
     * once in initListView.
     */
    private List<MineExamBean> list = new ArrayList<>();
    private ExamListAdapter examListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            title = args.getString("title", "");
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module holding this view and injects mPresenter; requestData
        // skips the request while mPresenter is null.
        DaggerMineExamComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mineExamModule(new MineExamModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_curexam, container, false);
        return mBaseView;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
        initListView();
    }

    private void initListView(){
        examListAdapter = new ExamListAdapter(mContext,false,true);
        examListAdapter.setListData(list);
        lvExam.setAdapter(examListAdapter);
        // tvEmpty is shown in place of the list whenever the adapter has no items.
        lvExam.setEmptyView(tvEmpty);
        lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                ViewUtils.disableViewForAWhile(adapterView, 1000);
                // A forbidden exam only shows the dialog and opens nothing.
                if (list.get(pos).isExamForbidden()) {
                    new ForbiddenDialogFragment().show(getParentFragmentManager(),"");
                    return;
                }
                // The stored status defaults to 0x3 when unset, so a user with no saved value gets
                // the face-collection prompt. 0x0 opens the exam and 0x2 shows a pending-review
                // hint.
                int isFaceCollected = (int) SpUtils.get(getActivity(), "is_face_collected", 0x3);
                if (isFaceCollected == 0x0){//已采集
                    String examId = list.get(pos).getExamId();
                    String examTaskId = list.get(pos).getExamTaskId();
                    String paperId = list.get(pos).getPaperId();
                    int examState = list.get(pos).getExamState();
                    int examStage = list.get(pos).getExamStage();
                    Intent intent = new Intent();
                    intent.putExtra("examId",examId);
                    intent.putExtra("examTaskId",examTaskId);
                    intent.putExtra("paperId",paperId);
                    // Stage 1 always opens the detail screen. In stage 2, state 3 opens the detail
                    // screen, state 10 the video upload wait screen, and any other state the final
                    // result; other stages open nothing.
                    switch (examStage){
                        case 1:
                            intent.setClass(mContext,ExamDetailActivity.class);
                            ArmsUtils.startActivity(intent);
                            break;
                        case 2:
                            if (examState == 3) {
                                intent.setClass(mContext,ExamDetailActivity.class);
                                ArmsUtils.startActivity(intent);
                            }else if (examState == 10){//上传视频
                                intent.setClass(mContext,WaitVideoUploadActivity.class);
                                intent.putExtra("isPast",false);
                                ArmsUtils.startActivity(intent);

                            } else{// 结业考试结果
                                intent.setClass(mContext, FinalExamResultActivity.class);
                                ArmsUtils.startActivity(intent);
                            }
                            break;
                    }
                } else if (isFaceCollected == 0x2){
                    CommonUtils.showHint(getActivity(), "人脸数据审核中", "提示");
                }else {
                    //人脸数据未采集
                    CommonUtils.showFaceCheck(getActivity(), 1);
                }
            }
        });
    }

    /**
     * Load-more increments curPageIndex before asking, so after page 1 the call is getCurExam(0,
     * 2, 15, false). Refresh always asks for page 1 and leaves the counter for getExamSuccess to
     * reset.
     */
    private void requestData(boolean isRefresh){
        showProgress(true);
        if (!isRefresh)
            ++curPageIndex;
        if (mPresenter != null) {
            mPresenter.getCurExam(0, isRefresh ? 1 : curPageIndex, 15, isRefresh);
        }
    }

    private void initRefresher(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestData(false);
            }
        });
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void getExamSuccess(List<MineExamBean> userInfoBean, boolean isRefresh) {
        showProgress(false);
        // Returns before touching views when refreshLayout is null, so progress is hidden but the
        // list stays as it was.
        if (refreshLayout == null)
            return;
        // Refresh replaces the list and resets the page to 1; load-more appends to it.
        if (isRefresh){
            refreshLayout.finishRefresh(true);
            list.clear();
            curPageIndex = 1;
        }else {
            refreshLayout.finishLoadMore(true);
        }
        if (userInfoBean != null){
            list.addAll(userInfoBean);
            // A full page of 15 keeps load-more on. A short page, e.g. 7 items, means no further
            // pages and turns it off.
            if (userInfoBean.size() == 15)
                refreshLayout.setEnableLoadMore(true);
            else if (userInfoBean.size() < 15)
                refreshLayout.setEnableLoadMore(false);
        }
        examListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getExamFailed(String reason, boolean isRefresh) {
        showProgress(false);
        if (refreshLayout == null)
            return;
        if (isRefresh){
            refreshLayout.finishRefresh(false);
        }else {
            // Undoes the increment made in requestData, so the next load-more asks for the same
            // page again; a failed refresh leaves the counter as is.
            --curPageIndex;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload before views are bound; once bound, each resume refetches page 1 and
        // replaces the list.
        if (lvExam != null)
            requestData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
