/*
 * Supplies the course exam screen's MVP pieces to Dagger: the view passed to the constructor, and
 * a CourseExamModel built on the injected IRepositoryManager.
 */
package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.CourseExamContract;
import com.elsavan.examination.mvp.model.CourseExamModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Provides;

/**
 * 课程考试module
 *
 */
@dagger.Module
public class CourseExamModule {
    /**
     * Written only by the constructor and returned as is by providerView; a null here surfaces in
     * the view factory's null check.
     */
    CourseExamContract.View view;

    /**
     * 构建CourseExamModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CourseExamModule(CourseExamContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CourseExamContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new CourseExamModel(repositoryManager);
    }

    @ActivityScope
    @Provides
    public CourseExamContract.View providerView() {
        return this.view;
    }
}
