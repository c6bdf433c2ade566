/*
 * Binds WaitVideoUploadActivity's repeat-exam button both as a field and as a click source, and
 * undoes both in unbind.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class WaitVideoUploadActivity_ViewBinding implements Unbinder {
  private WaitVideoUploadActivity target;

  /**
   * The same view as btnRepeatExam, held separately so unbind can still remove its listener after
   * the field is nulled.
   */
  private View viewBtnRepeatExam;

  public WaitVideoUploadActivity_ViewBinding(WaitVideoUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitVideoUploadActivity_ViewBinding(final WaitVideoUploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnRepeatExam, "field 'btnRepeatExam' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws if it is not.
    target.btnRepeatExam = Utils.castView(view, R.id.btnRepeatExam, "field 'btnRepeatExam'", TextView.class);
    viewBtnRepeatExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so the handler can tell which id fired.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaitVideoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRepeatExam = null;

    viewBtnRepeatExam.setOnClickListener(null);
    viewBtnRepeatExam = null;
  }
}
