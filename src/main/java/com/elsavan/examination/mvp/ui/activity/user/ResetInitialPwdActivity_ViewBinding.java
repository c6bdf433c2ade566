/*
 * Connects ResetInitialPwdActivity's fields to views in its layout and sends taps on the two cover
 * icons and the confirm button to the activity's single onViewClicked handler. The constructor
 * looks up each view by id in the source view and stores it on the target. For the clickable views
 * it also keeps the view so that unbind can detach the listener later. unbind must be called at
 * most once: it nulls the target's fields and removes the three click listeners.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class ResetInitialPwdActivity_ViewBinding implements Unbinder {
  private ResetInitialPwdActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the target's own field for the view
   * is cleared separately.
   */
  private View pwdCoverView;
  private View confirmInitView;
  private View confirmPwdCoverView;

  public ResetInitialPwdActivity_ViewBinding(ResetInitialPwdActivity target) {
    // When only an activity is given, the window's decor view is the root that every id is
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  public ResetInitialPwdActivity_ViewBinding(final ResetInitialPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.cbLetter = Utils.findRequiredViewAsType(source, R.id.cbLetter, "field 'cbLetter'", CheckBox.class);
    target.cbNumber = Utils.findRequiredViewAsType(source, R.id.cbNumber, "field 'cbNumber'", CheckBox.class);
    target.cbLength = Utils.findRequiredViewAsType(source, R.id.cbLength, "field 'cbLength'", CheckBox.class);
    // findRequiredView throws if the id is absent, so a layout that lacks any of these views fails
    // here at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.ivPwdCover, "field 'ivPwdCover' and method 'onViewClicked'");
    target.ivPwdCover = Utils.castView(view, R.id.ivPwdCover, "field 'ivPwdCover'", ImageView.class);
    pwdCoverView = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until its reset
    // runs on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirmInit, "field 'btnConfirmInit' and method 'onViewClicked'");
    target.btnConfirmInit = Utils.castView(view, R.id.btnConfirmInit, "field 'btnConfirmInit'", Button.class);
    confirmInitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivConfirmPwdCover, "field 'ivConfirmPwdCover' and method 'onViewClicked'");
    target.ivConfirmPwdCover = Utils.castView(view, R.id.ivConfirmPwdCover, "field 'ivConfirmPwdCover'", ImageView.class);
    confirmPwdCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetInitialPwdActivity target = this.target;
    // A second call to unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.cbLetter = null;
    target.cbNumber = null;
    target.cbLength = null;
    target.ivPwdCover = null;
    target.btnConfirmInit = null;
    target.etConfirmPwd = null;
    target.ivConfirmPwdCover = null;

    pwdCoverView.setOnClickListener(null);
    pwdCoverView = null;
    confirmInitView.setOnClickListener(null);
    confirmInitView = null;
    confirmPwdCoverView.setOnClickListener(null);
    confirmPwdCoverView = null;
  }
}
