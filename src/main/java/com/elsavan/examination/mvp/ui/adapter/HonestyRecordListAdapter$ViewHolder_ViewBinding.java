/*
 * Fills and clears the two image fields of a HonestyRecordListAdapter.ViewHolder. The constructor
 * looks up both ImageViews in the row view by id and stores them on the holder; unbind sets them
 * back to null.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class HonestyRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call, which clears it.
   */
  private HonestyRecordListAdapter.ViewHolder target;

  public HonestyRecordListAdapter$ViewHolder_ViewBinding(HonestyRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_recordImg1 = Utils.findRequiredViewAsType(source, R.id.iv_recordImg1, "field 'iv_recordImg1'", ImageView.class);
    target.iv_recordImg2 = Utils.findRequiredViewAsType(source, R.id.iv_recordImg2, "field 'iv_recordImg2'", ImageView.class);
  }

  @Override
  public void unbind() {
    HonestyRecordListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_recordImg1 = null;
    target.iv_recordImg2 = null;
  }
}
