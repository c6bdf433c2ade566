/*
 * Sets up a leave screen with a title bar and two swipeable pages, one for applying for leave and
 * one for leave records. initView returns the layout to inflate. initData fills the title bar and
 * then builds the tabs. ButterKnife binds the tab strip and pager in onCreate. The order of
 * fragments in the list sets the page order.
 */
package com.elsavan.examination.mvp.ui.activity.vacation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.fragments.ApplyVacationFragment;
import com.elsavan.examination.mvp.ui.fragments.VacationRecordsFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class VacationActivity extends CustomNormalBaseActivity {
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vpVacation)
    ViewPager vpVacation;
    private List<TabFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;



    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout must contain views with the ids tl and vpVacation, because both are required
        // bindings.
        return R.layout.activity_vacation;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        tvTitle.setText("请假");
        // Hides the right-hand title icon, which this screen does not use.
        ivRight.setVisibility(View.GONE);
        ivLeft.setImageDrawable(getDrawable(R.mipmap.icon_back));
        initTabs();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initTabs() {
        // Clearing first keeps the list at exactly two fragments if initTabs runs again; without
        // it a second call would append duplicates.
        fragments.clear();
        ApplyVacationFragment applyVacationFragment=new ApplyVacationFragment();
        VacationRecordsFragment vacationRecordsFragment=new VacationRecordsFragment();
        fragments.add(applyVacationFragment);
        fragments.add(vacationRecordsFragment);
        // The adapter receives this list, so index 0 (apply) is the first page and index 1
        // (records) is the second.
        pagerAdapter=new TabViewPagerAdapter(getSupportFragmentManager(),fragments);
        vpVacation.setAdapter(pagerAdapter);
        // Linking after setAdapter lets TabLayout create one tab per adapter page and keep tab
        // selection and swipes in step.
        tabLayout.setupWithViewPager(vpVacation);
        vpVacation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
