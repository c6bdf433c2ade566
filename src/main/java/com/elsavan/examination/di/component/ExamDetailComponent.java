/*
 * Wires the exam detail screen. ExamDetailActivity's injected members come from ExamDetailModule
 * and AppComponent, and activity-scoped bindings are cached per component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ExamDetailModule;
import com.elsavan.examination.mvp.ui.activity.exam.ExamDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 考试的详情
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ExamDetailModule.class)
public interface ExamDetailComponent {
    void inject(ExamDetailActivity activity);
}
