/*
 * Dagger component that injects QACommitActivity from QAModule bindings and AppComponent's exposed
 * objects, with activity-scoped bindings cached per component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.QAModule;
import com.elsavan.examination.mvp.ui.activity.QA.QACommitActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description:答疑提交
 */
@ActivityScope
@Component(modules = QAModule.class, dependencies = AppComponent.class)
public interface QAComponent {
    void inject(QACommitActivity activity);
}
