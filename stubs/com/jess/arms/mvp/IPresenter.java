// Stand-in for the MVPArms framework (com.jess.arms): the presenter side of MVP.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
