/*
 * Binds InfoActivity's back icon, page title, refresh layout and RecyclerView, and sends back-icon
 * taps to onViewClicked with the tapped view; unbind clears the fields and the listener. The title
 * field takes the view with id tvPageTitle, so the field name and the id differ.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  /**
   * Second reference to the back icon, kept so unbind can remove the listener.
   */
  private View viewIvBack;

  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field tvTitle is filled from id tvPageTitle; renaming either side must keep this pairing.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Runs after the fields are nulled, which is why the separate view reference is needed.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
