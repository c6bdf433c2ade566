/*
 * Finds MainLearningFragment's search text, selector image, refresh layout, empty view with its
 * hint and image, and RecyclerView. Clicks on both the search text and the selector go to the one
 * onViewClicked(View) method. unbind nulls every field, detaches both click listeners, and can run
 * only once per binding.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainLearningFragment_ViewBinding implements Unbinder {
  private MainLearningFragment target;

  /**
   * The two clickable views are held apart from the fragment's fields so their listeners can still
   * be removed after those fields are nulled.
   */
  private View viewTvSearch;

  private View viewIvSelector;

  public MainLearningFragment_ViewBinding(final MainLearningFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so the fragment's single handler receives which of
        // the two views was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelector, "field 'ivSelector' and method 'onViewClicked'");
    target.ivSelector = Utils.castView(view, R.id.ivSelector, "field 'ivSelector'", ImageView.class);
    viewIvSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // emptyView is bound as a plain View, with no type check.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.defaultHint = Utils.findRequiredViewAsType(source, R.id.defaultHint, "field 'defaultHint'", TextView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.ivNodata, "field 'ivNodata'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainLearningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.ivSelector = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.defaultHint = null;
    target.ivNodata = null;
    target.recyclerView = null;

    // The listeners are removed through the saved views, because the fragment's matching fields
    // were already cleared above.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvSelector.setOnClickListener(null);
    viewIvSelector = null;
  }
}
