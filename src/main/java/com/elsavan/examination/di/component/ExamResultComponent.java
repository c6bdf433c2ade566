/*
 * Dagger component that supplies FinalExamResultActivity's injected members from ExamResultModule
 * and AppComponent, keeping activity-scoped bindings to one instance per component.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ExamResultModule;
import com.elsavan.examination.mvp.ui.activity.exam.FinalExamResultActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ExamResultModule.class, dependencies = AppComponent.class)
public interface ExamResultComponent {
    void inject(FinalExamResultActivity activity);
}
