/*
 * Wires ErrorTitleRecordActivity's title, refresh layout, list and empty-text views, and routes
 * taps on the back view to onViewClicked; unbind undoes both. The activity may use these fields
 * only between the constructor and unbind, and unbind may be called once.
 */
package com.elsavan.examination.mvp.ui.activity.error_title_feedback;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ErrorTitleRecordActivity_ViewBinding implements Unbinder {
  private ErrorTitleRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener; the back view has no field on the activity.
   */
  private View viewTvBack;

  public ErrorTitleRecordActivity_ViewBinding(ErrorTitleRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorTitleRecordActivity_ViewBinding(final ErrorTitleRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvErrRecords = Utils.findRequiredViewAsType(source, R.id.lvErrRecords, "field 'lvErrRecords'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // The description string goes into the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onViewClicked'");
    viewTvBack = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ErrorTitleRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.refreshLayout = null;
    target.lvErrRecords = null;
    target.tvEmpty = null;

    // Detaching the listener drops its captured reference to the activity, so the view no longer
    // keeps it alive.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
