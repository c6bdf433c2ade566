/*
 * Dagger component serving both login screens, LoginActivity and LoginNewActivity, from one
 * LoginModule and AppComponent. A change to the module's bindings affects both activities at once.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.LoginModule;
import com.elsavan.examination.mvp.ui.activity.user.LoginActivity;
import com.elsavan.examination.mvp.ui.activity.user.LoginNewActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 登录页面
 */
@ActivityScope
@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {
    void inject(LoginActivity activity);
    void inject(LoginNewActivity activity);
}
