/*
 * A ButterKnife binding for the result activity. The constructor looks up every annotated view in
 * the given root and assigns it to the matching field. It also attaches one debouncing click
 * listener to each of the three clickable views, and each listener forwards the click to
 * onViewClicked. unbind reverses this by clearing the fields, removing the listeners and dropping
 * the target, so the binding can be torn down only once.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class FinalExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FinalExamResultActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View view2131297186;

  private View view2131296352;

  private View view2131296364;

  public FinalExamResultActivity_ViewBinding(FinalExamResultActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FinalExamResultActivity_ViewBinding(final FinalExamResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change surfaces here, not later as a null field.
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // The description string names both the field and the method, so an error for this view points
    // at both.
    view = Utils.findRequiredView(source, R.id.tv_detectRecord, "field 'tv_detectRecord' and method 'onViewClicked'");
    target.tv_detectRecord = Utils.castView(view, R.id.tv_detectRecord, "field 'tv_detectRecord'", TextView.class);
    view2131297186 = view;
    // The debouncing listener drops clicks that come too quickly after the last one on any
    // debounced view, which keeps the retake action from being triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_recordValid = Utils.findRequiredViewAsType(source, R.id.tv_recordValid, "field 'tv_recordValid'", TextView.class);
    target.tv_recordInvalid = Utils.findRequiredViewAsType(source, R.id.tv_recordInvalid, "field 'tv_recordInvalid'", TextView.class);
    target.tv_invalidReason = Utils.findRequiredViewAsType(source, R.id.tv_invalidReason, "field 'tv_invalidReason'", TextView.class);
    target.tv_faceFailCount = Utils.findRequiredViewAsType(source, R.id.tv_faceFailCount, "field 'tv_faceFailCount'", TextView.class);
    target.tv_detectFailCount = Utils.findRequiredViewAsType(source, R.id.tv_detectFailCount, "field 'tv_detectFailCount'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.llReply, "field 'llReply'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAnalyse, "field 'btnAnalyse' and method 'onViewClicked'");
    target.btnAnalyse = Utils.castView(view, R.id.btnAnalyse, "field 'btnAnalyse'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeatExam, "field 'btnRepeatExam' and method 'onViewClicked'");
    target.btnRepeatExam = Utils.castView(view, R.id.btnRepeatExam, "field 'btnRepeatExam'", Button.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvCommentTeacher = Utils.findRequiredViewAsType(source, R.id.tvCommentTeacher, "field 'tvCommentTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    FinalExamResultActivity target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references, and any later use of them in the activity
    // will fail.
    target.ivResult = null;
    target.tvResult = null;
    target.tv_detectRecord = null;
    target.tv_recordValid = null;
    target.tv_recordInvalid = null;
    target.tv_invalidReason = null;
    target.tv_faceFailCount = null;
    target.tv_detectFailCount = null;
    target.llReply = null;
    target.tvReply = null;
    target.tvPoints = null;
    target.tvScore = null;
    target.btnAnalyse = null;
    target.btnRepeatExam = null;
    target.llComment = null;
    target.tvComment = null;
    target.tvCommentTeacher = null;

    // Listeners are removed before the references are dropped, so no click can reach the released
    // target afterwards.
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
