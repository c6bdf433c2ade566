/*
 * Dagger component that lets both the exam-taking activity and its result activity draw injected
 * members from CourseExamModule and the objects AppComponent exposes.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.CourseExamModule;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamActivity;
import com.elsavan.examination.mvp.ui.activity.study.CourseExamResultActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CourseExamModule.class, dependencies = AppComponent.class)
public interface CourseExamComponent {
    void inject(CourseExamActivity activity);

    void inject(CourseExamResultActivity activity);
}
