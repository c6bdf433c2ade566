/*
 * Assigns the header image, total, unit, record type, description, record list, empty text and
 * refresh layout of StudyResultsActivity from its layout, and sends taps on the back icon to the
 * activity's no-argument onClick. The back icon is not stored in the activity; only viewIvBack
 * keeps it, so that unbind can detach the listener after clearing all eight fields.
 */
package com.elsavan.examination.mvp.ui.activity.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyResultsActivity_ViewBinding implements Unbinder {
  private StudyResultsActivity target;

  private View viewIvBack;

  /**
   * Binds against the decor view, so this form needs the activity's layout already inflated into
   * its window.
   */
  public StudyResultsActivity_ViewBinding(StudyResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyResultsActivity_ViewBinding(final StudyResultsActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopImg = Utils.findRequiredViewAsType(source, R.id.ivTopImg, "field 'ivTopImg'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvRecordsType = Utils.findRequiredViewAsType(source, R.id.tvRecordsType, "field 'tvRecordsType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lvRecords, "field 'lvRecords'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Each findRequiredView call throws if its id is absent, so a layout without ivBack fails
    // here, after the eight fields above are already set.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    StudyResultsActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopImg = null;
    target.tvTotal = null;
    target.tvUnit = null;
    target.tvRecordsType = null;
    target.tvDesc = null;
    target.lvRecords = null;
    target.emptyView = null;
    target.refreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
