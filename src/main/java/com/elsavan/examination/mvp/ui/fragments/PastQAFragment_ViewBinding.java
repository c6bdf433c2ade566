/*
 * Binds PastQAFragment's question list, empty-text view and refresh layout from the source view.
 * unbind clears the three fields and throws if called twice.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PastQAFragment_ViewBinding implements Unbinder {
  private PastQAFragment target;

  public PastQAFragment_ViewBinding(PastQAFragment target, View source) {
    this.target = target;

    // Each lookup checks that the id exists in source and that the view has the requested class,
    // failing on the spot otherwise.
    target.lvQA = Utils.findRequiredViewAsType(source, R.id.lvQA, "field 'lvQA'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PastQAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvQA = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
  }
}
