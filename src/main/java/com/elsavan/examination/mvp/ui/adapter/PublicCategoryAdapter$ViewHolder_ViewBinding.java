/*
 * Attaches the department text, selection indicator and divider views of a
 * PublicCategoryAdapter.ViewHolder by id, and releases them in unbind. Only tvDepartment is cast
 * to TextView; the other two stay plain Views.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class PublicCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicCategoryAdapter.ViewHolder target;

  public PublicCategoryAdapter$ViewHolder_ViewBinding(PublicCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    PublicCategoryAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartment = null;
    target.indicator = null;
    target.divider = null;
  }
}
