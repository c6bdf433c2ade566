/*
 * Activity-scoped component that draws shared objects from AppComponent and bindings from
 * StudyRecordsModule to fill StudyResultsActivity's injectable fields.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.StudyRecordsModule;
import com.elsavan.examination.mvp.ui.activity.study.StudyResultsActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = StudyRecordsModule.class, dependencies = AppComponent.class)
public interface StudyRecordsComponent {
    void inject(StudyResultsActivity activity);
}
