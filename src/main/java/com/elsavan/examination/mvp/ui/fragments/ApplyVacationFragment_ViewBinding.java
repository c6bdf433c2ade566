/*
 * Fills the vacation-apply fragment's three text fields and commit button from the source view.
 * The button is wired to the fragment's onViewClicked through a debouncing listener. unbind clears
 * the fields and detaches that listener.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class ApplyVacationFragment_ViewBinding implements Unbinder {
  private ApplyVacationFragment target;

  /**
   * Kept so unbind can still remove the click listener after target.btnVacCommit has been nulled.
   */
  private View viewBtnVacCommit;

  public ApplyVacationFragment_ViewBinding(final ApplyVacationFragment target, View source) {
    this.target = target;

    View view;
    target.tvApprover = Utils.findRequiredViewAsType(source, R.id.tvApprover, "field 'tvApprover'", TextView.class);
    target.tvEditLeft = Utils.findRequiredViewAsType(source, R.id.tvEditLeft, "field 'tvEditLeft'", TextView.class);
    target.etVacationReason = Utils.findRequiredViewAsType(source, R.id.etVacationReason, "field 'etVacationReason'", EditText.class);
    // The button is found once as a plain View. That same instance gets the click listener and,
    // after castView checks its type, fills the Button field.
    view = Utils.findRequiredView(source, R.id.btnVacCommit, "field 'btnVacCommit' and method 'onViewClicked'");
    target.btnVacCommit = Utils.castView(view, R.id.btnVacCommit, "field 'btnVacCommit'", Button.class);
    viewBtnVacCommit = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyVacationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApprover = null;
    target.tvEditLeft = null;
    target.etVacationReason = null;
    target.btnVacCommit = null;

    // Removing the listener drops the button's reference to the anonymous class, which holds the
    // fragment.
    viewBtnVacCommit.setOnClickListener(null);
    viewBtnVacCommit = null;
  }
}
