/*
 * Shows the user's exams in a two-tab pager. One tab holds cultural exams and the other practical
 * exams, and the "exam" intent extra decides whether current or past exam fragments are used. In
 * past mode the right title icon opens a popup of status checkboxes. Confirming turns the checked
 * boxes into an array of status codes in examStatus, shows the chosen labels in a condition bar,
 * and asks the fragment of the visible tab to reload with that array. Switching tabs in past mode
 * also reloads the newly shown fragment with the same examStatus, and isCultureExam records which
 * tab is visible.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.base.CustomNormalBaseActivity;
import com.elsavan.examination.mvp.ui.fragments.CurExamFragment;
import com.elsavan.examination.mvp.ui.fragments.CurOperateExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastOperateExamFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabFragment;
import com.elsavan.examination.mvp.ui.fragments.tabviewfrag.TabViewPagerAdapter;
import com.elsavan.examination.mvp.ui.widget.AutoScaleTextView;
import com.elsavan.examination.mvp.ui.widget.SelectorTextView;
import com.elsavan.examination.utils.CommonUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MineExamActivity extends CustomNormalBaseActivity {
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vpExam)
    ViewPager vpExam;
    @BindView(R.id.tvStateCondition)
    AutoScaleTextView tvStateCondition;
    @BindView(R.id.llCondition)
    LinearLayout llCondition;
    private List<TabFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;
    private PastExamFragment pastExamFragment;
    private PastOperateExamFragment pastOperateExamFragment;
    private CustomPopupWindow customPopupWindow;
    private SelectorTextView tvAll;
    private SelectorTextView tvPassed;
    private SelectorTextView tvNotPass;
    private SelectorTextView tvAbsent;
    /**
     * Full set of status codes, used when nothing or "all" is checked; checkbox i (1 to 3) maps to
     * entry i-1 of this array.
     */
    int[] allExamStatus = new int[]{5, 4, 1};
    /**
     * Status codes currently applied to past-exam queries; it starts as the full set and is
     * replaced only in confirmConditions.
     */
    int[] examStatus = new int[]{5, 4, 1};
    /**
     * True while the first tab is visible, and it decides which past fragment confirmConditions
     * reloads; it changes only on page selection, so it starts true to match the default first
     * page.
     */
    private boolean isCultureExam = true;//是否文化类考试

    private List<String> nameList = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        // Zero, or a missing extra, selects current-exam mode; any other value selects past mode.
        int exam = getIntent().getIntExtra("exam", 0);
        initTabs(exam);
    }

    private void initTabs(int exam) {
        // Page order is fixed in both modes, with position 0 the cultural tab and position 1 the
        // practical tab, and onPageSelected relies on that order.
        fragments.clear();
        if (exam == 0) {
            tvTitle.setText("当前考试");
            // The filter icon is hidden in current-exam mode, so the filter popup can only be
            // opened in past mode.
            ivRight.setVisibility(View.GONE);
            CurExamFragment curExamFragment = new CurExamFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "文化类");
            curExamFragment.setArguments(bundle);
            fragments.add(curExamFragment);
            nameList.add("文化类");
            CurOperateExamFragment curOperateExamFragment = new CurOperateExamFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("title", "实操类");
            bundle1.putBoolean("isCultural", false);
            curOperateExamFragment.setArguments(bundle1);
            fragments.add(curOperateExamFragment);
            nameList.add("实操类");


        } else {
            tvTitle.setText("过往考试");
            ivRight.setVisibility(View.VISIBLE);
            // The past fragments are kept in fields because page changes and filter confirmation
            // call updateData on them directly.
            pastExamFragment = new PastExamFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", "文化类");
            pastExamFragment.setArguments(bundle);
            nameList.add("文化类");
            pastOperateExamFragment = new PastOperateExamFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("title", "实操类");
            bundle1.putBoolean("isCultural", false);
            pastOperateExamFragment.setArguments(bundle1);
            nameList.add("实操类");
            fragments.add(pastExamFragment);
            fragments.add(pastOperateExamFragment);
        }
        // The listener is attached in both modes, but it can only fire in past mode, where the
        // icon is visible.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConditionWindow();
            }
        });
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, nameList);
        vpExam.setAdapter(pagerAdapter);
        // Tabs are built from the pager's adapter, so the adapter must be set before this call.
        tabLayout.setupWithViewPager(vpExam);
        tabLayout.setTabRippleColorResource(R.color.transparent);
        vpExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //只有过往考试在切换页面时按当前筛选条件重新查询
                if (exam != 0) {
                    // Example: after filtering to {5}, swiping to position 1 sets isCultureExam to
                    // false and reloads the practical fragment with {5}.
                    if (position == 0) {
                        isCultureExam = true;
                        pastExamFragment.updateData(examStatus);
                    } else {
                        isCultureExam = false;
                        pastOperateExamFragment.updateData(examStatus);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Fills the four @BindView fields from the activity's window.
        ButterKnife.bind(this);
    }

    /**
     * Checkbox views in fixed order: 0 tvAll, 1 tvPassed, 2 tvNotPass, 3 tvAbsent. The list is
     * filled once, when the popup is first built.
     */
    private List<SelectorTextView> conditionTvs = new ArrayList<>();

    /**
     * The popup and its listeners are built on the first call and then reused, so checkbox state
     * carries over between openings until it is reset or changed.
     */
    private void showConditionWindow() {
        if (customPopupWindow == null) {
            View contentView = CustomPopupWindow.inflateView(this, R.layout.layout_exam_selector_window);
            customPopupWindow = CustomPopupWindow.builder()
                    .contentView(contentView)
                    .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                        @Override
                        public void initPopupView(View contentView) {

                        }
                    })
                    .build();
            tvAll = contentView.findViewById(R.id.tvAll);
            tvPassed = contentView.findViewById(R.id.tvPassed);
            tvNotPass = contentView.findViewById(R.id.tvNotPass);
            tvAbsent = contentView.findViewById(R.id.tvAbsent);
            conditionTvs.add(tvAll);
            conditionTvs.add(tvPassed);
            conditionTvs.add(tvNotPass);
            conditionTvs.add(tvAbsent);
            for (int i = 0; i < conditionTvs.size(); i++) {
                conditionTvs.get(i).setSelected(false);
                // Each listener gets its list position, which SelectorOnClickListener uses to tell
                // the "all" box (0) apart from the others.
                conditionTvs.get(i).setOnClickListener(new SelectorOnClickListener(i));
            }
            // Reset only clears the checkboxes; the applied filter changes only when tvEnsure is
            // pressed.
            contentView.findViewById(R.id.tvReset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetCondition();
                }
            });
            contentView.findViewById(R.id.tvEnsure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmConditions();
                }
            });
            // Tapping the background closes the popup without applying the checked boxes.
            contentView.findViewById(R.id.winBg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopupWindow.dismiss();
                }
            });
        }
        customPopupWindow.show();
    }

    private void resetCondition() {
        for (int i = 0; i < conditionTvs.size(); i++) {
            conditionTvs.get(i).setSelected(false);
        }

    }

    /**
     * 如果用户选中了全部，执行显示全部
     * 如果用户选中了部分，接口参数传的是所选的状态
     */
    private void confirmConditions() {
        // Collects positions into allExamStatus for each checked box other than "all".
        List<Integer> indexs = new ArrayList<>();

        boolean isReset = true;
        // Any checked box, including "all", means a filter is to be applied rather than reset.
        for (int i = 0; i < conditionTvs.size(); i++) {
            if (conditionTvs.get(i).isSelected()) {
                isReset = false;
                break;
            }
        }
        //如果用户什么都没选中先要关闭弹窗，然后重置筛选条件，重新请求数据
        if (isReset) {
            llCondition.setVisibility(View.GONE);
            examStatus = allExamStatus;
            customPopupWindow.dismiss();
            if (isCultureExam) {
                pastExamFragment.updateData(examStatus);
            } else {
                pastOperateExamFragment.updateData(examStatus);
            }
            return;
        }
        StringBuilder textStrs = new StringBuilder();
        //如果全部选中了，请求参数的状态就是可查询的状态，直接关闭筛选弹窗，重新请求，筛选标签显示筛选条件
        if (conditionTvs.get(0).isSelected()) {
            /**
             * 全部的结果另算，由于与自定义的index错开了一位，所以特殊处理
             */
            examStatus = allExamStatus;
            // When "all" is checked, the condition bar shows the three status labels instead of a
            // single word.
            textStrs.append("通过、");
            textStrs.append("未通过、");
            textStrs.append("未参考、");
        } else {
            for (int i = 1; i < conditionTvs.size(); i++) {
                if (conditionTvs.get(i).isSelected()) {
                    /**
                     * 除了全部以外所有其他的情况如果被选择，只需要将其状态拿出来
                     *  由于与自定义的index错开了一位，所以处理的时候都-1
                     */
                    indexs.add(i - 1);
                    // Each label is followed by a separator, and the trailing one is cut off
                    // below.
                    textStrs.append(conditionTvs.get(i).getText().toString());
                    textStrs.append("、");
                }
            }
            if (indexs.size() == 0) {
                CommonUtils.toast("未选择考试情况");
                return;
            } else {
                // Example: with tvPassed and tvAbsent checked, indexs is {0, 2}, so examStatus
                // becomes {5, 1}.
                examStatus = new int[indexs.size()];
                for (int i = 0; i < indexs.size(); i++) {
                    examStatus[i] = allExamStatus[indexs.get(i)];
                }
            }

        }
        customPopupWindow.dismiss();
        //修改筛选条件标签
        llCondition.setVisibility(View.VISIBLE);
        tvStateCondition.setVisibility(View.VISIBLE);
        String text = textStrs.toString();
        // Every label appended above ends with a separator, so cutting at the last one removes the
        // trailing mark; for example "A、B、" becomes "A、B".
        String subString = text.substring(0, text.lastIndexOf("、"));
        tvStateCondition.setText(subString);
        //查询数据
        if (isCultureExam) {
            pastExamFragment.updateData(examStatus);
        } else {
            pastOperateExamFragment.updateData(examStatus);
        }
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mine_exam;
    }

    /**
     * Keeps the "all" box in step with the others. Clicking "all" sets every box to the opposite
     * of the old "all" state. Clicking another box toggles it and then marks "all" as checked only
     * when boxes 1 to 3 are all checked, and unchecked otherwise.
     */
    private class SelectorOnClickListener implements View.OnClickListener {
        private int index;

        public SelectorOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The state is read before any change, so for index 0 every box ends up as the
            // negation of the old "all" state.
            boolean selected = conditionTvs.get(index).isSelected();
            if (index == 0) {
                for (int i = 0; i < conditionTvs.size(); i++) {
                    conditionTvs.get(i).setSelected(!selected);
                }
            } else {
                conditionTvs.get(index).setSelected(!selected);
                for (int i = 1; i < conditionTvs.size(); i++) {
                    if (!conditionTvs.get(i).isSelected()) {
                        conditionTvs.get(0).setSelected(false);
                        return;
                    }
                }
                conditionTvs.get(0).setSelected(true);
            }

        }

    }

}
