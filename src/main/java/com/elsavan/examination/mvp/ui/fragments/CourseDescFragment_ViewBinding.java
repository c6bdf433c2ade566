/*
 * Looks up each of the six annotated views of CourseDescFragment by id in the root view and
 * assigns them to its fields. On unbind it nulls those same fields, so the fragment holds no views
 * afterwards.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;

public class CourseDescFragment_ViewBinding implements Unbinder {
  private CourseDescFragment target;

  @UiThread
  public CourseDescFragment_ViewBinding(CourseDescFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; tvDesc must be an
    // HtmlTextView, not a plain TextView.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseTitle, "field 'tvCourseTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvTimeCondition = Utils.findRequiredViewAsType(source, R.id.tvTimeCondition, "field 'tvTimeCondition'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", HtmlTextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    target.llDeadLine = Utils.findRequiredViewAsType(source, R.id.llDeadLine, "field 'llDeadLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDescFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseTitle = null;
    target.tvScore = null;
    target.tvTimeCondition = null;
    target.tvDesc = null;
    target.llScore = null;
    target.llDeadLine = null;
  }
}
