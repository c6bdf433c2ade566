/*
 * Binds the face verification screen. The camera view, a take-photo button, a cancel text and a
 * time hint are looked up by id into the activity's fields. The button's clicks call takePhoto,
 * and the cancel text's clicks call tv_cancleVerify. unbind clears those fields and listeners and
 * throws if called twice.
 */
package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

import io.fotoapparat.view.CameraView;

public class FaceVerifyActivity_ViewBinding implements Unbinder {
  private FaceVerifyActivity target;

  private View btnTakePhotoView;

  private View tvCancleVerifyView;

  /**
   * Searches from the window's decor view, so the layout must already be set before binding.
   */
  public FaceVerifyActivity_ViewBinding(FaceVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceVerifyActivity_ViewBinding(final FaceVerifyActivity target, View source) {
    this.target = target;

    View view;
    // The camera view is bound as the library's CameraView type, and any other view class at that
    // id makes the lookup throw.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.btn_takePhoto, "field 'btn_takePhoto' and method 'takePhoto'");
    target.btn_takePhoto = Utils.castView(view, R.id.btn_takePhoto, "field 'btn_takePhoto'", Button.class);
    btnTakePhotoView = view;
    // Clicks are debounced, so a quick double tap calls takePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancleVerify, "field 'tv_cancleVerify' and method 'tv_cancleVerify'");
    target.tv_cancleVerify = Utils.castView(view, R.id.tv_cancleVerify, "field 'tv_cancleVerify'", TextView.class);
    tvCancleVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancleVerify();
      }
    });
    target.tv_timeHint = Utils.findRequiredViewAsType(source, R.id.tv_timeHint, "field 'tv_timeHint'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.btn_takePhoto = null;
    target.tv_cancleVerify = null;
    target.tv_timeHint = null;

    // Each anonymous listener holds the activity, so detaching them keeps the views from
    // referencing it after unbind.
    btnTakePhotoView.setOnClickListener(null);
    btnTakePhotoView = null;
    tvCancleVerifyView.setOnClickListener(null);
    tvCancleVerifyView = null;
  }
}
