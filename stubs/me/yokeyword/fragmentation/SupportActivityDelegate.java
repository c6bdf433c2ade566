// Stand-in for the Fragmentation library (me.yokeyword.fragmentation): loads several root fragments into
// one container and switches between them with the androidx FragmentManager.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SupportActivityDelegate {
    private final FragmentActivity mActivity;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extend FragmentActivity/AppCompatActivity");
        }
        mActivity = (FragmentActivity) support;
    }

    /**
     * Called from the activity's onCreate. Transactions here go straight to the activity's
     * FragmentManager, so there is nothing to set up.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    private FragmentManager fragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    /**
     * The fragment of that class added by loadMultipleRootFragment (found by its tag, the class
     * name), or null.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = fragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    /**
     * Adds all fragments to the container, each tagged with its class name; only the one at
     * showPosition stays visible.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = fragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment; with no hideFragment, hides every other added
     * fragment.
     */
    public void showHideFragment(ISupportFragment showFragment, @Nullable ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fragmentManager().beginTransaction().show(show);
        if (hideFragment == null) {
            for (Fragment fragment : fragmentManager().getFragments()) {
                if (fragment != null && fragment != show) {
                    ft.hide(fragment);
                }
            }
        } else {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }
}
