/*
 * Dagger component shared by the apply-vacation and vacation-records fragments. Both receive
 * injected members from VacationModule and AppComponent, so the module's bindings must serve the
 * form and the record list alike.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.VacationModule;
import com.elsavan.examination.mvp.ui.fragments.ApplyVacationFragment;
import com.elsavan.examination.mvp.ui.fragments.VacationRecordsFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 请假
 */
@ActivityScope
@Component(modules = VacationModule.class, dependencies = AppComponent.class)
public interface VacationComponent {
    void inject(ApplyVacationFragment fragment);
    void inject(VacationRecordsFragment fragment);
}
