/*
 * Builds the questionnaire tab screen by filling the base class's fragments list with two tab
 * fragments, then setting the title and hiding two header icons.
 */
package com.elsavan.examination.mvp.ui.activity.QA;

import android.os.Bundle;
import android.view.View;

import com.elsavan.examination.base.TabBaseActivity;
import com.elsavan.examination.mvp.ui.fragments.CurQAFragment;
import com.elsavan.examination.mvp.ui.fragments.PastQAFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

/**
 * 问卷列表：“当前”与“历史”两个标签页（CurQAFragment、PastQAFragment 各自注入 QAListPresenter）
 */
public class QAListActivity extends TabBaseActivity<IPresenter> {

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: CurQAFragment is index 0 and PastQAFragment is index 1.
        fragments.add(new CurQAFragment());
        fragments.add(new PastQAFragment());
        // Runs after both fragments are added, so the base method sees the full list.
        super.initData(savedInstanceState);
        tvTitle.setText("问卷调查");
        // GONE removes the icons from the layout, not just from sight.
        ivRight.setVisibility(View.GONE);
        ivSelector.setVisibility(View.GONE);
    }
}
