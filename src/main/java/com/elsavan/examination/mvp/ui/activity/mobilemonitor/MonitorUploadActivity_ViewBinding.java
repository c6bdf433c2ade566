/*
 * Connects MonitorUploadActivity's upload screen to its layout with Butter Knife. The constructor
 * finds thirteen views by id and stores them in the activity's fields. It routes clicks on the
 * exit text, re-upload image, cancel button and resubmit button to the activity's single onClick.
 * Each clickable view is also kept in this binding, so unbind can detach its listener after
 * clearing the activity's fields.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class MonitorUploadActivity_ViewBinding implements Unbinder {
  private MonitorUploadActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvExitUpload;

  private View viewIvReUpload;

  private View viewBtnRepeatSubmit;

  private View viewBtnCancelSubmit;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public MonitorUploadActivity_ViewBinding(MonitorUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitorUploadActivity_ViewBinding(final MonitorUploadActivity target, View source) {
    this.target = target;

    View view;
    target.ll_uploadSuccess = Utils.findRequiredViewAsType(source, R.id.ll_uploadSuccess, "field 'll_uploadSuccess'", LinearLayout.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // findRequiredView throws if the id is absent from the root, and its message names the field
    // and method.
    view = Utils.findRequiredView(source, R.id.tv_exitUpload, "field 'tv_exitUpload' and method 'onClick'");
    target.tv_exitUpload = Utils.castView(view, R.id.tv_exitUpload, "field 'tv_exitUpload'", TextView.class);
    viewTvExitUpload = view;
    // DebouncingOnClickListener lets one click through and drops further clicks until the main
    // thread has posted its reset, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which has to tell the views apart by their id.
        target.onClick(p0);
      }
    });
    target.tv_uploadMsg = Utils.findRequiredViewAsType(source, R.id.tv_uploadMsg, "field 'tv_uploadMsg'", TextView.class);
    target.tv_uploadTips = Utils.findRequiredViewAsType(source, R.id.tv_uploadTips, "field 'tv_uploadTips'", TextView.class);
    target.iv_uploadImage = Utils.findRequiredViewAsType(source, R.id.iv_uploadImage, "field 'iv_uploadImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_reUpload, "field 'iv_reUpload' and method 'onClick'");
    target.iv_reUpload = Utils.castView(view, R.id.iv_reUpload, "field 'iv_reUpload'", ImageView.class);
    viewIvReUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.uploadInfoLl = Utils.findRequiredViewAsType(source, R.id.uploadInfoLl, "field 'uploadInfoLl'", LinearLayout.class);
    target.uploadSpeedTv = Utils.findRequiredViewAsType(source, R.id.uploadSpeedTv, "field 'uploadSpeedTv'", TextView.class);
    target.uploadTimeTv = Utils.findRequiredViewAsType(source, R.id.uploadTimeTv, "field 'uploadTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancelSubmit, "field 'btnCancelSubmit' and method 'onClick'");
    target.btnCancelSubmit = Utils.castView(view, R.id.btnCancelSubmit, "field 'btnCancelSubmit'", Button.class);
    viewBtnCancelSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRepeatSubmit, "field 'btnRepeatSubmit' and method 'onClick'");
    target.btnRepeatSubmit = Utils.castView(view, R.id.btnRepeatSubmit, "field 'btnRepeatSubmit'", Button.class);
    viewBtnRepeatSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorUploadActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_uploadSuccess = null;
    target.pb_progress = null;
    target.tv_count = null;
    target.tv_exitUpload = null;
    target.tv_uploadMsg = null;
    target.tv_uploadTips = null;
    target.iv_uploadImage = null;
    target.iv_reUpload = null;
    target.uploadInfoLl = null;
    target.uploadSpeedTv = null;
    target.uploadTimeTv = null;
    target.btnCancelSubmit = null;
    target.btnRepeatSubmit = null;

    // The anonymous listeners capture the activity, so removing them lets the views stop
    // referencing it.
    viewTvExitUpload.setOnClickListener(null);
    viewTvExitUpload = null;
    viewIvReUpload.setOnClickListener(null);
    viewIvReUpload = null;
    viewBtnRepeatSubmit.setOnClickListener(null);
    viewBtnRepeatSubmit = null;
    viewBtnCancelSubmit.setOnClickListener(null);
    viewBtnCancelSubmit = null;
  }
}
