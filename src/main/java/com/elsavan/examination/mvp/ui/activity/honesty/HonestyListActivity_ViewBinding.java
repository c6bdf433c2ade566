/*
 * Binds the honesty list and its empty-state text onto HonestyListActivity and clears both in
 * unbind; nothing here listens for clicks.
 */
package com.elsavan.examination.mvp.ui.activity.honesty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class HonestyListActivity_ViewBinding implements Unbinder {
  private HonestyListActivity target;

  public HonestyListActivity_ViewBinding(HonestyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HonestyListActivity_ViewBinding(HonestyListActivity target, View source) {
    this.target = target;

    // Missing or mistyped views throw at bind time, not later on first use.
    target.lv_honestyList = Utils.findRequiredViewAsType(source, R.id.lv_honestyList, "field 'lv_honestyList'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    HonestyListActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_honestyList = null;
    target.tvEmpty = null;
  }
}
