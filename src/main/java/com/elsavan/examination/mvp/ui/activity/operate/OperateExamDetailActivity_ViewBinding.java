/*
 * Connects OperateExamDetailActivity's @BindView fields and @OnClick methods to views in its
 * layout. The constructor finds each id under the given root view, casts it to the field's type
 * and installs listeners that forward clicks to startExam or onViewClicked. unbind reverses this
 * by nulling the fields and detaching the listeners. The one-argument constructor uses the
 * window's decor view as the root, so the layout must already be set when it runs.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OperateExamDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a second unbind call is detected.
     */
    private OperateExamDetailActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners; ivClose and ivNetHintClose
     * have no matching fields in the activity.
     */
    private View tvStartExamView;
    private View tvAnalyzeView;
    private View ivCloseView;
    private View ivNetHintCloseView;

    public OperateExamDetailActivity_ViewBinding(OperateExamDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OperateExamDetailActivity_ViewBinding(final OperateExamDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvVacate = Utils.findRequiredViewAsType(source, R.id.tvVacate, "field 'tvVacate'", TextView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
        target.llWarning = Utils.findRequiredViewAsType(source, R.id.llWarning, "field 'llWarning'", LinearLayout.class);
        target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
        // Found once and used both as the tvStartExam field and as the source of startExam clicks;
        // a missing view fails with the quoted description.
        view = Utils.findRequiredView(source, R.id.tvStartExam, "field 'tvStartExam' and method 'startExam'");
        target.tvStartExam = Utils.castView(view, R.id.tvStartExam, "field 'tvStartExam'", TextView.class);
        tvStartExamView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread handles its next
        // message, so a double tap calls startExam once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startExam(p0);
            }
        });
        target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tvExamStatus, "field 'tvExamStatus'", TextView.class);
        // tvAnalyze, ivClose and ivNetHintClose all route to onViewClicked, which tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.tvAnalyze, "field 'tvAnalyze' and method 'onViewClicked'");
        target.tvAnalyze = Utils.castView(view, R.id.tvAnalyze, "field 'tvAnalyze'", TextView.class);
        tvAnalyzeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExamDuration = Utils.findRequiredViewAsType(source, R.id.tvExamDuration, "field 'tvExamDuration'", TextView.class);
        target.tvExamSubject = Utils.findRequiredViewAsType(source, R.id.tvExamSubject, "field 'tvExamSubject'", TextView.class);
        target.tv_subjectItem = Utils.findRequiredViewAsType(source, R.id.tv_subjectItem, "field 'tv_subjectItem'", TextView.class);
        target.tv_examRequire = Utils.findRequiredViewAsType(source, R.id.tv_examRequire, "field 'tv_examRequire'", TextView.class);
        target.tvExamTag = Utils.findRequiredViewAsType(source, R.id.tvExamTag, "field 'tvExamTag'", TextView.class);
        target.llExamTime = Utils.findRequiredViewAsType(source, R.id.llExamTime, "field 'llExamTime'", LinearLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tvNetHint, "field 'tvNetHint'", TextView.class);
        target.llNetHint = Utils.findRequiredViewAsType(source, R.id.llNetHint, "field 'llNetHint'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Listener only: ivClose is looked up just to attach the click handler and is stored
        // solely for unbind.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivNetHintClose closes the network banner through onViewClicked and, like ivClose, has no
        // activity field.
        view = Utils.findRequiredView(source, R.id.ivNetHintClose, "method 'onViewClicked'");
        ivNetHintCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OperateExamDetailActivity target = this.target;
        // A second call throws instead of silently passing, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes later callbacks in the activity see unbound views, which
        // showErrorHint checks for through llNetHint.
        target.tvVacate = null;
        target.tvWarning = null;
        target.llWarning = null;
        target.tvExamName = null;
        target.tvScore = null;
        target.tvStartExam = null;
        target.tvExamStatus = null;
        target.tvAnalyze = null;
        target.tvExamDuration = null;
        target.tvExamSubject = null;
        target.tv_subjectItem = null;
        target.tv_examRequire = null;
        target.tvExamTag = null;
        target.llExamTime = null;
        target.tvTag = null;
        target.tvNetHint = null;
        target.llNetHint = null;
        target.refreshLayout = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity through target.
        tvStartExamView.setOnClickListener(null);
        tvStartExamView = null;
        tvAnalyzeView.setOnClickListener(null);
        tvAnalyzeView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivNetHintCloseView.setOnClickListener(null);
        ivNetHintCloseView = null;
    }
}
