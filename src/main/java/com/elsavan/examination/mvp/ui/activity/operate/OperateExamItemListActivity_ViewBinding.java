/*
 * Binds OperateExamItemListActivity's exam item list and empty-state text to its fields with
 * Butter Knife. Both views are required, so the constructor throws if the layout lacks either id.
 * unbind nulls them and refuses a second call.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class OperateExamItemListActivity_ViewBinding implements Unbinder {
  private OperateExamItemListActivity target;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public OperateExamItemListActivity_ViewBinding(OperateExamItemListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperateExamItemListActivity_ViewBinding(OperateExamItemListActivity target, View source) {
    this.target = target;

    target.lv_examItemList = Utils.findRequiredViewAsType(source, R.id.lv_examItemList, "field 'lv_examItemList'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OperateExamItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_examItemList = null;
    target.tvEmpty = null;
  }
}
