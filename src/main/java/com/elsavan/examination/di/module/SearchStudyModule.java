/*
 * Dagger module for the study search screen. It holds the StudySearchContract View from its
 * constructor and binds that View and a SearchModel, built on the injected IRepositoryManager,
 * under ActivityScope, so one component reuses each binding.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.StudySearchContract;
import com.elsavan.examination.mvp.model.SearchModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchStudyModule {

    /**
     * Handed back unchanged by providerView; a null here makes the View factory throw when the
     * View is requested.
     */
    StudySearchContract.View view;

    /**
     * 构造方法
     * */
    public SearchStudyModule(StudySearchContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    public StudySearchContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new SearchModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public StudySearchContract.View providerView() {
        return view;
    }

}
