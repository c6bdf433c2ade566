/*
 * Connects the six views of a QAListAdapter.ViewHolder: a type icon, name, author, validity and
 * status texts, and a detail icon. Each is looked up by id and cast to ImageView or TextView, and
 * unbind clears all six fields and the target reference.
 */
package com.elsavan.examination.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class QAListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QAListAdapter.ViewHolder target;

  public QAListAdapter$ViewHolder_ViewBinding(QAListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvQAName = Utils.findRequiredViewAsType(source, R.id.tvQAName, "field 'tvQAName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", TextView.class);
    target.tvQAStatus = Utils.findRequiredViewAsType(source, R.id.tvQAStatus, "field 'tvQAStatus'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.ivDetail, "field 'ivDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    QAListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw rather than touch the holder again.
    this.target = null;

    target.ivType = null;
    target.tvQAName = null;
    target.tvAuthor = null;
    target.tvValidity = null;
    target.tvQAStatus = null;
    target.ivDetail = null;
  }
}
