/*
 * Connects the record text and analysis link views of an ExamResultRecordsAdapter row holder to
 * views under the row's root view, and clears them on unbind.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class ExamResultRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamResultRecordsAdapter.ViewHolder target;

  @UiThread
  public ExamResultRecordsAdapter$ViewHolder_ViewBinding(ExamResultRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view is not a TextView.
    target.tvRecords = Utils.findRequiredViewAsType(source, R.id.tvRecords, "field 'tvRecords'", TextView.class);
    target.tvAnalyse = Utils.findRequiredViewAsType(source, R.id.tvAnalyse, "field 'tvAnalyse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultRecordsAdapter.ViewHolder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecords = null;
    target.tvAnalyse = null;
  }
}
