/*
 * Shows the course resources screen. It has a title bar set up through the base class, plus a tab
 * layout, a view pager and a selector image bound by ButterKnife. initData sets the title text,
 * shows the right-hand icon with the select image and attaches a click listener to it.
 * setupActivityComponent does nothing, so no injection happens for this screen.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

public class CourseResourcesActivity extends CustomNormalBaseActivity {

    @BindView(R.id.vpExam)
    ViewPager vpExam;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.ivSelector)
    ImageView ivSelector;

    private List<TabFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the tab layout, pager and selector fields; they are null before this line runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs before the base class's title views are used in the next lines.
        initTitle();
        tvTitle.setText("课程资源");
        ivRight.setImageResource(R.mipmap.icon_select);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(view -> {
            //选择资源
        });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_resources;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
