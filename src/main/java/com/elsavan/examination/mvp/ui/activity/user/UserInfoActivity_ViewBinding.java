/*
 * Binds UserInfoActivity's title, avatar image, avatar status and profile text fields to the
 * layout, and sends clicks from the avatar row, the right-hand header text and the back icon to
 * the activity's onViewClicked. tvRightDetail and ivBack are found only to attach listeners and
 * are never stored on the activity. All three clickable views are kept here so unbind can detach
 * them after it has cleared the fields.
 */
package com.elsavan.examination.mvp.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.elsavan.examination.mvp.ui.widget.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a second unbind throw.
   */
  private UserInfoActivity target;

  private View llAvatarView;

  /**
   * The only reference to this view, since the activity has no field for it.
   */
  private View tvRightDetailView;

  private View ivBackView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIconState = Utils.findRequiredViewAsType(source, R.id.tvIconState, "field 'tvIconState'", TextView.class);
    View view;
    // castView throws if the found view is not a LinearLayout; the description string is used only
    // in that exception's message.
    view = Utils.findRequiredView(source, R.id.llAvatar, "field 'llAvatar' and method 'onViewClicked'");
    target.llAvatar = Utils.castView(view, R.id.llAvatar, "field 'llAvatar'", LinearLayout.class);
    llAvatarView = view;
    // The debounced listener stops a quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSchoolCode = Utils.findRequiredViewAsType(source, R.id.tvSchoolCode, "field 'tvSchoolCode'", TextView.class);
    target.tvDivision = Utils.findRequiredViewAsType(source, R.id.tvDivision, "field 'tvDivision'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tv_StudentCode = Utils.findRequiredViewAsType(source, R.id.tv_StudentCode, "field 'tv_StudentCode'", TextView.class);
    // The avatar uses the custom RoundImageView, so the layout must declare that widget type for
    // this id.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", RoundImageView.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.tvRightDetail, "method 'onViewClicked'");
    tvRightDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The back icon shares onViewClicked with the other two views; the handler tells them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; tvRightDetail and ivBack are
    // handled through the saved views below.
    target.tvTitle = null;
    target.tvIconState = null;
    target.llAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tv_idcard = null;
    target.tvPhone = null;
    target.tvSchoolCode = null;
    target.tvDivision = null;
    target.tvClass = null;
    target.tv_StudentCode = null;
    target.ivIcon = null;

    // Each saved view loses its listener before its reference is dropped.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    tvRightDetailView.setOnClickListener(null);
    tvRightDetailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
