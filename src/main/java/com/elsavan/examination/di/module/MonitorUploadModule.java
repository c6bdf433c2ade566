/*
 * Dagger module that binds the record-upload contract. It keeps the RecordUploadContract.View
 * given to its constructor and provides it, along with a RecordUploadModel built on the injected
 * IRepositoryManager, both under ActivityScope.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.RecordUploadContract;
import com.elsavan.examination.mvp.model.RecordUploadModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

@dagger.Module
public class MonitorUploadModule {
    RecordUploadContract.View view;

    /**
     * 构建MonitorUploadModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MonitorUploadModule(RecordUploadContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public RecordUploadContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new RecordUploadModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public RecordUploadContract.View providerView() {
        // Returns the stored reference as is; a null passed to the constructor is caught only by
        // the view factory.
        return this.view;
    }
}
