/*
 * Binds a MainExamFragment's tab bar, pager and selector icon by id, and routes debounced taps on
 * the icon to onViewClicked. unbind releases all of it and throws if called twice.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;

public class MainExamFragment_ViewBinding implements Unbinder {
  private MainExamFragment target;

  private View viewIvPastSelector;

  public MainExamFragment_ViewBinding(final MainExamFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    View view;
    // The icon is both a field and the click target, so it is looked up once, cast for the field,
    // and kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ivPastSelector, "field 'ivPastSelector' and method 'onViewClicked'");
    target.ivPastSelector = Utils.castView(view, R.id.ivPastSelector, "field 'ivPastSelector'", ImageView.class);
    viewIvPastSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.vpExam = Utils.findRequiredViewAsType(source, R.id.vpExam, "field 'vpExam'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivPastSelector = null;
    target.vpExam = null;

    // Detaching the listener drops the hold that its captured target gives it on the fragment.
    viewIvPastSelector.setOnClickListener(null);
    viewIvPastSelector = null;
  }
}
