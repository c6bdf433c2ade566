/*
 * Wires AddVideoActivity's upload screen: the count text, progress bar, success and info rows,
 * upload image, message, time, speed and exit texts, plus three click sources. The cancel-submit
 * button, the re-upload icon and one more view found by a numeric id all call the same onClick
 * with the tapped view, so onClick must branch on that view. unbind nulls the eleven fields and
 * detaches all three listeners.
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

public class AddVideoActivity_ViewBinding implements Unbinder {
  private AddVideoActivity target;

  /**
   * Holds the third click view, which has no field on the activity; kept only so unbind can remove
   * its listener.
   */
  private View view7f0903ad;

  private View viewIvReUpload;

  private View viewBtnCancelSubmit;

  public AddVideoActivity_ViewBinding(AddVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddVideoActivity_ViewBinding(final AddVideoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // Found once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.btnCancelSubmit, "field 'btnCancelSubmit' and method 'onClick'");
    target.btnCancelSubmit = Utils.castView(view, R.id.btnCancelSubmit, "field 'btnCancelSubmit'", Button.class);
    viewBtnCancelSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reUpload, "field 'iv_reUpload' and method 'onClick'");
    target.iv_reUpload = Utils.castView(view, R.id.iv_reUpload, "field 'iv_reUpload'", ImageView.class);
    viewIvReUpload = view;
    // Like the other two, this listener forwards to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are field-only and get no listener.
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.ll_uploadSuccess = Utils.findRequiredViewAsType(source, R.id.ll_uploadSuccess, "field 'll_uploadSuccess'", LinearLayout.class);
    target.iv_uploadImage = Utils.findRequiredViewAsType(source, R.id.iv_uploadImage, "field 'iv_uploadImage'", ImageView.class);
    target.tv_uploadMsg = Utils.findRequiredViewAsType(source, R.id.tv_uploadMsg, "field 'tv_uploadMsg'", TextView.class);
    target.uploadInfoLl = Utils.findRequiredViewAsType(source, R.id.uploadInfoLl, "field 'uploadInfoLl'", LinearLayout.class);
    target.uploadTimeTv = Utils.findRequiredViewAsType(source, R.id.uploadTimeTv, "field 'uploadTimeTv'", TextView.class);
    target.uploadSpeedTv = Utils.findRequiredViewAsType(source, R.id.uploadSpeedTv, "field 'uploadSpeedTv'", TextView.class);
    target.tv_exitUpload = Utils.findRequiredViewAsType(source, R.id.tv_exitUpload, "field 'tv_exitUpload'", TextView.class);
    // Looked up by a raw numeric id instead of an R.id constant; the layout must still hold a view
    // with that id or this throws.
    view = Utils.findRequiredView(source, 2131297197, "method 'onClick'");
    view7f0903ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.btnCancelSubmit = null;
    target.iv_reUpload = null;
    target.pb_progress = null;
    target.ll_uploadSuccess = null;
    target.iv_uploadImage = null;
    target.tv_uploadMsg = null;
    target.uploadInfoLl = null;
    target.uploadTimeTv = null;
    target.uploadSpeedTv = null;
    target.tv_exitUpload = null;

    // A listener is removed for each of the three click views; the field-only views need no such
    // step.
    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
    viewIvReUpload.setOnClickListener(null);
    viewIvReUpload = null;
    viewBtnCancelSubmit.setOnClickListener(null);
    viewBtnCancelSubmit = null;
  }
}
