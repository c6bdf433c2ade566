/*
 * Binds PrivacyPageActivity's seven view fields by id under a root view. Clicks on the disagree,
 * agree and tips-entry views all go to the activity's single onViewClicked, which receives the
 * clicked view and switches on its id. The one-argument form searches the window's decor view.
 * Every lookup is required, so a missing id or a mismatched type fails during construction. unbind
 * clears the fields and listeners once and throws if it is called again.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class PrivacyPageActivity_ViewBinding implements Unbinder {
  private PrivacyPageActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the target's fields first and
   * still needs these references to remove the listeners.
   */
  private View tvDisagreeView;

  private View tvAgreeView;

  private View tvPrivacyTips1View;

  public PrivacyPageActivity_ViewBinding(PrivacyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPageActivity_ViewBinding(final PrivacyPageActivity target, View source) {
    this.target = target;

    target.tv_privacyTitle = Utils.findRequiredViewAsType(source, R.id.tv_privacyTitle, "field 'tv_privacyTitle'", TextView.class);
    target.tv_privacy_tips = Utils.findRequiredViewAsType(source, R.id.tv_privacy_tips, "field 'tv_privacy_tips'", TextView.class);
    target.ll_buttonView = Utils.findRequiredViewAsType(source, R.id.ll_buttonView, "field 'll_buttonView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tv_disagree' and method 'onViewClicked'");
    target.tv_disagree = Utils.castView(view, R.id.tv_disagree, "field 'tv_disagree'", TextView.class);
    tvDisagreeView = view;
    // Each listener forwards p0, the clicked view, so one handler serves all three ids. The
    // debouncing base drops a repeat click that comes before the earlier one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onViewClicked'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_titleView = Utils.findRequiredViewAsType(source, R.id.ll_titleView, "field 'll_titleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_tips1, "field 'tv_privacy_tips1' and method 'onViewClicked'");
    target.tv_privacy_tips1 = Utils.castView(view, R.id.tv_privacy_tips1, "field 'tv_privacy_tips1'", TextView.class);
    tvPrivacyTips1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_privacyTitle = null;
    target.tv_privacy_tips = null;
    target.ll_buttonView = null;
    target.tv_disagree = null;
    target.tv_agree = null;
    target.ll_titleView = null;
    target.tv_privacy_tips1 = null;

    // Clearing each listener drops the anonymous class's captured reference to the activity.
    tvDisagreeView.setOnClickListener(null);
    tvDisagreeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvPrivacyTips1View.setOnClickListener(null);
    tvPrivacyTips1View = null;
  }
}
