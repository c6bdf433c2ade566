/*
 * Looks up the single tvSecondName TextView of a PublicChildCategoryAdapter.ViewHolder by id when
 * constructed, and nulls it again in unbind.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class PublicChildCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PublicChildCategoryAdapter.ViewHolder target;

  public PublicChildCategoryAdapter$ViewHolder_ViewBinding(PublicChildCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tvSecondName, "field 'tvSecondName'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicChildCategoryAdapter.ViewHolder target = this.target;
    // unbind can run once; a repeat finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecondName = null;
  }
}
