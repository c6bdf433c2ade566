/*
 * Binds MonitorCheckActivity's record-view button and camera-switch text through Butter Knife. The
 * constructor looks each view up by id in the given root and stores it in the activity's field,
 * and unbind nulls those fields again. No click handlers are wired here.
 */
package com.elsavan.examination.mvp.ui.activity.mobilemonitor;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;

public class MonitorCheckActivity_ViewBinding implements Unbinder {
  private MonitorCheckActivity target;

  public MonitorCheckActivity_ViewBinding(MonitorCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitorCheckActivity_ViewBinding(MonitorCheckActivity target, View source) {
    this.target = target;

    target.btn_recordView = Utils.findRequiredViewAsType(source, R.id.btn_recordView, "field 'btn_recordView'", Button.class);
    target.tv_switchCamera = Utils.findRequiredViewAsType(source, R.id.tv_switchCamera, "field 'tv_switchCamera'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitorCheckActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_recordView = null;
    target.tv_switchCamera = null;
  }
}
