/*
 * Links VacationActivity's tabLayout and vpVacation fields to views found under a given root view,
 * and clears them again on unbind.
 */
package com.elsavan.examination.mvp.ui.activity.vacation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;

public class VacationActivity_ViewBinding implements Unbinder {
  private VacationActivity target;

  @UiThread
  public VacationActivity_ViewBinding(VacationActivity target) {
    // With no explicit root, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VacationActivity_ViewBinding(VacationActivity target, View source) {
    this.target = target;

    // Looks up the view by id and casts it. The quoted field name appears in the error thrown when
    // the view is missing or has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.vpVacation = Utils.findRequiredViewAsType(source, R.id.vpVacation, "field 'vpVacation'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VacationActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpVacation = null;
  }
}
