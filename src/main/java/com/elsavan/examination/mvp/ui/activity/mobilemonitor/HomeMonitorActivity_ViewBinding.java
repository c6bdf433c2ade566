/*
 * Binds HomeMonitorActivity's user name and tips texts plus three clickable views (exit, add-video
 * and watch-video) that all call onViewClicked with the tapped view. unbind nulls the five fields
 * and removes the three listeners, which is why each clickable view is also kept in its own
 * private field.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class HomeMonitorActivity_ViewBinding implements Unbinder {
  private HomeMonitorActivity target;

  private View viewTvExitApp;

  private View viewBtnAddVideo;

  private View viewTvWatchVideo;

  public HomeMonitorActivity_ViewBinding(HomeMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMonitorActivity_ViewBinding(final HomeMonitorActivity target, View source) {
    this.target = target;

    View view;
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    // Each clickable view is found once and stored twice: on the activity and here.
    view = Utils.findRequiredView(source, R.id.tv_exitApp, "field 'tv_exitApp' and method 'onViewClicked'");
    target.tv_exitApp = Utils.castView(view, R.id.tv_exitApp, "field 'tv_exitApp'", TextView.class);
    viewTvExitApp = view;
    // The shared handler can tell taps apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddVideo, "field 'btnAddVideo' and method 'onViewClicked'");
    // castView throws if this view is not a Button.
    target.btnAddVideo = Utils.castView(view, R.id.btnAddVideo, "field 'btnAddVideo'", Button.class);
    viewBtnAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_monitortips = Utils.findRequiredViewAsType(source, R.id.tv_monitortips, "field 'tv_monitortips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_watchVideo, "field 'tv_watchVideo' and method 'onViewClicked'");
    target.tv_watchVideo = Utils.castView(view, R.id.tv_watchVideo, "field 'tv_watchVideo'", TextView.class);
    viewTvWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMonitorActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userName = null;
    target.tv_exitApp = null;
    target.btnAddVideo = null;
    target.tv_monitortips = null;
    target.tv_watchVideo = null;

    // Clearing each listener releases the activity reference held by its anonymous class.
    viewTvExitApp.setOnClickListener(null);
    viewTvExitApp = null;
    viewBtnAddVideo.setOnClickListener(null);
    viewBtnAddVideo = null;
    viewTvWatchVideo.setOnClickListener(null);
    viewTvWatchVideo = null;
  }
}
