/*
 * Dagger module for the vacation screen. It keeps the VacationContract View passed to its
 * constructor and binds it, plus a VacationModel built on the injected IRepositoryManager, under
 * ActivityScope, so one component reuses each binding.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.VacationContract;
import com.elsavan.examination.mvp.model.VacationModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class VacationModule {

    /**
     * Returned unchanged by providerView; if null, the View factory throws when asked.
     */
    VacationContract.View view;

    public VacationModule(VacationContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    public VacationContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new VacationModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public VacationContract.View providerView() {
        return view;
    }
}
