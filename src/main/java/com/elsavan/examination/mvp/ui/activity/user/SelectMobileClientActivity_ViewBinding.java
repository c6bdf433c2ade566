/*
 * Binds SelectMobileClientActivity's three text views and routes taps on the exam and monitor
 * entries to its clickView method. The two entry views are kept only so that unbind can remove
 * their listeners. unbind clears the target's fields and throws if it is called a second time.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class SelectMobileClientActivity_ViewBinding implements Unbinder {
  private SelectMobileClientActivity target;

  private View rlEnterExamView;
  private View rlEnterMonitorView;

  public SelectMobileClientActivity_ViewBinding(SelectMobileClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMobileClientActivity_ViewBinding(final SelectMobileClientActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_isExamLogin = Utils.findRequiredViewAsType(source, R.id.tv_isExamLogin, "field 'tv_isExamLogin'", TextView.class);
    target.tv_isMonitorLogin = Utils.findRequiredViewAsType(source, R.id.tv_isMonitorLogin, "field 'tv_isMonitorLogin'", TextView.class);
    target.tv_examTips = Utils.findRequiredViewAsType(source, R.id.tv_examTips, "field 'tv_examTips'", TextView.class);
    // The entry layouts have no field on the activity. If the id is missing, findRequiredView
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.rl_enterExam, "method 'clickView'");
    rlEnterExamView = view;
    // Debouncing drops a second tap that arrives before the first one's reset has run, so a quick
    // double tap reaches clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterMonitor, "method 'clickView'");
    rlEnterMonitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMobileClientActivity target = this.target;
    // After this check the target is null, so any later call to unbind also throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_isExamLogin = null;
    target.tv_isMonitorLogin = null;
    target.tv_examTips = null;

    rlEnterExamView.setOnClickListener(null);
    rlEnterExamView = null;
    rlEnterMonitorView.setOnClickListener(null);
    rlEnterMonitorView = null;
  }
}
