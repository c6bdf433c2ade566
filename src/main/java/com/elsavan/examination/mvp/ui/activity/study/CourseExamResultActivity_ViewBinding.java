/*
 * Connects CourseExamResultActivity's annotated fields and click handler to the views in its
 * layout. The constructor finds each view by id and fails if one is missing or has the wrong type.
 * It keeps the three clickable views and gives each a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this by clearing the target's fields, removing the
 * listeners and dropping the stored views, and it can run only once.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class CourseExamResultActivity_ViewBinding implements Unbinder {
  private CourseExamResultActivity target;

  private View btnAnalyseView;

  private View btnTryAgainView;

  private View ivBackView;

  @UiThread
  public CourseExamResultActivity_ViewBinding(CourseExamResultActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseExamResultActivity_ViewBinding(final CourseExamResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.ivResult, "field 'ivResult'", ImageView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.flExamResult = Utils.findRequiredViewAsType(source, R.id.flExamResult, "field 'flExamResult'", RelativeLayout.class);
    target.tvEncourage = Utils.findRequiredViewAsType(source, R.id.tvEncourage, "field 'tvEncourage'", TextView.class);
    // The view found here serves both as the btnAnalyse field and as the click source. Keeping a
    // separate reference lets unbind remove the listener after the field has been nulled.
    view = Utils.findRequiredView(source, R.id.btnAnalyse, "field 'btnAnalyse' and method 'onViewClicked'");
    target.btnAnalyse = Utils.castView(view, R.id.btnAnalyse, "field 'btnAnalyse'", Button.class);
    btnAnalyseView = view;
    // The debouncing listener filters rapid repeat clicks, then passes the clicked view to
    // onViewClicked, where its id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTryAgain, "field 'btnTryAgain' and method 'onViewClicked'");
    target.btnTryAgain = Utils.castView(view, R.id.btnTryAgain, "field 'btnTryAgain'", Button.class);
    btnTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack has no field, so only the view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseExamResultActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvPoints = null;
    target.tvScore = null;
    target.flExamResult = null;
    target.tvEncourage = null;
    target.btnAnalyse = null;
    target.btnTryAgain = null;

    btnAnalyseView.setOnClickListener(null);
    btnAnalyseView = null;
    btnTryAgainView.setOnClickListener(null);
    btnTryAgainView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
