/*
 * Connects TestTaskDetailActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, casts it to the field's type and assigns it to the activity.
 * Four clickable views are routed to onViewClicked through debouncing listeners. unbind reverses
 * this: it nulls every field and removes every listener.
 */
package com.elsavan.examination.mvp.ui.activity.test;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.htmltext.HtmlTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TestTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds it null and throws.
   */
  private TestTaskDetailActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners. The two close
   * icons have no field in the activity, so these are their only references.
   */
  private View btnStartPracticeView;

  private View tvPracticeRankView;

  private View ivCloseView;

  private View ivNetHintCloseView;

  public TestTaskDetailActivity_ViewBinding(TestTaskDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TestTaskDetailActivity_ViewBinding(final TestTaskDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if the id is missing
    // from the layout or the view has another type.
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.llWarning, "field 'llWarning'", LinearLayout.class);
    target.tvNetHint = Utils.findRequiredViewAsType(source, R.id.tvNetHint, "field 'tvNetHint'", TextView.class);
    target.llNetHint = Utils.findRequiredViewAsType(source, R.id.llNetHint, "field 'llNetHint'", LinearLayout.class);
    target.tvPracticeName = Utils.findRequiredViewAsType(source, R.id.tvPracticeName, "field 'tvPracticeName'", TextView.class);
    target.tvPracticeTime = Utils.findRequiredViewAsType(source, R.id.tvPracticeTime, "field 'tvPracticeTime'", HtmlTextView.class);
    target.tvPracticeDur = Utils.findRequiredViewAsType(source, R.id.tvPracticeDur, "field 'tvPracticeDur'", HtmlTextView.class);
    target.tvPracticeCount = Utils.findRequiredViewAsType(source, R.id.tvPracticeCount, "field 'tvPracticeCount'", HtmlTextView.class);
    target.tvPracticeTimes = Utils.findRequiredViewAsType(source, R.id.tvPracticeTimes, "field 'tvPracticeTimes'", HtmlTextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.llNote, "field 'llNote'", LinearLayout.class);
    target.tvLastTimes = Utils.findRequiredViewAsType(source, R.id.tvLastTimes, "field 'tvLastTimes'", HtmlTextView.class);
    target.tvLastScore = Utils.findRequiredViewAsType(source, R.id.tvLastScore, "field 'tvLastScore'", HtmlTextView.class);
    View view;
    // Views that are both a field and a click target are first found untyped, then cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btnStartPractice, "field 'btnStartPractice' and method 'onViewClicked'");
    target.btnStartPractice = Utils.castView(view, R.id.btnStartPractice, "field 'btnStartPractice'", Button.class);
    btnStartPracticeView = view;
    // Debounced, so a rapid second click is ignored before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPracticeRank, "field 'tvPracticeRank' and method 'onViewClicked'");
    target.tvPracticeRank = Utils.castView(view, R.id.tvPracticeRank, "field 'tvPracticeRank'", TextView.class);
    tvPracticeRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout's id is refreshLayout1, but it is bound to the field named refreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout1, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This view and the one below are click targets only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNetHintClose, "method 'onViewClicked'");
    ivNetHintCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is what lets the activity's null checks on refreshLayout and llNetHint
    // skip late network callbacks.
    target.tvWarning = null;
    target.llWarning = null;
    target.tvNetHint = null;
    target.llNetHint = null;
    target.tvPracticeName = null;
    target.tvPracticeTime = null;
    target.tvPracticeDur = null;
    target.tvPracticeCount = null;
    target.tvPracticeTimes = null;
    target.llNote = null;
    target.tvLastTimes = null;
    target.tvLastScore = null;
    target.btnStartPractice = null;
    target.tvPracticeRank = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    btnStartPracticeView.setOnClickListener(null);
    btnStartPracticeView = null;
    tvPracticeRankView.setOnClickListener(null);
    tvPracticeRankView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivNetHintCloseView.setOnClickListener(null);
    ivNetHintCloseView = null;
  }
}
