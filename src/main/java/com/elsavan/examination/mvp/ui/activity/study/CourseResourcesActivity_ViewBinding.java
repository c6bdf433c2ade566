/*
 * Binds CourseResourcesActivity's tab layout, view pager and selector image by id, and fails at
 * once when one is missing or has another type. The one-argument constructor searches the window's
 * decor view. There are no click listeners here, so unbind only clears the target reference and
 * the three fields.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;

public class CourseResourcesActivity_ViewBinding implements Unbinder {
  private CourseResourcesActivity target;

  @UiThread
  public CourseResourcesActivity_ViewBinding(CourseResourcesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseResourcesActivity_ViewBinding(CourseResourcesActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.vpExam = Utils.findRequiredViewAsType(source, R.id.vpExam, "field 'vpExam'", ViewPager.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseResourcesActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpExam = null;
    target.ivSelector = null;
  }
}
