/*
 * Dagger component shared by two study activities and the learning fragment. All three receive
 * their injected members from the same CommonStudyListModule bindings plus AppComponent's exposed
 * objects.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.CommonStudyListModule;
import com.elsavan.examination.mvp.ui.activity.study.StudyCommonListActivity;
import com.elsavan.examination.mvp.ui.activity.study.StudyTasksActivity;
import com.elsavan.examination.mvp.ui.fragments.MainLearningFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 公用的
 */
@ActivityScope
@Component(modules = CommonStudyListModule.class, dependencies = AppComponent.class)
public interface CommonStudyListComponent {
    void inject(StudyCommonListActivity activity);
    void inject(StudyTasksActivity activity);
    /**
     * A fragment target goes through the same component as the activities, so the module's
     * bindings must suit fragments too.
     */
    void inject(MainLearningFragment fragment);
}
