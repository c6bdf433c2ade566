/*
 * Shows the signed-in user's exam records from the local database as a list, and a tap opens the
 * integrity detail screen for that record. initData reads the user name from SpUtils, queries
 * DBManager and hands the records to HonestyListAdapter. It then sets a click listener that reads
 * the same examRecordsList field, so a tap opens only records that have violations.
 */
package com.elsavan.examination.mvp.ui.activity.honesty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.db.DBManager;
import com.elsavan.examination.db.bean.ExamRecords;
import com.elsavan.examination.mvp.ui.adapter.HonestyListAdapter;
import com.elsavan.examination.utils.CommonUtils;
import com.elsavan.examination.utils.SpUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 诚信列表
 * */
public class HonestyListActivity extends CustomNormalBaseActivity{
    @BindView(R.id.lv_honestyList)
    ListView lv_honestyList;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private List<ExamRecords> examRecordsList=new ArrayList<>();//评测信息

    private HonestyListAdapter adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_honesty_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("诚信记录");
        ivLeft.setOnClickListener(view -> finish());
        ivRight.setVisibility(View.GONE);

        // The adapter is created before the query so the records can be set on it before the
        // ListView receives it.
        adapter=new HonestyListAdapter(this);

        //查询考试记录
        String userName=(String)SpUtils.get(this,"userName","default");
        examRecordsList= DBManager.getInstance().
                queryExamRecordListByUserId(userName);
        adapter.setRecordList(examRecordsList);

        lv_honestyList.setAdapter(adapter);
        // The ListView shows tvEmpty in place of rows when the adapter reports no items.
        lv_honestyList.setEmptyView(tvEmpty);

        // Position indexes examRecordsList, the records the adapter shows.
        lv_honestyList.setOnItemClickListener((parent,view,position,id)->{
            //无违规记录
            if(examRecordsList.get(position).getWgCount()<=0){
                // A wgCount of 0 or below stops here, so only records with at least one violation
                // (for example a count of 2) reach the detail screen.
                CommonUtils.toast("无违规记录");
                return;
            }
            //跳转到记录界面
            Intent intent=new Intent();
            // HonestyRecordActivity reads the paper under the key paperId.
            intent.putExtra("paperId",examRecordsList.get(position).getSubjectId());
            intent.putExtra("recordClient",examRecordsList.get(position).getRecordClient());
            intent.setClass(this,HonestyRecordActivity.class);
            ArmsUtils.startActivity(intent);
        });
    }
}
