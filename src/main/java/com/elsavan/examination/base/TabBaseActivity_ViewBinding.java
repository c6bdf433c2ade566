/*
 * Looks up TabBaseActivity's tab bar, pager and selector icon by id and writes them into its
 * fields, then sets them back to null on unbind.
 */
package com.elsavan.examination.base;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.google.android.material.tabs.TabLayout;

public class TabBaseActivity_ViewBinding implements Unbinder {
  private TabBaseActivity target;

  public TabBaseActivity_ViewBinding(TabBaseActivity target) {
    // With no explicit root, views are searched for under the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TabBaseActivity_ViewBinding(TabBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view has another type; the
    // quoted field name is used in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabBaseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.ivSelector = null;
  }
}
