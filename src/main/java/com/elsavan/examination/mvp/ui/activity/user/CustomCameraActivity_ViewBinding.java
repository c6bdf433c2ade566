/*
 * Connects CustomCameraActivity to its layout: it looks up each required view by id, stores typed
 * views in the activity's fields, and routes clicks on four buttons to clickButtons. unbind undoes
 * this once by clearing the fields and listeners.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

import io.fotoapparat.facedetector.view.RectanglesView;
import io.fotoapparat.view.CameraView;

public class CustomCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private CustomCameraActivity target;

  /**
   * This and the next three view references are kept only so that unbind can remove their
   * listeners.
   */
  private View tvTakePhotoView;

  private View tvCloseRegisterView;

  private View tvReTakePhotoView;

  private View tvUploadPhotoView;

  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_takePhoto, "field 'tv_takePhoto' and method 'clickButtons'");
    target.tv_takePhoto = Utils.castView(view, R.id.tv_takePhoto, "field 'tv_takePhoto'", TextView.class);
    tvTakePhotoView = view;
    // Forwards the clicked view to clickButtons, which chooses its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.rectanglesView = Utils.findRequiredViewAsType(source, R.id.rectanglesView, "field 'rectanglesView'", RectanglesView.class);
    target.ll_reTakePhotoOrUpload = Utils.findRequiredViewAsType(source, R.id.ll_reTakePhotoOrUpload, "field 'll_reTakePhotoOrUpload'", LinearLayout.class);
    target.tv_registerHint = Utils.findRequiredViewAsType(source, R.id.tv_registerHint, "field 'tv_registerHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_closeRegister, "field 'tv_closeRegister' and method 'clickButtons'");
    target.tv_closeRegister = Utils.castView(view, R.id.tv_closeRegister, "field 'tv_closeRegister'", TextView.class);
    tvCloseRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    // The retake and upload buttons have no fields, so they only get a click listener.
    view = Utils.findRequiredView(source, R.id.tv_reTakePhoto, "method 'clickButtons'");
    tvReTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uploadPhoto, "method 'clickButtons'");
    tvUploadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtons(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCameraActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the layout's views.
    target.tv_takePhoto = null;
    target.cameraView = null;
    target.rectanglesView = null;
    target.ll_reTakePhotoOrUpload = null;
    target.tv_registerHint = null;
    target.tv_closeRegister = null;

    // Removing each listener drops the views' references to the activity.
    tvTakePhotoView.setOnClickListener(null);
    tvTakePhotoView = null;
    tvCloseRegisterView.setOnClickListener(null);
    tvCloseRegisterView = null;
    tvReTakePhotoView.setOnClickListener(null);
    tvReTakePhotoView = null;
    tvUploadPhotoView.setOnClickListener(null);
    tvUploadPhotoView = null;
  }
}
