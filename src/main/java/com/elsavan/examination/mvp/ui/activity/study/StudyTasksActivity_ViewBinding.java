/*
 * Connects StudyTasksActivity's annotated fields and its click handler to the layout views. The
 * constructor looks up each view by id and casts it to the field's type, failing with the quoted
 * description if a required view is missing. It then attaches debouncing click listeners that all
 * forward to onViewClicked. unbind reverses this: it nulls the fields and detaches the three
 * listeners, and it can only run once.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyTasksActivity_ViewBinding implements Unbinder {
  private StudyTasksActivity target;

  /**
   * Kept only so unbind can remove their click listeners; ivBack has no field in the activity.
   */
  private View tvSearchView;

  private View ivSelectorView;

  private View ivBackView;

  public StudyTasksActivity_ViewBinding(StudyTasksActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudyTasksActivity_ViewBinding(final StudyTasksActivity target, View source) {
    this.target = target;

    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    View view;
    // Fetched as a plain View first so the same object can be cast into the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.ivNodata, "field 'ivNodata'", ImageView.class);
    target.defaultHint = Utils.findRequiredViewAsType(source, R.id.defaultHint, "field 'defaultHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSelector, "field 'ivSelector' and method 'onViewClicked'");
    target.ivSelector = Utils.castView(view, R.id.ivSelector, "field 'ivSelector'", ImageView.class);
    ivSelectorView = view;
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
    StudyTasksActivity target = this.target;
    // Because target is nulled first, a second unbind call hits this check instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.ivNodata = null;
    target.defaultHint = null;
    target.ivSelector = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivSelectorView.setOnClickListener(null);
    ivSelectorView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
