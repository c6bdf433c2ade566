/*
 * Assigns VacationRecordsFragment's record list, empty-text view and refresh layout from the
 * source view and nulls them in unbind; no listeners are attached.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VacationRecordsFragment_ViewBinding implements Unbinder {
  private VacationRecordsFragment target;

  public VacationRecordsFragment_ViewBinding(VacationRecordsFragment target, View source) {
    this.target = target;

    // Binding fails right away if the inflated layout lacks lvVacRecords or holds another view
    // type under that id.
    target.lvVacRecords = Utils.findRequiredViewAsType(source, R.id.lvVacRecords, "field 'lvVacRecords'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VacationRecordsFragment target = this.target;
    // Reached only once per binding, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvVacRecords = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
  }
}
