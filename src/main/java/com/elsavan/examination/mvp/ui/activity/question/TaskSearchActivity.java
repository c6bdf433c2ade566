/*
 * Runs a keyword search for help questions and lists the results page by page. initData reads the
 * search type from the intent, builds the result adapter inside an EmptyWrapper, and wires the
 * refresh layout with refresh and load-more both switched off. Pressing Enter stores the keyword
 * in tempSearchContent and starts a first-page search. Later refreshes and load-mores reuse that
 * stored keyword, not the current text. searchQuestion is the only request path and is reached
 * only when searchType is 0; its results are appended to helpQuestionList, which the adapter
 * displays.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.base.simple_request.RequestHelper;
import com.elsavan.examination.base.simple_request.ServerCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TaskSearchActivity extends CustomNormalBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClearInput)
    ImageView ivClearInput;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Notifications after a search go to this wrapper, which shows the empty view when the inner
     * list has no items.
     */
    private EmptyWrapper emptyWrapper;//数据为空显示

    /**
     * Handed to the adapter at creation; searchQuestion clears and appends to it in place and then
     * notifies the wrapper.
     */
    private List<HelpQuestionBean> helpQuestionList = new ArrayList<>();
    private CommonAdapter searchResultAdapter;//搜索结果列表

    /**
     * Set only when Enter is pressed with non-empty text; every later refresh and load-more
     * searches for this value.
     */
    private String tempSearchContent;//搜索关键词
    /**
     * Number of the last page loaded: 0 before any search, set to 1 by a successful refresh,
     * raised by a load-more and lowered again when that page fails or comes back empty.
     */
    private int curIndex = 0;
    private static final int PAGE_SIZE = 15;
    /**
     * 0 selects the help-question search; it is both the intent default and the only value the
     * code acts on.
     */
    private int searchType = 0;

    /**
     * 搜索页面
     */
    public static void intentSearchPage(Context context, int searchType) {
        // Passed as the "searchType" extra, which initIntent reads back.
        Intent intent = new Intent(context, TaskSearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initIntent has to run before initAdapter, because the adapter is chosen from searchType.
        initIntent();
        initAdapter();
        initRefresher();
        etSearch.requestFocus();
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on the key release makes one Enter press search once; returning false
            // still lets the EditText see the key. Empty text is ignored, and the previous keyword
            // is kept.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                hideSoftInput();
                String targetSearchContent = etSearch.getText().toString();
                if (!TextUtils.isEmpty(targetSearchContent)) {
                    tempSearchContent = targetSearchContent;
                    doSearch(true);
                }
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                if (s.toString().length() > 0) {
                    findViewById(R.id.ivClearInput).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ivClearInput).setVisibility(View.GONE);
                }
            }
        });
    }

    private void initIntent() {
        searchType = getIntent().getIntExtra("searchType", 0);
        if (searchType == 0) {
            tvTitle.setText("帮助与反馈");
            etSearch.setHint("请输入要搜索的问题");
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The token identifies this activity's window, which is the window whose keyboard is
        // closed.
        imm.hideSoftInputFromWindow(tvCancel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivBack, R.id.tvCancel, R.id.ivClearInput})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClearInput:
                // Clearing the text also hides the clear button through the text watcher.
                etSearch.setText("");
                break;
            case R.id.ivBack:
            case R.id.tvCancel:
                finish();
                break;
        }

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_task_search;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    private void initAdapter() {
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        if (searchType == 0) {
            searchResultAdapter = new HelpQuestionAdapter(mContext, R.layout.view_help_question_item, helpQuestionList);
        }
        // Inflated against rvSearch with attachToRoot false, so it gets list layout params without
        // being added to the list here.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_default, rvSearch, false);
        TextView textView = mEmptyView.findViewById(R.id.defaultHint);
        textView.setText("搜索结果为空，试试其它关键字~");
        Drawable img_off = getResources().getDrawable(R.mipmap.img_zwsj);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
        // here they are a fixed 280 by 186 pixels.
        img_off.setBounds(0, 0, 280, 186);
        textView.setCompoundDrawables(null, img_off, null, null);
        emptyWrapper = new EmptyWrapper(searchResultAdapter);
        emptyWrapper.setEmptyView(mEmptyView);
        rvSearch.setAdapter(emptyWrapper);

    }

    private void initRefresher() {
        // Both gestures stay off until a search returns data, and onSuccess then turns them on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(tempSearchContent)) {
                    doSearch(false);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(tempSearchContent)) {
                    doSearch(true);
                }
            }

        });
    }


    /**
     * A refresh asks for page 1 and a successful one restarts there; a load-more moves to the next
     * page. onError rolls that page step back.
     */
    private void doSearch(boolean isRefresh) {
        if (TextUtils.isEmpty(tempSearchContent)) {
            CommonUtils.toast(searchType == 0 ? "请输入要搜索的问题" : "请输入要搜索的内容");
            return;
        }
        showProgress(true);
        // The page is raised before the request so searchQuestion can send it; for example, after
        // page 1 has loaded, curIndex becomes 2 and page 2 is requested.
        if (!isRefresh) {
            curIndex++;
        }
        if (searchType == 0) {
            searchQuestion(isRefresh);
        }
    }

    /**
     * 搜索帮助与反馈列表项
     */
    private void searchQuestion(boolean isRefresh) {
        Map<String, Object> parame = new HashMap<>();
        // A refresh always asks for page 1, whatever curIndex holds.
        parame.put("pageNo", isRefresh ? 1 : curIndex);
        parame.put("pageSize", PAGE_SIZE);
        parame.put("keyword", tempSearchContent);
        parame.put("type", 2);
        RequestHelper.getInstance().getHelpQuestionList(CommonUtils.generateRequestBody(parame, ""), new ServerCallback<BaseResponse<List<HelpQuestionBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<HelpQuestionBean>>> body) {
                showProgress(false);
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                    // Old results are dropped only once the new first page has arrived, so a
                    // failed refresh keeps the previous list on screen.
                    helpQuestionList.clear();
                    curIndex = 1;
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                List<HelpQuestionBean> temp = body.body().getData();
                if (CommonUtils.hasData(temp)) {
                    refreshLayout.setEnableRefresh(true);
                    // A full page suggests more may follow: 15 items keep load-more on, while 9
                    // switch it off.
                    refreshLayout.setEnableLoadMore(temp.size() == PAGE_SIZE);
                    helpQuestionList.addAll(temp);
                    ((HelpQuestionAdapter) searchResultAdapter).setSearchContent(tempSearchContent);
                } else {
                    // For an empty result nothing is added and load-more is turned off.
                    // After a refresh the list is already cleared, so the empty view appears.
                    refreshLayout.setEnableLoadMore(false);
                    if (!isRefresh) {
                        // Worked case: curIndex went to 2, page 2 came back empty, and it returns
                        // to 1, so it again names the last page that had data.
                        curIndex--;
                    }
                    emptyWrapper.notifyDataSetChanged();
                    return;
                }
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String errorInfo) {
                showProgress(false);
                CommonUtils.toast(errorInfo);
                if (isRefresh) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Only a load-more undoes its increment, since a refresh never changed
                    // curIndex before the request; both branches end the layout's animation as
                    // failed.
                    curIndex--;
                    refreshLayout.finishLoadMore(false);
                }
            }

        });
    }


}
