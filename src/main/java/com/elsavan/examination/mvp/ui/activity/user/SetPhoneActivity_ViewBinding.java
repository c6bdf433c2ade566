/*
 * Binds SetPhoneActivity's view fields to the views in its layout and routes clicks from the
 * get-code button, the save button and the back icon to the activity's one onViewClicked method.
 * The constructor finds each view by id, casts it to its widget type and stores it on the
 * activity. It also keeps its own reference to each clickable view, so unbind can clear the
 * activity's fields and still detach those listeners afterwards.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class SetPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a second unbind finds it null and throws.
   */
  private SetPhoneActivity target;

  /**
   * Held apart from target.btnGetCode so unbind can still remove the listener after it has nulled
   * the activity's fields.
   */
  private View btnGetCodeView;

  private View btnSavePhoneView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups below throw.
   */
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.etVerCode, "field 'etVerCode'", EditText.class);
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled;
    // all three listeners pass the clicked view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVerCode = Utils.findRequiredViewAsType(source, R.id.llVerCode, "field 'llVerCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSavePhone, "field 'btnSavePhone' and method 'onViewClicked'");
    target.btnSavePhone = Utils.castView(view, R.id.btnSavePhone, "field 'btnSavePhone'", Button.class);
    btnSavePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_phoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phoneTitle, "field 'tv_phoneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_changeHint = Utils.findRequiredViewAsType(source, R.id.ll_changeHint, "field 'll_changeHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerCode = null;
    target.btnGetCode = null;
    target.llVerCode = null;
    target.btnSavePhone = null;
    target.tv_phoneTitle = null;
    target.ivBack = null;
    target.ll_changeHint = null;

    // Listeners are detached through the saved view references, which are then dropped so the
    // views are no longer held.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSavePhoneView.setOnClickListener(null);
    btnSavePhoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
