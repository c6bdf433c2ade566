/*
 * Tab page that inflates layout_fragment_task and binds a list, a row of controls, an empty label
 * and a refresh layout, then does nothing more with them. setupFragmentComponent injects nothing,
 * so no presenter is ever set, and initData loads no data and attaches no adapter, which leaves
 * the list blank.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyMapFragment extends BaseSupportFragment implements TabFragment {

    /**
     * The field is named lvStudyMap but is bound to the view with id lvMyTask in that layout.
     */
    @BindView(R.id.lvMyTask)
    ListView lvStudyMap;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int curPageIndex = 1;
    private View mBaseView;


    /**
     * Left empty, so mPresenter is never assigned for this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_task, container, false);
        return mBaseView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public String getTitle() {
        // Tab label this fragment reports through TabFragment.
        return "学习地图";
    }
}
