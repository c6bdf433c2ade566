/*
 * Dagger component with activity scope that fills CourseDetailActivity's injected fields from
 * ClassDetailModule bindings and the objects AppComponent exposes.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ClassDetailModule;
import com.elsavan.examination.mvp.ui.activity.study.CourseDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ClassDetailModule.class, dependencies = AppComponent.class)
public interface ClassDetailComponent {
    void inject(CourseDetailActivity activity);
}
