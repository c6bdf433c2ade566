/*
 * Wires StartExamActivity's popup_mask_layout and tvEnsure fields to views under a root view and
 * routes clicks on btn_startExam to startExam. unbind reverses this by nulling the fields and
 * removing the click listener, and it throws if called a second time.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class StartExamActivity_ViewBinding implements Unbinder {
    private StartExamActivity target;

    /**
     * Kept so that unbind can remove the listener set on this view.
     */
    private View viewStartExam;

    public StartExamActivity_ViewBinding(StartExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StartExamActivity_ViewBinding(final StartExamActivity target, View source) {
        this.target = target;

        target.popup_mask_layout = Utils.findRequiredViewAsType(source, R.id.popup_mask_layout, "field 'popup_mask_layout'", RelativeLayout.class);
        target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tvEnsure, "field 'tvEnsure'", TextView.class);
        viewStartExam = Utils.findRequiredView(source, R.id.btn_startExam, "method 'startExam'");

        // The debouncing listener ignores a repeat click that arrives before the first is handled,
        // so a quick double tap calls startExam only once.
        viewStartExam.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startExam();
            }
        });
    }

    @Override
    public void unbind() {
        StartExamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popup_mask_layout = null;
        target.tvEnsure = null;

        // Removing the listener drops the view's reference to the activity through this callback.
        viewStartExam.setOnClickListener(null);
        viewStartExam = null;
    }
}
