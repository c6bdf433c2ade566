/*
 * Dagger component that injects FaceVerifyActivity from FaceVerifyModule bindings and
 * AppComponent's exposed objects, with activity-scoped bindings shared within one component
 * instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.FaceVerifyModule;
import com.elsavan.examination.mvp.ui.activity.exam.FaceVerifyActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = FaceVerifyModule.class, dependencies = AppComponent.class)
public interface FaceVerifyComponent {
    void inject(FaceVerifyActivity activity);
}
