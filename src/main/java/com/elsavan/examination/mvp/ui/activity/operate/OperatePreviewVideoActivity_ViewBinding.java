/*
 * Wires OperatePreviewVideoActivity's video preview screen with Butter Knife. The player, top bar,
 * page title, cover image and start button go into the activity's fields, and taps on the start
 * button and the back arrow both reach onViewClicked. unbind nulls the fields, then detaches the
 * two listeners held here.
 */
package com.elsavan.examination.mvp.ui.activity.operate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.player.IFlyVideo;

public class OperatePreviewVideoActivity_ViewBinding implements Unbinder {
  private OperatePreviewVideoActivity target;

  private View viewIvBack;

  private View viewBtnStart;

  public OperatePreviewVideoActivity_ViewBinding(OperatePreviewVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OperatePreviewVideoActivity_ViewBinding(final OperatePreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    // The typed lookup throws if the view under this id is not an IFlyVideo, so the layout must
    // declare that player class.
    target.myPlayer = Utils.findRequiredViewAsType(source, R.id.myPlayer, "field 'myPlayer'", IFlyVideo.class);
    // topNav is kept as a plain View, with no cast.
    target.topNav = Utils.findRequiredView(source, R.id.topNav, "field 'topNav'");
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow has a click handler but no field, so viewIvBack is the only reference this
    // binding keeps to it.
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
    OperatePreviewVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPlayer = null;
    target.topNav = null;
    target.tvPageTitle = null;
    target.ivCover = null;
    target.btnStart = null;

    // Listeners are removed after the fields are cleared, using the views held by this binding
    // rather than the activity's fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
