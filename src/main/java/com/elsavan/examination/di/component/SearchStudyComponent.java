/*
 * Dagger component that injects StudySearchActivity from SearchStudyModule bindings and
 * AppComponent's exposed objects, with activity-scoped bindings cached per component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.SearchStudyModule;
import com.elsavan.examination.mvp.ui.activity.study.StudySearchActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SearchStudyModule.class, dependencies = AppComponent.class)
public interface SearchStudyComponent {
    void inject(StudySearchActivity activity);
}
