/*
 * Shows the operate-exam items for one exam task and opens the detail screen for the item that is
 * tapped. initData reads examTitle and examTaskId from the launching intent, wires up the list,
 * adapter and empty view, and then calls requestData. requestData sends the stored authCode and
 * examTaskId to the service. On a successful reply the shared operateExamItemBeanList is cleared
 * and refilled before the adapter is notified, and the click handler reads that same list by row
 * position.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.ApiManager;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.configs.applyOptions.MyCallback;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamItemBean;
import com.elsavan.examination.mvp.model.entity.responsebody.OperateExamItemListBean;
import com.elsavan.examination.mvp.ui.adapter.OperateExamItemListAdapter;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//操作考试科目列表
public class OperateExamItemListActivity extends CustomNormalBaseActivity {
    @BindView(R.id.lv_examItemList)
    ListView lv_examItemList;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Backing list for the rows. It is filled only in requestData's success branch and read by
     * position in the click handler, so its order must match the order of the rows shown.
     */
    List<OperateExamItemBean> operateExamItemBeanList =  new ArrayList<>();
    private OperateExamItemListAdapter adapter;

    private String examTaskId;
    private List<OperateExamItemListBean> examItemList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_operate_exam_item_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle bundle) {

        initTitle();

        String examTitle = getIntent().getStringExtra("examTitle");
        // Passed unchanged as the task parameter of requestData; if the extra is missing, null is
        // sent.
        examTaskId = getIntent().getStringExtra("examTaskId");

        tvTitle.setText(examTitle);

        ivLeft.setOnClickListener((v -> finish()));
        ivRight.setVisibility(View.GONE);

        adapter = new OperateExamItemListAdapter(OperateExamItemListActivity.this);
        lv_examItemList.setAdapter(adapter);
        //没数据时显示提醒
        adapter.setListData(operateExamItemBeanList);
        // tvEmpty stands in for the rows until the request fills the list, and it stays visible if
        // the reply carries no items.
        lv_examItemList.setEmptyView(tvEmpty);

        lv_examItemList.setOnItemClickListener((parent, view, position, id) ->  {
                Intent intent = new Intent();
               // The taskOperationId of the tapped row is the only extra the detail screen
               // receives from here.
               intent.putExtra("taskOperationId",operateExamItemBeanList.get(position).getTaskOperationId());

                intent.setClass(OperateExamItemListActivity.this, OperateExamDetailActivity.class);
                ArmsUtils.startActivity(intent);
            // Finishing removes this list from the back stack, so leaving the detail screen does
            // not return here.
            finish();

        });


        // The progress indicator is hidden again in both onResponse and onFailure.
        showProgress(true);

        requestData();
    }

    /**
    获取操作考试科目
    */
    public void requestData(){
        // The stored auth code is read with a default, so the request is still sent when none has
        // been saved.
        String  authCode = (String) SpUtils.get(OperateExamItemListActivity.this,"authCode","");

        ApiManager.getInstance().operateExamService().getOperateExamItemList(authCode,examTaskId).enqueue(new MyCallback<BaseResponse<List<OperateExamItemBean>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<OperateExamItemBean>>> call, Response<BaseResponse<List<OperateExamItemBean>>> response) {
                super.onResponse(call,response);

                showProgress(false);

                // A failed or bodiless reply leaves the rows already shown untouched; only a
                // success replaces them.
                if(response.body() != null && response.body().isSuccess()){
                    operateExamItemBeanList.clear();
                    // A success whose data is null still clears the list, which brings back the
                    // empty view.
                    if (response.body().getData() != null) {
                        operateExamItemBeanList.addAll(response.body().getData());
                    }
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<OperateExamItemBean>>> call, Throwable t) {
                // Beyond the base callback, a network failure only hides the progress indicator
                // and leaves the list unchanged.
                super.onFailure(call,t);
                showProgress(false);
            }
        });
    }
}
