/*
 * Binds TaskSearchActivity's search screen with Butter Knife. The title, search box, clear icon,
 * cancel text, result list and refresh layout go into the activity's fields. Clicks on the clear
 * icon, cancel text and back arrow all go to onViewClicked. The three clickable views are also
 * held here, so unbind can take their listeners off after nulling the fields.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskSearchActivity_ViewBinding implements Unbinder {
  private TaskSearchActivity target;

  private View viewIvBack;

  private View viewTvCancel;

  private View viewIvClearInput;

  /**
   * Uses the decor view as root, so call it only after the layout is set.
   */
  public TaskSearchActivity_ViewBinding(TaskSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TaskSearchActivity_ViewBinding(final TaskSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the listener; castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivClearInput, "field 'ivClearInput' and method 'onViewClicked'");
    target.ivClearInput = Utils.castView(view, R.id.ivClearInput, "field 'ivClearInput'", ImageView.class);
    viewIvClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The back arrow gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskSearchActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSearch = null;
    target.ivClearInput = null;
    target.tvCancel = null;
    target.rvSearch = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvClearInput.setOnClickListener(null);
    viewIvClearInput = null;
  }
}
