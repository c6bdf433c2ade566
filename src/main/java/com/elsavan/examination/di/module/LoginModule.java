/*
 * Supplies the login screen's model and view. The view is whatever object was passed to the
 * constructor, and the model wraps the injected repository manager. Both are cached for the
 * activity scope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.LoginContract;
import com.elsavan.examination.mvp.model.LoginModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class LoginModule {
    LoginContract.View view;

    /**
     * 构建LoginModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LoginContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new LoginModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public LoginContract.View providerView() {
        return this.view;
    }
}
