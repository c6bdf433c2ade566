/*
 * Binds AnnounceActivity's refresh layout and RecyclerView and nulls them on unbind, so the
 * activity can use them only between those two calls.
 */
package com.elsavan.examination.mvp.ui.activity.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AnnounceActivity_ViewBinding implements Unbinder {
  private AnnounceActivity target;

  public AnnounceActivity_ViewBinding(AnnounceActivity target) {
    // Roots the search at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnnounceActivity_ViewBinding(AnnounceActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Cast to the androidx RecyclerView; a view of another class with this id throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnnounceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
