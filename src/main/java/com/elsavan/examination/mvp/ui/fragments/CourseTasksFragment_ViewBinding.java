/*
 * Looks up CourseTasksFragment's list, refresh layout and empty-text view in the source view and
 * stores them in its fields; unbind nulls the same three fields.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CourseTasksFragment_ViewBinding implements Unbinder {
  private CourseTasksFragment target;

  public CourseTasksFragment_ViewBinding(CourseTasksFragment target, View source) {
    this.target = target;

    // The field lvStudyMap is bound to the view with id lvMyTask. Field and id names differ, so
    // renaming the id in the layout breaks this lookup even though the field name does not show
    // it.
    target.lvStudyMap = Utils.findRequiredViewAsType(source, R.id.lvMyTask, "field 'lvStudyMap'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTasksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvStudyMap = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
  }
}
