/*
 * Connects MineExamActivity's four view fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and each
 * lookup throws if its id is missing or the view has a different type.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.AutoScaleTextView;

public class MineExamActivity_ViewBinding implements Unbinder {
    private MineExamActivity target;

    public MineExamActivity_ViewBinding(MineExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineExamActivity_ViewBinding(MineExamActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
        target.vpExam = Utils.findRequiredViewAsType(source, R.id.vpExam, "field 'vpExam'", ViewPager.class);
        target.tvStateCondition = Utils.findRequiredViewAsType(source, R.id.tvStateCondition, "field 'tvStateCondition'", AutoScaleTextView.class);
        target.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MineExamActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpExam = null;
        target.tvStateCondition = null;
        target.llCondition = null;
    }
}
