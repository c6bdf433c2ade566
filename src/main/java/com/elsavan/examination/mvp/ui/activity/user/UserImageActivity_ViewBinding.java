/*
 * Fills UserImageActivity's three view fields, the zoom image, the loading panel and the loading
 * GIF image, from the layout by id, and nulls them again on unbind. No click listeners are
 * attached.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.ZoomImageView;

public class UserImageActivity_ViewBinding implements Unbinder {
  private UserImageActivity target;

  public UserImageActivity_ViewBinding(UserImageActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserImageActivity_ViewBinding(UserImageActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type.
    target.iv_imageZoom = Utils.findRequiredViewAsType(source, R.id.iv_imgzoom, "field 'iv_imageZoom'", ZoomImageView.class);
    target.ll_loadingView = Utils.findRequiredViewAsType(source, R.id.ll_loadingView, "field 'll_loadingView'", LinearLayout.class);
    target.iv_loadGif = Utils.findRequiredViewAsType(source, R.id.iv_loadGif, "field 'iv_loadGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserImageActivity target = this.target;
    // The first unbind clears target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_imageZoom = null;
    target.ll_loadingView = null;
    target.iv_loadGif = null;
  }
}
