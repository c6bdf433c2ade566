/*
 * Dagger component covering three upload-related screens: the monitor upload, add video and
 * operation exam upload activities. All three take injected members from MonitorUploadModule and
 * AppComponent, so the module's bindings must satisfy every one of them.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MonitorUploadModule;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.AddVideoActivity;
import com.elsavan.examination.mvp.ui.activity.mobilemonitor.MonitorUploadActivity;
import com.elsavan.examination.mvp.ui.activity.operate.OperateExamUploadActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 图像采集的期间
 */
@ActivityScope
@Component(modules = MonitorUploadModule.class, dependencies = AppComponent.class)
public interface MonitorUploadComponent {
    void inject(MonitorUploadActivity activity);
    void inject(AddVideoActivity activity);
    /**
     * This activity lives in a different UI package from the other two targets, yet shares the
     * same module's bindings.
     */
    void inject(OperateExamUploadActivity activity);
}
