package com.elsavan.examination.mvp.ui.activity.exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsavan.examination.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TodoListActivity_ViewBinding implements Unbinder {
  private TodoListActivity target;

  public TodoListActivity_ViewBinding(TodoListActivity target) {
    // Delegates with the decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TodoListActivity_ViewBinding(TodoListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws an
    // IllegalStateException naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llConditions = Utils.findRequiredViewAsType(source, R.id.llConditions, "field 'llConditions'", LinearLayout.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.tvDurConditions = Utils.findRequiredViewAsType(source, R.id.tvDurConditions, "field 'tvDurConditions'", TextView.class);
    target.tvTypeConditions = Utils.findRequiredViewAsType(source, R.id.tvTypeConditions, "field 'tvTypeConditions'", TextView.class);
    target.lvTodo = Utils.findRequiredViewAsType(source, R.id.lvTodo, "field 'lvTodo'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TodoListActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second call fails fast at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.llConditions = null;
    target.llDate = null;
    target.llType = null;
    target.tvDurConditions = null;
    target.tvTypeConditions = null;
    target.lvTodo = null;
    target.tvEmpty = null;
  }
}
