/*
 * Looks up the scanner view and the back icon in the activity's layout, assigns the scanner to the
 * activity's zBarView field and routes back-icon taps to the no-argument onViewClicked; unbind
 * later drops both, so the activity must not use zBarView after it.
 */
package com.elsavan.examination.mvp.ui.activity.scan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import com.elsavan.examination.R;

public class QRScannerActivity_ViewBinding implements Unbinder {
  private QRScannerActivity target;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public QRScannerActivity_ViewBinding(QRScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRScannerActivity_ViewBinding(final QRScannerActivity target, View source) {
    this.target = target;

    View view;
    target.zBarView = Utils.findRequiredViewAsType(source, R.id.zBarView, "field 'zBarView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QRScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zBarView = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
