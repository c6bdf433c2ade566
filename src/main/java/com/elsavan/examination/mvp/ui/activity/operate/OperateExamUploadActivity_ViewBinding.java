/*
 * Connects the upload activity's layout views to its fields and routes taps on the exit and retry
 * views to its onClick. Each view is found under the given root and cast to its field type. Both
 * click listeners come from DebouncingOnClickListener. unbind clears every field and listener, and
 * it can run once per binding.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class OperateExamUploadActivity_ViewBinding implements Unbinder {
    private OperateExamUploadActivity target;

    private View tvExitUploadView;
    private View ivReUploadView;

    public OperateExamUploadActivity_ViewBinding(OperateExamUploadActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OperateExamUploadActivity_ViewBinding(final OperateExamUploadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the text names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_exitUpload, "field 'tv_exitUpload' and method 'onClick'");
        target.tv_exitUpload = Utils.castView(view, R.id.tv_exitUpload, "field 'tv_exitUpload'", TextView.class);
        tvExitUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_uploadImage = Utils.findRequiredViewAsType(source, R.id.iv_uploadImage, "field 'iv_uploadImage'", ImageView.class);
        target.tv_uploadMsg = Utils.findRequiredViewAsType(source, R.id.tv_uploadMsg, "field 'tv_uploadMsg'", TextView.class);
        target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_reUpload, "field 'iv_reUpload' and method 'onClick'");
        target.iv_reUpload = Utils.castView(view, R.id.iv_reUpload, "field 'iv_reUpload'", ImageView.class);
        ivReUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_uploadSuccess = Utils.findRequiredViewAsType(source, R.id.ll_uploadSuccess, "field 'll_uploadSuccess'", LinearLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        OperateExamUploadActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_exitUpload = null;
        target.iv_uploadImage = null;
        target.tv_uploadMsg = null;
        target.pb_progress = null;
        target.iv_reUpload = null;
        target.ll_uploadSuccess = null;
        target.tv_count = null;

        // Removing the listeners stops the views from holding the activity through them.
        tvExitUploadView.setOnClickListener(null);
        tvExitUploadView = null;
        ivReUploadView.setOnClickListener(null);
        ivReUploadView = null;
    }
}
