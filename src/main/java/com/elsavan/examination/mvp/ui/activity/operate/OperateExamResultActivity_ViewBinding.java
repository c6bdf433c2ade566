/*
 * Connects OperateExamResultActivity's annotated fields to the views of its layout and routes
 * clicks from both buttons to onViewClicked. The constructor looks up each view by id in the given
 * root, which is the window's decor view by default, and fails when a required view is absent or
 * has the wrong type. unbind clears every field and both click listeners, and throws if it is
 * called a second time.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class OperateExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private OperateExamResultActivity target;

  /**
   * Holds the repeat-exam button so that unbind can remove its listener.
   */
  private View view2131296364;

  /**
   * Holds the play-video button so that unbind can remove its listener.
   */
  private View view2131296382;

  public OperateExamResultActivity_ViewBinding(OperateExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateExamResultActivity_ViewBinding(final OperateExamResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_itemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tv_itemName'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.tvResultHint = Utils.findRequiredViewAsType(source, R.id.tvResultHint, "field 'tvResultHint'", TextView.class);
    // The untyped lookup is used here because the raw view is also kept for listener removal;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btnRepeatExam, "field 'btnRepeatExam' and method 'onViewClicked'");
    target.btnRepeatExam = Utils.castView(view, R.id.btnRepeatExam, "field 'btnRepeatExam'", Button.class);
    view2131296364 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before forwarding
    // them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playVideo, "field 'btn_playVideo' and method 'onViewClicked'");
    target.btn_playVideo = Utils.castView(view, R.id.btn_playVideo, "field 'btn_playVideo'", Button.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvCommentTeacher = Utils.findRequiredViewAsType(source, R.id.tvCommentTeacher, "field 'tvCommentTeacher'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    OperateExamResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_itemName = null;
    target.ivResult = null;
    target.tvResultHint = null;
    target.btnRepeatExam = null;
    target.btn_playVideo = null;
    target.llComment = null;
    target.tvCommentTeacher = null;
    target.tvComment = null;

    // Clearing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}
