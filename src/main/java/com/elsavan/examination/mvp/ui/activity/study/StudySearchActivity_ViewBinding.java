/*
 * Binds the search box, cancel text, result list and refresh layout of StudySearchActivity, and
 * sends taps on the cancel text and the clear-input icon to the same onViewClicked(View), which
 * must tell them apart by the view it is given. unbind nulls the four fields and removes both
 * listeners through viewTvCancel and viewIvClearInput.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudySearchActivity_ViewBinding implements Unbinder {
  private StudySearchActivity target;

  private View viewTvCancel;

  /**
   * Only held so unbind can detach its listener; the activity has no field for the clear-input
   * icon.
   */
  private View viewIvClearInput;

  public StudySearchActivity_ViewBinding(StudySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudySearchActivity_ViewBinding(final StudySearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Looked up once, then cast to TextView for the field and kept untyped for unbind.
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
    // The clear icon needs no cast, since only its listener is set.
    view = Utils.findRequiredView(source, R.id.ivClearInput, "method 'onViewClicked'");
    viewIvClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudySearchActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.rvSearch = null;
    target.refreshLayout = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvClearInput.setOnClickListener(null);
    viewIvClearInput = null;
  }
}
