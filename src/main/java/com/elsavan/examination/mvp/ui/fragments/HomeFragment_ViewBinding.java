/*
 * Connects the views of a HomeFragment layout to the fragment's fields and routes taps on eleven
 * views to its onViewClicked method. The constructor looks up each view by id in the given root,
 * writes the typed result into the fragment, and keeps every clickable view in its own field.
 * unbind later removes those listeners and clears the fragment's fields. The binding holds the
 * fragment until unbind, which may run only once per instance.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.WrapContentHeightViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value marks the binding as
   * already released.
   */
  private HomeFragment target;

  /**
   * Each of these view fields holds a clicked view only so unbind can detach its listener; apart
   * from tv_watchVideo, none of these views is written into the fragment.
   */
  private View viewWatchVideo;

  private View viewCurrentExam;

  private View viewPassExam;

  private View viewCourse;

  private View viewQA;

  private View viewTodo;

  private View viewMore;

  private View viewSearch;

  private View viewOfficialChinese;

  private View viewEnglish;

  private View viewScan;

  /**
   * A missing id makes the lookup throw, and the description text names the field or method in
   * that error. Because binding runs top to bottom, a failure partway leaves the earlier fragment
   * fields already set.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.tabVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'tabVp'", WrapContentHeightViewPager.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", LinearLayout.class);
    target.tvTodoCount = Utils.findRequiredViewAsType(source, R.id.tvTodoCount, "field 'tvTodoCount'", TextView.class);
    target.tvExamCount = Utils.findRequiredViewAsType(source, R.id.tvExamCount, "field 'tvExamCount'", TextView.class);
    target.tvPassExamCount = Utils.findRequiredViewAsType(source, R.id.tvPassExamCount, "field 'tvPassExamCount'", TextView.class);
    target.tvQACount = Utils.findRequiredViewAsType(source, R.id.tvQACount, "field 'tvQACount'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The local view is reused for each clickable id in turn, so it is saved into a private field
    // before the next lookup overwrites it.
    View view;
    // tv_watchVideo is the only view that is both a fragment field and a click target, so it is
    // found untyped once, cast for the field, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_watchVideo, "field 'tv_watchVideo' and method 'onViewClicked'");
    target.tv_watchVideo = Utils.castView(view, R.id.tv_watchVideo, "field 'tv_watchVideo'", TextView.class);
    viewWatchVideo = view;
    // DebouncingOnClickListener calls doClick for a tap but drops further taps that arrive before
    // its reset is posted back on the main thread, so a quick double tap reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, and that view is onViewClicked's only way to
        // tell the eleven targets apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCurrentExam, "method 'onViewClicked'");
    viewCurrentExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassExam, "method 'onViewClicked'");
    viewPassExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCourse, "method 'onViewClicked'");
    viewCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQA, "method 'onViewClicked'");
    viewQA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taps are taken on flTodo, while tvTodoCount above is bound only as a field.
    view = Utils.findRequiredView(source, R.id.flTodo, "method 'onViewClicked'");
    viewTodo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOfficialChinese, "method 'onViewClicked'");
    viewOfficialChinese = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnglish, "method 'onViewClicked'");
    viewEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views of the layout being
    // released.
    target.banner = null;
    target.tabLayout = null;
    target.tabVp = null;
    target.infoContainer = null;
    target.tvTodoCount = null;
    target.tvExamCount = null;
    target.tvPassExamCount = null;
    target.tvQACount = null;
    target.refreshLayout = null;
    target.tv_watchVideo = null;

    // Each anonymous listener captures the fragment, so a view that outlived the binding with its
    // listener still attached would keep the fragment reachable.
    viewWatchVideo.setOnClickListener(null);
    viewWatchVideo = null;
    viewCurrentExam.setOnClickListener(null);
    viewCurrentExam = null;
    viewPassExam.setOnClickListener(null);
    viewPassExam = null;
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewQA.setOnClickListener(null);
    viewQA = null;
    viewTodo.setOnClickListener(null);
    viewTodo = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewOfficialChinese.setOnClickListener(null);
    viewOfficialChinese = null;
    viewEnglish.setOnClickListener(null);
    viewEnglish = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
