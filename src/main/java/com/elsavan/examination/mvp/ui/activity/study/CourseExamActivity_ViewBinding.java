/*
 * Wires CourseExamActivity to its layout. The constructor looks up each required view by id, fills
 * the eight view fields, and attaches debouncing click listeners to tvStartExam and ivBack that
 * both call onViewClicked. unbind undoes this once, clearing the fields and listeners, and throws
 * if it is called a second time.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class CourseExamActivity_ViewBinding implements Unbinder {
  private CourseExamActivity target;

  private View tvStartExamView;

  private View ivBackView;

  public CourseExamActivity_ViewBinding(CourseExamActivity target) {
    // The window's decor view is used as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CourseExamActivity_ViewBinding(final CourseExamActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, naming the field in the message.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tvExamName, "field 'tvExamName'", TextView.class);
    target.tvExamDuration = Utils.findRequiredViewAsType(source, R.id.tvExamDuration, "field 'tvExamDuration'", TextView.class);
    target.tvClassNotes3 = Utils.findRequiredViewAsType(source, R.id.tvClassNotes3, "field 'tvClassNotes3'", TextView.class);
    target.tvFullMarks = Utils.findRequiredViewAsType(source, R.id.tvFullMarks, "field 'tvFullMarks'", TextView.class);
    target.tvExamReward = Utils.findRequiredViewAsType(source, R.id.tvExamReward, "field 'tvExamReward'", TextView.class);
    target.tvPassScore = Utils.findRequiredViewAsType(source, R.id.tvPassScore, "field 'tvPassScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvStartExam, "field 'tvStartExam' and method 'onViewClicked'");
    target.tvStartExam = Utils.castView(view, R.id.tvStartExam, "field 'tvStartExam'", Button.class);
    tvStartExamView = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseExamActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvExamName = null;
    target.tvExamDuration = null;
    target.tvClassNotes3 = null;
    target.tvFullMarks = null;
    target.tvExamReward = null;
    target.tvPassScore = null;
    target.tvStartExam = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    tvStartExamView.setOnClickListener(null);
    tvStartExamView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
