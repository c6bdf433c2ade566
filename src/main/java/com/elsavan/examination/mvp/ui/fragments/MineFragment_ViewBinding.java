/*
 * Binds MineFragment's avatar RoundImageView, its eight profile and score text views and its
 * refresh layout from the source view. It then attaches a debouncing click listener to fourteen
 * more views, found by integer id, that all call onViewClicked(View). Those fourteen views are not
 * stored in the fragment; each is kept in a field of this binding only so unbind can remove its
 * listener. unbind nulls the ten fragment fields, then detaches and forgets the fourteen views.
 */
package com.elsavan.examination.mvp.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field for each clickable view bound in the constructor. Each holds its view solely so
   * unbind can clear the listener, and is null once unbind has run.
   */
  private View view7f09032d;

  private View view7f0901ba;

  private View view7f09036b;

  private View view7f090354;

  private View view7f0902e5;

  private View view7f090309;

  private View view7f090318;

  private View view7f090236;

  private View view7f0902eb;

  private View view7f090319;

  private View view7f09031f;

  private View view7f0903c4;

  private View view7f090176;

  private View view7f0902e3;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.iv_userInfo = Utils.findRequiredViewAsType(source, R.id.iv_userInfo, "field 'iv_userInfo'", RoundImageView.class);
    target.tv_checkState = Utils.findRequiredViewAsType(source, R.id.tv_checkState, "field 'tv_checkState'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    // Field names and ids differ here: tv_appVersion comes from tvAppVersion and tv_logout from
    // tvLogout. The ids, not the field names, must match the layout.
    target.tv_appVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tv_appVersion'", TextView.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tv_logout'", TextView.class);
    target.tvClassHour = Utils.findRequiredViewAsType(source, R.id.tvClassHour, "field 'tvClassHour'", TextView.class);
    target.tvCredits = Utils.findRequiredViewAsType(source, R.id.tvCredits, "field 'tvCredits'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is located by this integer id. The description string names only the method,
    // because the view has no field in the fragment.
    view = Utils.findRequiredView(source, 2131297069, "method 'onViewClicked'");
    view7f09032d = view;
    // Each of the fourteen listeners forwards the clicked view itself, so onViewClicked receives
    // the view rather than an index. Being debounced, rapid repeat taps on these entries are
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the previous view: look it up, keep it in view7f0901ba for unbind, and
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, 2131296698, "method 'onViewClicked'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297131, "method 'onViewClicked'");
    view7f09036b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297108, "method 'onViewClicked'");
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296997, "method 'onViewClicked'");
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297033, "method 'onViewClicked'");
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297048, "method 'onViewClicked'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent of the others. If one id is missing, binding stops at that point
    // and listeners set on the earlier views stay attached.
    view = Utils.findRequiredView(source, 2131296822, "method 'onViewClicked'");
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297003, "method 'onViewClicked'");
    view7f0902eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297049, "method 'onViewClicked'");
    view7f090319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297055, "method 'onViewClicked'");
    view7f09031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297220, "method 'onViewClicked'");
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296630, "method 'onViewClicked'");
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the fourteen; after this every clickable entry calls target.onViewClicked.
    view = Utils.findRequiredView(source, 2131296995, "method 'onViewClicked'");
    view7f0902e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied locally and the field cleared before anything else, so a second unbind
    // throws at the check above.
    this.target = null;

    // Only the ten view fields assigned in the constructor are nulled here; the fourteen clickable
    // views were never stored in the fragment.
    target.iv_userInfo = null;
    target.tv_checkState = null;
    target.tv_userName = null;
    target.tv_idcard = null;
    target.tv_appVersion = null;
    target.tv_logout = null;
    target.tvClassHour = null;
    target.tvCredits = null;
    target.tvIntegral = null;
    target.refreshLayout = null;

    // Each saved view has its listener removed and is then forgotten, so neither the view nor the
    // anonymous listener keeps a path to the fragment.
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f09036b.setOnClickListener(null);
    view7f09036b = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f0902eb.setOnClickListener(null);
    view7f0902eb = null;
    view7f090319.setOnClickListener(null);
    view7f090319 = null;
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f0902e3.setOnClickListener(null);
    // From here the binding holds no view or fragment references and cannot be unbound again.
    view7f0902e3 = null;
  }
}
