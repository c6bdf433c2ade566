/*
 * Connects the seven view fields of an ExamListAdapter row holder to views found under the row's
 * root view, and nulls them all on unbind. Each lookup requires the view to exist with the
 * expected class, so the row layout must carry every one of these ids.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class ExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamListAdapter.ViewHolder target;

  @UiThread
  public ExamListAdapter$ViewHolder_ViewBinding(ExamListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. The quoted
    // field name is used in the error raised when either step fails.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tvExamType, "field 'tvExamType'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tvExamTime, "field 'tvExamTime'", TextView.class);
    target.tvExamDuration = Utils.findRequiredViewAsType(source, R.id.tvExamDuration, "field 'tvExamDuration'", TextView.class);
    target.tvExcuseResult = Utils.findRequiredViewAsType(source, R.id.tvExcuseResult, "field 'tvExcuseResult'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.ivDetail, "field 'ivDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListAdapter.ViewHolder target = this.target;
    // Taking and clearing target first makes a repeated unbind fail fast instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvExamType = null;
    target.tvExamTime = null;
    target.tvExamDuration = null;
    target.tvExcuseResult = null;
    target.tvStatus = null;
    target.ivDetail = null;
  }
}
