/*
 * Binds the ListView field of HonestyRecordActivity to the view with id lv_honestyRecordList and
 * clears it again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails when that view is missing or has another type, and a second unbind
 * throws.
 */
package com.elsavan.examination.mvp.ui.activity.honesty;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class HonestyRecordActivity_ViewBinding implements Unbinder {
  private HonestyRecordActivity target;

  public HonestyRecordActivity_ViewBinding(HonestyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HonestyRecordActivity_ViewBinding(HonestyRecordActivity target, View source) {
    this.target = target;

    target.lv_honestyRecordList = Utils.findRequiredViewAsType(source, R.id.lv_honestyRecordList, "field 'lv_honestyRecordList'", ListView.class);
  }

  @Override
  public void unbind() {
    HonestyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_honestyRecordList = null;
  }
}
