/*
 * Binds the fragment's rvCategory field to the RecyclerView found by id in the given root view,
 * and clears that field again on unbind.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class CourseCategoryFragment_ViewBinding implements Unbinder {
  private CourseCategoryFragment target;

  @UiThread
  public CourseCategoryFragment_ViewBinding(CourseCategoryFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or is not a RecyclerView, so a layout without rvCategory fails
    // at binding time.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategory = null;
  }
}
