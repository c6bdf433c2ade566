/*
 * Binds the same three views as the written-exam list: lvExam, refreshLayout and tvEmpty are found
 * in the source view and assigned to CurOperateExamFragment. No click handlers are set, so unbind
 * only nulls fields.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CurOperateExamFragment_ViewBinding implements Unbinder {
  private CurOperateExamFragment target;

  public CurOperateExamFragment_ViewBinding(CurOperateExamFragment target, View source) {
    this.target = target;

    target.lvExam = Utils.findRequiredViewAsType(source, R.id.lvExam, "field 'lvExam'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CurOperateExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException
    // instead of silently running twice.
    this.target = null;

    target.lvExam = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
  }
}
