/*
 * Binds LoginActivity's layout to its fields and click handling. The constructor finds each view
 * by id, checks its type, and assigns it to the matching field on the target. Nine clickable views
 * get a listener that forwards the clicked view to LoginActivity.onViewClicked, which picks the
 * action by view id. unbind reverses this: it nulls the target's fields, detaches the listeners,
 * and drops its own references.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. A second call to unbind detects this and throws.
   */
  private LoginActivity target;

  /**
   * A reference to each clickable view is kept here as well, so unbind can still remove the
   * listeners after the target's fields are nulled.
   */
  private View viewRlSchool1;

  private View viewRlSchool2;

  private View viewBtnLogin;

  private View viewImgCode;

  private View viewIvRefresh;

  private View viewIvClearInput;

  private View viewTvFailCode;

  private View viewBtnSwitchServer;

  private View viewIvNumPwdCover;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.rlSchool1, "field 'rlSchool1' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is assigned.
    target.rlSchool1 = Utils.castView(view, R.id.rlSchool1, "field 'rlSchool1'", RelativeLayout.class);
    viewRlSchool1 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. Clicks that pass are forwarded to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step through
    // findRequiredViewAsType.
    target.tvSchool1 = Utils.findRequiredViewAsType(source, R.id.tvSchool1, "field 'tvSchool1'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.rlSchool2, "field 'rlSchool2' and method 'onViewClicked'");
    target.rlSchool2 = Utils.castView(view, R.id.rlSchool2, "field 'rlSchool2'", RelativeLayout.class);
    viewRlSchool2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSchool2 = Utils.findRequiredViewAsType(source, R.id.tvSchool2, "field 'tvSchool2'", CheckedTextView.class);
    // The divider is stored as a plain View, so no cast is needed.
    target.schoolDivider = Utils.findRequiredView(source, R.id.schoolDivider, "field 'schoolDivider'");
    target.et_sfzh = Utils.findRequiredViewAsType(source, R.id.et_sfzh, "field 'et_sfzh'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCode, "field 'imgCode' and method 'onViewClicked'");
    target.imgCode = Utils.castView(view, R.id.imgCode, "field 'imgCode'", ImageView.class);
    viewImgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etImgCode = Utils.findRequiredViewAsType(source, R.id.etImgCode, "field 'etImgCode'", EditText.class);
    target.tvForgetHint = Utils.findRequiredViewAsType(source, R.id.tvForgetHint, "field 'tvForgetHint'", TextView.class);
    target.llImgCode = Utils.findRequiredViewAsType(source, R.id.llImgCode, "field 'llImgCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClearInput, "field 'ivClearInput' and method 'onViewClicked'");
    target.ivClearInput = Utils.castView(view, R.id.ivClearInput, "field 'ivClearInput'", ImageView.class);
    viewIvClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFailCode, "field 'tvFailCode' and method 'onViewClicked'");
    target.tvFailCode = Utils.castView(view, R.id.tvFailCode, "field 'tvFailCode'", TextView.class);
    viewTvFailCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Wired like the other clickable views even though initEdit hides this button.
    view = Utils.findRequiredView(source, R.id.btnSwitchServer, "field 'btnSwitchServer' and method 'onViewClicked'");
    target.btnSwitchServer = Utils.castView(view, R.id.btnSwitchServer, "field 'btnSwitchServer'", Button.class);
    viewBtnSwitchServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNumPwdCover, "field 'ivNumPwdCover' and method 'onViewClicked'");
    target.ivNumPwdCover = Utils.castView(view, R.id.ivNumPwdCover, "field 'ivNumPwdCover'", ImageView.class);
    viewIvNumPwdCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails fast if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call finds it null.
    this.target = null;

    // Nulls every bound field so the activity keeps no references to the views after unbinding.
    target.rlSchool1 = null;
    target.tvSchool1 = null;
    target.rlSchool2 = null;
    target.tvSchool2 = null;
    target.schoolDivider = null;
    target.et_sfzh = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.imgCode = null;
    target.etImgCode = null;
    target.tvForgetHint = null;
    target.llImgCode = null;
    target.ivRefresh = null;
    target.ivClearInput = null;
    target.tvFailCode = null;
    target.btnSwitchServer = null;
    target.ivNumPwdCover = null;

    // Removes each listener from its view, because every listener holds the target, and then drops
    // the view reference.
    viewRlSchool1.setOnClickListener(null);
    viewRlSchool1 = null;
    viewRlSchool2.setOnClickListener(null);
    viewRlSchool2 = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewIvClearInput.setOnClickListener(null);
    viewIvClearInput = null;
    viewTvFailCode.setOnClickListener(null);
    viewTvFailCode = null;
    viewBtnSwitchServer.setOnClickListener(null);
    viewBtnSwitchServer = null;
    viewIvNumPwdCover.setOnClickListener(null);
    viewIvNumPwdCover = null;
  }
}
