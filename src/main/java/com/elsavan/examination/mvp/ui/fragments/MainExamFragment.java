/*
 * Hosts two exam list pages in a ViewPager with a TabLayout above it and shows a selector icon
 * only while the second page is selected. initData builds the pages once the views are bound. A
 * tap on the icon sends a Message to the second page through its setData method.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.BaseSupportFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class MainExamFragment extends BaseSupportFragment {
    private View mBaseView;

    @BindView(R.id.tl)
    TabLayout tabLayout;

    @BindView(R.id.ivPastSelector)
    ImageView ivPastSelector;

    @BindView(R.id.vpExam)
    ViewPager vpExam;

    /**
     * Page order matters: index 1 must hold the PastExamFragment, because onViewClicked casts that
     * entry.
     */
    private List<TabFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.layout_fragment_main_exam, container, false);
        return mBaseView;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTabs();
    }

    @Override
    public void setData(Object data) {

    }

    private void initTabs() {
        // Clearing first keeps the list at exactly two pages if initTabs runs again.
        fragments.clear();
        CurExamFragment curExamFragment = new CurExamFragment();
        Bundle bundle1 = new Bundle();
        // Each page's tab label is passed in its arguments under the key title.
        bundle1.putString("title", "当前");
        curExamFragment.setArguments(bundle1);
        fragments.add(curExamFragment);

        PastExamFragment pastExamFragment = new PastExamFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", "过往");
        pastExamFragment.setArguments(bundle2);
        fragments.add(pastExamFragment);

        // Pages are managed by this fragment's child manager, as they sit in this fragment's view.
        pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragments);
        vpExam.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter already set on vpExam and keeps tab selection and page
        // position in step.
        tabLayout.setupWithViewPager(vpExam);

        vpExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener fires only on page changes, so the icon's state on first display
                // comes from the layout. After that, the icon is GONE on page 0 and VISIBLE on
                // page 1.
                if (position == 0) {
                    ivPastSelector.setVisibility(View.GONE);
                } else {
                    ivPastSelector.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.ivPastSelector)
    public void onViewClicked() {
        // Only what is set, to 0; how that value is handled is up to PastExamFragment.setData.
        Message msg = new Message();
        msg.what = 0;
        PastExamFragment pastExamFragment = (PastExamFragment) fragments.get(1);
        pastExamFragment.setData(msg);
    }
}
