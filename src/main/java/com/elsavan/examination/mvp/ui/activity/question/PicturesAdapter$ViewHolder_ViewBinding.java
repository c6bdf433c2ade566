/*
 * Fills the four view fields of a PicturesAdapter.ViewHolder from a row's view tree when
 * constructed, and sets them back to null on unbind so the holder no longer holds those views.
 */
package com.elsavan.examination.mvp.ui.activity.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;

public class PicturesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicturesAdapter.ViewHolder target;

  public PicturesAdapter$ViewHolder_ViewBinding(PicturesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view found is not of the given class, so a layout mismatch shows up as soon as a row is
    // bound.
    target.flImageContent = Utils.findRequiredViewAsType(source, R.id.flImageContent, "field 'flImageContent'", FrameLayout.class);
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", RoundImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.llAddAction = Utils.findRequiredViewAsType(source, R.id.llAddAction, "field 'llAddAction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PicturesAdapter.ViewHolder target = this.target;
    // Reading target and then nulling it makes a second unbind fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flImageContent = null;
    target.imgItem = null;
    target.ivDelete = null;
    target.llAddAction = null;
  }
}
