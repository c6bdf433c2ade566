/*
 * Dagger component for the custom camera screen. CustomCameraActivity, the single target it
 * declares, receives its injected members from FaceRegisterModule plus AppComponent.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.FaceRegisterModule;
import com.elsavan.examination.mvp.ui.activity.user.CustomCameraActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description:人脸注册和自定义相机
 */
@ActivityScope
@Component(modules = FaceRegisterModule.class, dependencies = AppComponent.class)
public interface FaceRegisterComponent {
    void inject(CustomCameraActivity activity);
}
