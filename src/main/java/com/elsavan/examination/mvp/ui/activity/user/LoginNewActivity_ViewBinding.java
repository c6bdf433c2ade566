/*
 * Binds LoginNewActivity's view fields to views found by id under a root view, and sends clicks on
 * the login button to the activity's onViewClicked; unbind undoes both. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must already be
 * set when binding runs. Every lookup is required, so a missing id or a view of the wrong type
 * fails during construction. unbind works only once: after the first call target is null, and a
 * second call throws.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  /**
   * Kept apart from the target's field because unbind nulls that field first and still needs this
   * view to remove the click listener.
   */
  private View btnLoginView;

  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searching from the decor view covers the whole window, not only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpLogin = Utils.findRequiredViewAsType(source, R.id.vpLogin, "field 'vpLogin'", ViewPager.class);
    View view;
    // The error text names both the field and the click method, so a failed lookup shows that the
    // click handler also depends on this id.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // A debouncing listener drops repeat clicks that come before the earlier click is handled, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvForgetHint = Utils.findRequiredViewAsType(source, R.id.tvForgetHint, "field 'tvForgetHint'", TextView.class);
    target.llImgCode = Utils.findRequiredViewAsType(source, R.id.llImgCode, "field 'llImgCode'", LinearLayout.class);
    target.etImgCode = Utils.findRequiredViewAsType(source, R.id.etImgCode, "field 'etImgCode'", EditText.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.imgCode, "field 'imgCode'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.tvCodeLogin = Utils.findRequiredViewAsType(source, R.id.tvCodeLogin, "field 'tvCodeLogin'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.flFun = Utils.findRequiredViewAsType(source, R.id.flFun, "field 'flFun'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpLogin = null;
    target.btnLogin = null;
    target.tvForgetHint = null;
    target.llImgCode = null;
    target.etImgCode = null;
    target.imgCode = null;
    target.ivRefresh = null;
    target.tvCodeLogin = null;
    target.tvForgetPwd = null;
    target.flFun = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // button no longer keeps the activity reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
