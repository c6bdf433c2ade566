/*
 * Stores StudyMapFragment's list, condition LinearLayout, empty-text view and refresh layout,
 * found by id in the source view, in its fields, and clears them in unbind.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyMapFragment_ViewBinding implements Unbinder {
  private StudyMapFragment target;

  public StudyMapFragment_ViewBinding(StudyMapFragment target, View source) {
    this.target = target;

    // As in the course-task binding, lvStudyMap is taken from the id lvMyTask. The names differ,
    // so this fragment's layout must use that id.
    target.lvStudyMap = Utils.findRequiredViewAsType(source, R.id.lvMyTask, "field 'lvStudyMap'", ListView.class);
    target.llCondition = Utils.findRequiredViewAsType(source, R.id.llCondition, "field 'llCondition'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudyMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null marks the binding as spent.
    this.target = null;

    target.lvStudyMap = null;
    target.llCondition = null;
    target.tvEmpty = null;
    target.refreshLayout = null;
  }
}
