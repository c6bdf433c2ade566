/*
 * Supplies face registration's MVP pieces to Dagger using the FaceVerifyContract types: the view
 * passed to the constructor, and a FaceVerifyModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.FaceVerifyContract;
import com.elsavan.examination.mvp.model.FaceVerifyModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 人脸注册module
 *
 */
@dagger.Module
public class FaceRegisterModule {
    /**
     * Typed as FaceVerifyContract.View; set only by the constructor and returned unchanged, so a
     * null view is caught only by the view factory.
     */
    FaceVerifyContract.View view;

    /**
     * 构建FaceRegisterModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FaceRegisterModule(FaceVerifyContract.View view) {
        this.view = view;
    }

    /**
     * Builds the same FaceVerifyModel type that FaceVerifyModule provides, cached once per
     * component of activity scope.
     */
    @ActivityScope
    @Provides
    public FaceVerifyContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new FaceVerifyModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public FaceVerifyContract.View providerView() {
        return this.view;
    }
}
