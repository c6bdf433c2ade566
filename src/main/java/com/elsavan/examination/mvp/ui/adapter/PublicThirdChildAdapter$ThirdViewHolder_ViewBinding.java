/*
 * Looks up the tvThirdName TextView of a PublicThirdChildAdapter.ThirdViewHolder by id in the
 * constructor and nulls that field in unbind.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class PublicThirdChildAdapter$ThirdViewHolder_ViewBinding implements Unbinder {
  private PublicThirdChildAdapter.ThirdViewHolder target;

  public PublicThirdChildAdapter$ThirdViewHolder_ViewBinding(
      PublicThirdChildAdapter.ThirdViewHolder target, View source) {
    this.target = target;

    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tvThirdName, "field 'tvThirdName'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicThirdChildAdapter.ThirdViewHolder target = this.target;
    // A repeated unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThirdName = null;
  }
}
