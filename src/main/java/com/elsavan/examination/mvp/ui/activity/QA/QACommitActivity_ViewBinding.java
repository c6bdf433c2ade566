/*
 * Connects a QACommitActivity to the views of its inflated layout, and later unbinds them. The
 * constructor finds each required view by id under the source view, casts it to the declared type
 * and stores it in the activity's fields. The two commit buttons also get click listeners that
 * forward to the activity's onViewClicked. Their views are kept here so unbind can detach those
 * listeners. unbind may run only once per binding, after construction.
 */
package com.elsavan.examination.mvp.ui.activity.QA;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class QACommitActivity_ViewBinding implements Unbinder {
  private QACommitActivity target;

  private View btnAnonymousCommitView;
  private View btnCommitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public QACommitActivity_ViewBinding(QACommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QACommitActivity_ViewBinding(final QACommitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the source tree or the view has
    // another type; the quoted text only names the field in that error.
    target.lvQa = Utils.findRequiredViewAsType(source, R.id.lvQa, "field 'lvQa'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnAnonymousCommit, "field 'btnAnonymousCommit' and method 'onViewClicked'");
    target.btnAnonymousCommit = Utils.castView(view, R.id.btnAnonymousCommit, "field 'btnAnonymousCommit'", Button.class);
    btnAnonymousCommitView = view;
    // The debouncing listener drops a rapid repeat click, so one tap reaches onViewClicked once,
    // with the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNavHome = Utils.findRequiredViewAsType(source, R.id.ivNavHome, "field 'ivNavHome'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRightDetail = Utils.findRequiredViewAsType(source, R.id.tvRightDetail, "field 'tvRightDetail'", TextView.class);
    target.llCommit = Utils.findRequiredViewAsType(source, R.id.llCommit, "field 'llCommit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QACommitActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvQa = null;
    target.btnAnonymousCommit = null;
    target.btnCommit = null;
    target.ivNavHome = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRightDetail = null;
    target.llCommit = null;

    // Detaching the listeners drops the anonymous classes that refer to the activity from the
    // button views.
    btnAnonymousCommitView.setOnClickListener(null);
    btnAnonymousCommitView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
