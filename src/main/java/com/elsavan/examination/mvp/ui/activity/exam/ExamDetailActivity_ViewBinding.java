/*
 * Binds the exam detail screen's widgets from its layout into the activity's fields, wires their
 * click handlers, and undoes all of it on unbind. The constructor looks up each view by id, fails
 * if any is missing or of the wrong type, and assigns it to the matching field of target. Five
 * clickable views are also kept in this object's own fields, because unbind needs them to detach
 * their listeners. Four of those send clicks to onViewClicked with the clicked view, and one sends
 * them to startExam. unbind may be called only once.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExamDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ExamDetailActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; views without a
   * listener are not stored in this object.
   */
  private View tvVacateView;

  private View tvAnalyzeView;

  private View tvStartExamView;

  private View ivCloseView;

  private View ivNetHintCloseView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the string names the field and method in
    // that error; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvVacate, "field 'tvVacate' and method 'onViewClicked'");
    target.tvVacate = Utils.castView(view, R.id.tvVacate, "field 'tvVacate'", TextView.class);
    tvVacateView = view;
    // Debounced listener: after one click, further clicks are ignored until the main thread runs a
    // posted reset, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.llWarning, "field 'llWarning'", LinearLayout.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tvOpenTime, "field 'tvOpenTime'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tvExamStatus, "field 'tvExamStatus'", TextView.class);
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
    target.tvFullMarks = Utils.findRequiredViewAsType(source, R.id.tvFullMarks, "field 'tvFullMarks'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvExamSubject = Utils.findRequiredViewAsType(source, R.id.tvExamSubject, "field 'tvExamSubject'", TextView.class);
    target.tvPassScore = Utils.findRequiredViewAsType(source, R.id.tvPassScore, "field 'tvPassScore'", TextView.class);
    target.tvExamTag = Utils.findRequiredViewAsType(source, R.id.tvExamTag, "field 'tvExamTag'", TextView.class);
    target.llExamTime = Utils.findRequiredViewAsType(source, R.id.llExamTime, "field 'llExamTime'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tvExamTime, "field 'tvExamTime'", TextView.class);
    // tvStartExam is cast to Button, not TextView, and its clicks go to startExam instead of the
    // shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvStartExam, "field 'tvStartExam' and method 'startExam'");
    target.tvStartExam = Utils.castView(view, R.id.tvStartExam, "field 'tvStartExam'", Button.class);
    tvStartExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExam(p0);
      }
    });
    target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tvNetHint, "field 'tvNetHint'", TextView.class);
    target.llNetHint = Utils.findRequiredViewAsType(source, R.id.llNetHint, "field 'llNetHint'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
    target.tvToKnowMsg = Utils.findRequiredViewAsType(source, R.id.tvToKnowMsg, "field 'tvToKnowMsg'", TextView.class);
    // ivClose and ivNetHintClose get only a listener and no activity field, so the view is kept
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // A local copy is taken before this.target is cleared, so the activity's fields can still be
    // reset through it.
    ExamDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity no longer holds the views, and any later use of
    // them in the activity sees null.
    target.tvVacate = null;
    target.tvWarning = null;
    target.llWarning = null;
    target.tvExamName = null;
    target.tvScore = null;
    target.tvOpenTime = null;
    target.tvExamStatus = null;
    target.tvAnalyze = null;
    target.tvExamDuration = null;
    target.tvFullMarks = null;
    target.tvCount = null;
    target.tvExamSubject = null;
    target.tvPassScore = null;
    target.tvExamTag = null;
    target.llExamTime = null;
    target.tvTag = null;
    target.tvExamTime = null;
    target.tvStartExam = null;
    target.tvNetHint = null;
    target.llNetHint = null;
    target.refreshLayout = null;
    target.cbCheck = null;
    target.tvToKnowMsg = null;

    // Removing the listeners drops the anonymous classes, which hold target, so the views stop
    // referencing the activity.
    tvVacateView.setOnClickListener(null);
    tvVacateView = null;
    tvAnalyzeView.setOnClickListener(null);
    tvAnalyzeView = null;
    tvStartExamView.setOnClickListener(null);
    tvStartExamView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivNetHintCloseView.setOnClickListener(null);
    ivNetHintCloseView = null;
  }
}
