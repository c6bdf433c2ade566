/*
 * Base for screens that show a row of tabs over swipeable pages. Subclasses put their TabFragment
 * pages into fragments. initData then builds a TabViewPagerAdapter from that list, attaches it to
 * the ViewPager and links the TabLayout before calling initTitle, so the list must be filled
 * before initData runs.
 */
package com.elsavan.examination.base;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.jess.arms.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class TabBaseActivity<T extends IPresenter> extends CustomNormalBaseActivity<T> {

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    @BindView(R.id.viewpager)
    protected ViewPager viewpager;

    protected TabViewPagerAdapter pagerAdapter;

    protected List<TabFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; until this call the @BindView fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must contain the tabLayout, viewpager and ivSelector ids, or ButterKnife
        // fails when it binds the required views.
        return R.layout.layout_tab_activity;
    }

    @BindView(R.id.ivSelector)
    protected ImageView ivSelector;

    @Override
    public void initData(Bundle savedInstanceState) {
        initTabs();
        initTitle();
    }

    private void initTabs() {
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewpager);
    }
}
