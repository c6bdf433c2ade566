/*
 * Dagger component with activity scope that injects ErrorTitleRecordActivity using
 * ErrorRecordsModule bindings together with the objects AppComponent exposes as a dependency.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ErrorRecordsModule;
import com.elsavan.examination.mvp.ui.activity.error_title_feedback.ErrorTitleRecordActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ErrorRecordsModule.class, dependencies = AppComponent.class)
public interface ErrorRecordsComponent {
    void inject(ErrorTitleRecordActivity activity);
}
