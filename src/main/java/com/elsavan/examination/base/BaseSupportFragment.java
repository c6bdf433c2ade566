package com.elsavan.examination.base;

import com.elsavan.examination.mvp.ui.widget.ProgressDialog;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * Base fragment that BaseSupportActivity can load as a root fragment. mContext (set in onAttach)
 * comes from BaseFragment.
 */
public abstract class BaseSupportFragment<P extends IPresenter> extends BaseFragment<P> implements ISupportFragment {
    private ProgressDialog progressDialog;

    /**
     * Same loading dialog as CustomNormalBaseActivity.showProgress: created lazily, any exception
     * (e.g. the window is gone) is swallowed.
     */
    protected void showProgress(boolean isShow) {
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(getActivity());

            if (isShow) {
                progressDialog.show();
                progressDialog.showProgress();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
