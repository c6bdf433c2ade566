/*
 * Fills eight view fields of CourseDetailActivity from its layout and sends taps on the start
 * button and the back icon to the same onViewClicked(View), which receives the tapped view to tell
 * them apart. The constructor does all binding at once and unbind reverses it, clearing the fields
 * and both listeners; unbind may run only once.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.player.IFlyVideo;
import com.google.android.material.tabs.TabLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  private View viewIvBack;

  private View viewBtnStart;

  /**
   * Searches the whole window from its decor view; any of these ids missing there makes
   * findRequiredView throw instead of leaving a field null.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // topNav is kept as a plain View, so no type check is done for it.
    target.topNav = Utils.findRequiredView(source, R.id.topNav, "field 'topNav'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.myPlayer = Utils.findRequiredViewAsType(source, R.id.myPlayer, "field 'myPlayer'", IFlyVideo.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    // The start button is found once and used twice: cast into the btnStart field and kept in
    // viewBtnStart so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.courseContainer = Utils.findRequiredViewAsType(source, R.id.courseContainer, "field 'courseContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topNav = null;
    target.viewpager = null;
    target.myPlayer = null;
    target.ivCover = null;
    target.btnStart = null;
    target.tabLayout = null;
    target.tvPageTitle = null;
    target.courseContainer = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
