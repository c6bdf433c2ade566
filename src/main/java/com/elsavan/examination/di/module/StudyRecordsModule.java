/*
 * Dagger module for the study records screen. It stores the View given to its constructor and
 * binds both that View and a StudyRecordsModel, built on the injected IRepositoryManager, under
 * ActivityScope, so each binding is reused within one component.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudyRecordsContract;
import com.elsavan.examination.mvp.model.StudyRecordsModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class StudyRecordsModule {


    /**
     * Package-visible field returned as-is by providerView; null here fails later in the View
     * factory's check.
     */
    StudyRecordsContract.View view;

    public StudyRecordsModule(StudyRecordsContract.View view) {
        this.view = view;

    }

    @Provides
    @ActivityScope
    public StudyRecordsContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new StudyRecordsModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public StudyRecordsContract.View providerView() {
        return view;
    }

}
