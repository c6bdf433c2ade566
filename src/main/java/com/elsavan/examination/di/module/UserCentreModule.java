/*
 * Dagger module for the user centre screen. It holds the UserCenterContract View from its
 * constructor and binds that View and a UserCentreModel, built on the injected IRepositoryManager,
 * under ActivityScope, so each binding is reused within one component.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.UserCenterContract;
import com.elsavan.examination.mvp.model.UserCentreModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class UserCentreModule {

    /**
     * Handed back by providerView without change; a null value fails the View factory's check.
     */
    UserCenterContract.View view;

    public UserCentreModule(UserCenterContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    public UserCenterContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new UserCentreModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public UserCenterContract.View providerView() {
        return view;
    }
}
