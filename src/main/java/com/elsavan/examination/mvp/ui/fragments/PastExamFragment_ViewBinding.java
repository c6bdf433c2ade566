/*
 * Fills PastExamFragment's exam list, refresh layout, date and state AutoScaleTextView conditions,
 * their LinearLayout container, and empty-text view from the source view. unbind nulls all six and
 * can run only once.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.AutoScaleTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PastExamFragment_ViewBinding implements Unbinder {
  private PastExamFragment target;

  public PastExamFragment_ViewBinding(PastExamFragment target, View source) {
    this.target = target;

    target.lvExam = Utils.findRequiredViewAsType(source, R.id.lvExam, "field 'lvExam'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The date and state conditions are looked up as AutoScaleTextView, so the layout must declare
    // those ids with that class or a subclass, or binding fails.
    target.tvDateCondition = Utils.findRequiredViewAsType(source, R.id.tvDateCondition, "field 'tvDateCondition'", AutoScaleTextView.class);
    target.tvStateCondition = Utils.findRequiredViewAsType(source, R.id.tvStateCondition, "field 'tvStateCondition'", AutoScaleTextView.class);
    target.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PastExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes the null check above reject a second call.
    this.target = null;

    target.lvExam = null;
    target.refreshLayout = null;
    target.tvDateCondition = null;
    target.tvStateCondition = null;
    target.llCondition = null;
    target.tvEmpty = null;
  }
}
