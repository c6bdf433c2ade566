// Stand-in for the AppChooser library (ui.base.CommonAdapter): the project only implements its
// item click callback, so only that interface is here.
package io.zhuliang.appchooser.ui.base;

import android.view.View;

public abstract class CommonAdapter {

    private CommonAdapter() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }
}
