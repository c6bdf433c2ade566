/*
 * Binds the back icon, page title, two category lists and the flAll frame of
 * PublicSelectorActivity, and routes taps on the back icon and on flAll to one
 * onViewClicked(View), which gets the tapped view. ivBack and flAll are both stored as fields and
 * also kept here, so unbind can clear all five fields and then detach both listeners.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class PublicSelectorActivity_ViewBinding implements Unbinder {
  private PublicSelectorActivity target;

  private View viewIvBack;

  private View viewFlAll;

  public PublicSelectorActivity_ViewBinding(PublicSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicSelectorActivity_ViewBinding(final PublicSelectorActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error raised when the ivBack id
    // is absent points at both uses.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has been
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lvCategory, "field 'lvCategory'", ListView.class);
    target.lvChildCategory = Utils.findRequiredViewAsType(source, R.id.lvChildCategory, "field 'lvChildCategory'", ListView.class);
    view = Utils.findRequiredView(source, R.id.flAll, "field 'flAll' and method 'onViewClicked'");
    target.flAll = Utils.castView(view, R.id.flAll, "field 'flAll'", FrameLayout.class);
    viewFlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublicSelectorActivity target = this.target;
    // this.target is nulled first, so calling unbind twice throws here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPageTitle = null;
    target.lvCategory = null;
    target.lvChildCategory = null;
    target.flAll = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlAll.setOnClickListener(null);
    viewFlAll = null;
  }
}
