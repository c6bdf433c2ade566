package com.elsavan.examination.mvp.ui.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.di.component.DaggerTodoComponent;
import com.elsavan.examination.di.module.ToDoModule;
import com.elsavan.examination.mvp.contract.TodoContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.model.entity.responsebody.TodoMsgStateBean;
import com.elsavan.examination.mvp.presenter.TodoPresenter;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoNewsActivity;
import com.elsavan.examination.mvp.ui.activity.info.InfoNoticeActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.elsavan.examination.mvp.ui.activity.study.LearningMapActivity;
import com.elsavan.examination.mvp.ui.adapter.ToDoAdapterNew;
import com.elsavan.examination.mvp.ui.widget.SelectorTextView;
import com.elsavan.examination.utils.BackgroundTasks;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.elsavan.examination.utils.ViewUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办列表页面
 */
public class TodoListActivity extends CustomNormalBaseActivity<TodoPresenter> implements TodoContract.View {

    /**
     * Does nothing with the message; errors reach the user through the toasts in requestFailed and
     * the other failure callbacks instead.
     */
    @Override
    public void showMessage(String message) {

    }

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.llConditions) LinearLayout llConditions;
    @BindView(R.id.llDate) LinearLayout llDate;
    @BindView(R.id.llType) LinearLayout llType;
    @BindView(R.id.tvDurConditions) TextView tvDurConditions;
    @BindView(R.id.tvTypeConditions) TextView tvTypeConditions;
    @BindView(R.id.lvTodo) ListView lvTodo;
    @BindView(R.id.tvEmpty) TextView tvEmpty;

    private ToDoAdapterNew adapter;
    private CustomPopupWindow customPopupWindow;

    private SelectorTextView tvAll, tvToday, tvWeek, tvMonth;
    private SelectorTextView tvCategoryAll, tvExam, tvAnnounce, tvInfo, tvQA, tvStudy;

    /**
     * Set in confirmCondition to the selected date option's index in textViewList plus one; 1 is
     * also the fallback when no date option is chosen.
     */
    private int curDateFilter = 1;//全部1  今天2  本周3  本月4
    /**
     * Set the same way from categoryViewList, with 1 as the fallback when no category is chosen.
     */
    private int curTypeFilter = 1;//全部1 考试2 公告3 资讯4 问卷5 学习6
    /**
     * Page number sent on load-more: requestTodo raises it before the request, getToDoSuccess
     * resets it to 1 on a refresh, and requestFailed lowers it again when a load-more fails.
     */
    private int curPageIndex = 1;

    /**
     * The adapter receives this same list through setListData, so the screen redraws by changing
     * this list and calling notifyDataSetChanged; item clicks read from it by position.
     */
    private List<ToDoBeanNew> toDoList = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity into the module as the view, so the injected mPresenter can call
        // the view callbacks below.
        DaggerTodoComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .toDoModule(new ToDoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_todo_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRefresher();
        initTitle();
        initListView();

        tvTitle.setText("待办");
        ivLeft.setOnClickListener(v -> {
            finish();
        });
        // The right title icon opens the filter popup, which is built on first use and reused
        // afterwards.
        ivRight.setOnClickListener(v -> {
            showSelectorWin();
        });
    }

    private void initListView() {
        adapter = new ToDoAdapterNew(this);
        adapter.setListData(toDoList);
        lvTodo.setAdapter(adapter);
        // The ListView shows tvEmpty in place of the rows whenever the adapter reports no items.
        lvTodo.setEmptyView(tvEmpty);
        lvTodo.setOnItemClickListener((parent, view, position, id) -> {
            // Disables the list for 1000 ms so a quick double tap cannot open two screens or send
            // two presenter calls.
            ViewUtils.disableViewForAWhile(lvTodo, 1000);

            int msgType = toDoList.get(position).getMsgType();
            // Stored in a field rather than a local because checkMsgStateSuccess reads it later to
            // build the target screen; another tap before that callback would replace it.
            todoId = toDoList.get(position).getTodoId();
            Integer userMsgId = toDoList.get(position).getUserMsgId();
            int isRead = toDoList.get(position).getMsgVisibleType();
            // Read-state value sent to the presenter when an unread item is opened.
            Integer updateState = 1;

            // msgVisibleType 1 is handled as unread. Exams go straight to a state check, with no
            // progress indicator. Types 2 to 6 are first marked read, and their screen opens 200
            // ms later. Any other type does nothing.
            if (isRead == 1) {//反之为已读
                switch (msgType) {//1-考试  2-公告  3-资讯  4-问卷  5-任务  6-学习中心
                    case 1:
                        mPresenter.checkMsgState(msgType, todoId, userMsgId);
                        break;
                    case 2:
                        mPresenter.updateReadState(updateState, userMsgId);
                        // The notice id is not passed as an extra. It is stored in business
                        // preferences under a key, and the activity is started by class alone.
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            SpUtils.putBusinessData(mContext, "currentInfoNoticeId", todoId);
                            ArmsUtils.startActivity(InfoNoticeActivity.class);
                        }, 200);
                        break;
                    case 3:
                        mPresenter.updateReadState(updateState, userMsgId);
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            SpUtils.putBusinessData(mContext, "currentInfoNewsId", todoId);
                            ArmsUtils.startActivity(InfoNewsActivity.class);
                        }, 200);
                        break;
                    case 4:
                        mPresenter.updateReadState(updateState, userMsgId);
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            Intent intent = new Intent(mContext, QACommitActivity.class);
                            intent.putExtra("questionareId", todoId);
                            ArmsUtils.startActivity(intent);
                        }, 200);
                        break;
                    case 5:
                        mPresenter.updateReadState(updateState, userMsgId);
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            CourseDetailActivity.intentToTaskDetail(mContext, todoId);
                        }, 200);
                        break;
                    case 6:
                        mPresenter.updateReadState(updateState, userMsgId);
                        BackgroundTasks.getInstance().postDelayed(() -> {
                            SpUtils.putBusinessData(mContext, "currentStudyId", todoId);
                            ArmsUtils.startActivity(LearningMapActivity.class);
                        }, 200);
                        break;
                }
            } else {
                // Already-read notices and news open at once. Every other read type needs a server
                // state check, and the progress indicator shown for it is hidden again by
                // checkMsgStateSuccess or checkMsgStateFailed.
                if (msgType == 2) {
                    SpUtils.putBusinessData(mContext, "currentInfoNoticeId", todoId);
                    ArmsUtils.startActivity(InfoNoticeActivity.class);
                } else if (msgType == 3) {
                    SpUtils.putBusinessData(mContext, "currentInfoNewsId", todoId);
                    ArmsUtils.startActivity(InfoNewsActivity.class);
                } else {
                    showProgress(true);
                    mPresenter.checkMsgState(msgType, todoId, userMsgId);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定butterknife
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // lvTodo is null until ButterKnife has bound the views; after that, every resume reloads
        // the first page.
        if (lvTodo != null) {
            requestTodo(true);
        }
    }

    private void initRefresher() {
        // Pull-down reloads from page one, and pull-up appends the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestTodo(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestTodo(false);
            }
        });
    }

    /**
     * A refresh sends a null startRowId and page 1 and leaves curPageIndex alone, because
     * getToDoSuccess resets it. A load-more sends the last item's userMsgId and the raised page
     * number. Example: after a refresh returns 15 items, curPageIndex is 1, so the first load-more
     * asks for page 2 starting after item 15's userMsgId. If that fails, requestFailed puts
     * curPageIndex back to 1. The page size of 15 matches the check in getToDoSuccess.
     */
    private void requestTodo(boolean isRefresh) {
        Integer startRowId = null;
        if (!isRefresh && CommonUtils.hasData(toDoList)) {
            startRowId = toDoList.get(toDoList.size() - 1).getUserMsgId();
        }
        if (!isRefresh)
            curPageIndex++;
        mPresenter.getTodoList(curDateFilter, curTypeFilter, startRowId, isRefresh ? 1 : curPageIndex, 15, isRefresh);
    }

    /**
     * The popup and its views are created only once, so choices stay selected between openings;
     * when first built, each group starts with its first option selected.
     */
    private void showSelectorWin() {
        if (customPopupWindow == null) {
            View view = CustomPopupWindow.inflateView(this, R.layout.layout_todo_selector_window);

            customPopupWindow = CustomPopupWindow.builder().contentView(view)
                    .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                        @Override
                        public void initPopupView(View view) {

                        }
                    }).build();

            tvAll = view.findViewById(R.id.tvAll);
            tvToday = view.findViewById(R.id.tvToday);
            tvWeek = view.findViewById(R.id.tvWeek);
            tvMonth = view.findViewById(R.id.tvMonth);

            tvCategoryAll = view.findViewById(R.id.tvCategoryAll);
            tvExam = view.findViewById(R.id.tvExam);
            tvAnnounce = view.findViewById(R.id.tvAnnounce);
            tvInfo = view.findViewById(R.id.tvInfo);
            tvQA = view.findViewById(R.id.tvQA);
            tvStudy = view.findViewById(R.id.tvStudy);

            // The backdrop and Cancel close the popup without applying anything, but the choices
            // stay on the views, and the next Ensure applies them.
            view.findViewById(R.id.llWindow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.dismiss();
                }
            });
            view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.dismiss();
                }
            });
            view.findViewById(R.id.btnEnsure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.dismiss();
                    confirmCondition();
                }
            });

            // Each option's position in these lists, plus one, becomes its filter code in
            // confirmCondition, so the order must match the codes listed at curDateFilter and
            // curTypeFilter.
            textViewList.clear();
            textViewList.add(tvAll);
            textViewList.add(tvToday);
            textViewList.add(tvWeek);
            textViewList.add(tvMonth);

            categoryViewList.clear();
            categoryViewList.add(tvCategoryAll);
            categoryViewList.add(tvExam);
            categoryViewList.add(tvAnnounce);
            categoryViewList.add(tvInfo);
            categoryViewList.add(tvQA);
            categoryViewList.add(tvStudy);

            for (int i = 0; i < textViewList.size(); i++) {
                textViewList.get(i).setSelected(false);
                textViewList.get(i).setOnClickListener(new SelectorClickListener(i));
            }

            for (int i = 0; i < categoryViewList.size(); i++) {
                categoryViewList.get(i).setSelected(false);
                categoryViewList.get(i).setOnClickListener(new CategorySelectorClickListener(i));
            }

            textViewList.get(0).setSelected(true);
            categoryViewList.get(0).setSelected(true);
        }
        customPopupWindow.show();
    }

    private List<SelectorTextView> textViewList = new ArrayList<>();
    private List<SelectorTextView> categoryViewList = new ArrayList<>();

    /**
     * Makes the date options a group with at most one selected. A tap flips the tapped option and
     * clears all the others, so tapping the option that is already selected leaves none selected.
     */
    private class SelectorClickListener implements View.OnClickListener {
        private int type;

        public SelectorClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            boolean selected = textViewList.get(type).isSelected();
            textViewList.get(type).setSelected(!selected);
            for (int i = 0; i < textViewList.size(); i++) {
                if (i != type)
                    textViewList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Same single-choice toggling for the category options, so this group can also end up with
     * nothing selected.
     */
    private class CategorySelectorClickListener implements View.OnClickListener {
        private int type;

        public CategorySelectorClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            boolean selected = categoryViewList.get(type).isSelected();
            categoryViewList.get(type).setSelected(!selected);
            for (int i = 0; i < categoryViewList.size(); i++) {
                if (i != type)
                    categoryViewList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Turns the popup choices into filter codes and labels. Example: selecting the third date
     * option (index 2) gives curDateFilter 3 and copies its text into tvDurConditions. A group
     * with nothing selected falls back to code 1 and hides its label; if neither group has a
     * choice, the whole conditions bar is hidden. It ends by reloading from page one.
     */
    private void confirmCondition() {
        llConditions.setVisibility(View.VISIBLE);
        boolean hasCondition1 = false;
        for (int i = 0; i < textViewList.size(); i++) {
            if (textViewList.get(i).isSelected()) {
                curDateFilter = i + 1;
                tvDurConditions.setText(textViewList.get(i).getText());
                hasCondition1 = true;
            }
        }
        boolean hasCondition2 = false;
        for (int i = 0; i < categoryViewList.size(); i++) {
            if (categoryViewList.get(i).isSelected()) {
                curTypeFilter = i + 1;
                tvTypeConditions.setText(categoryViewList.get(i).getText());
                hasCondition2 = true;
            }
        }
        // Both labels are made visible first, so a group that was hidden on an earlier confirm
        // shows again once it has a choice.
        llDate.setVisibility(View.VISIBLE);
        llType.setVisibility(View.VISIBLE);
        if (!hasCondition1) {
            curDateFilter = 1;
            llDate.setVisibility(View.GONE);
        }
        if (!hasCondition2) {
            curTypeFilter = 1;
            llType.setVisibility(View.GONE);
        }
        if (!hasCondition1 && !hasCondition2) {
            llConditions.setVisibility(View.GONE);
        }
        requestTodo(true);
    }

    /**
     * A refresh stops the refresh animation, empties the list and resets the page counter; a
     * load-more stops only the load animation and appends. Example: page 2 returns 7 items, so
     * load-more is turned off and the list holds 22 rows.
     */
    @Override
    public void getToDoSuccess(List<ToDoBeanNew> list, boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(true);
            toDoList.clear();
            curPageIndex = 1;
        } else {
            refreshLayout.finishLoadMore(true);
        }
        if (list != null) {
            // A full page of 15 suggests more may follow; a shorter page marks the end. A null
            // list changes neither the load-more setting nor the items, although a refresh has
            // already cleared the list.
            if (list.size() == 15) {
                refreshLayout.setEnableLoadMore(true);
            } else if (list.size() < 15) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        if (list != null) toDoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateReadStateFailed(String msg) {
        CommonUtils.toast(msg);
    }

    @Override
    public void updateReadStateSuccess() {

    }

    /**
     * Undoes the page increment from requestTodo, so the next pull-up asks for the same page
     * again.
     */
    @Override
    public void requestFailed(String errorMsg, boolean isRefresh) {
        CommonUtils.toast(errorMsg);
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            curPageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Id of the most recently tapped item, set by the item click listener and used when building
     * the next screen.
     */
    private String todoId;

    /**
     * An empty returnMsg means the item may be opened. Types 4 to 6 open their screens after 200
     * ms. Types 2 and 3 have no case, so a check for them opens nothing. A non-empty returnMsg is
     * shown in a hint dialog instead.
     */
    @Override
    public void checkMsgStateSuccess(TodoMsgStateBean todoMsgStateBean, Integer userMsgId, Integer msgType) {
        showProgress(false);
        if (todoMsgStateBean == null) {
            return;
        }
        String returnMsg = todoMsgStateBean.getReturnMsg();
        String examId = todoMsgStateBean.getExamId();

        if (TextUtils.isEmpty(returnMsg)) {//判断是否有提示信息
            switch (msgType) {//1-考试  2-公告  3-资讯  4-问卷  5-任务  6-学习中心
                case 1:
                    int faceCollectedState = (int) SpUtils.get(this, "is_face_collected", 3);
                    if (faceCollectedState == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("examId", examId);
                        intent.putExtra("examTaskId", todoId);
                        intent.setClass(mContext, ExamDetailActivity.class);
                        ArmsUtils.startActivity(intent);
                    } else {
                        if (faceCollectedState == 2) {
                            // 人脸数据审核中，提示用户等待！
                            CommonUtils.showHint(mContext, "人脸数据审核中", "提示");
                        } else {
                            CommonUtils.showFaceCheck(this, 1);
                        }
                    }
                    break;
                case 4:
                    BackgroundTasks.getInstance().postDelayed(() -> {
                        Intent intent = new Intent(mContext, QACommitActivity.class);
                        intent.putExtra("questionareId", todoId);
                        ArmsUtils.startActivity(intent);
                    }, 200);
                    break;
                case 5:
                    BackgroundTasks.getInstance().postDelayed(() -> {
                        CourseDetailActivity.intentToTaskDetail(mContext, todoId);
                    }, 200);
                    break;
                case 6:
                    BackgroundTasks.getInstance().postDelayed(() -> {
                        SpUtils.putBusinessData(mContext, "currentStudyId", todoId);
                        ArmsUtils.startActivity(LearningMapActivity.class);
                    }, 200);
                    break;
            }
        } else {
            // Confirming the hint closes the dialog if it is still showing and reloads the first
            // page, so the list picks up the state the server just reported.
            View view1 = CommonUtils.showHint(mContext, returnMsg, "", new CommonUtils.OnEnsureClickListener() {
                @Override
                public void onEnsureClick(CustomPopupWindow customPopupWindow) {
                    if (customPopupWindow != null && customPopupWindow.isShowing()) {
                        customPopupWindow.dismiss();
                    }
                    requestTodo(true);
                }
            });
            // The layout's title row is hidden and the confirm button is relabelled for this
            // one-off notice.
            view1.findViewById(R.id.tvHintTitle).setVisibility(View.GONE);
            ((TextView) view1.findViewById(R.id.tvEnsure)).setText("我知道了");
        }
    }

    @Override
    public void checkMsgStateFailed(String statusMsg) {
        // Hides the progress indicator that the item click showed before the check.
        showProgress(false);
        CommonUtils.toast(statusMsg);
    }
}
