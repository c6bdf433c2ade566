/*
 * Dagger component that injects UserInfoActivity from UserCentreModule bindings and AppComponent's
 * exposed objects, keeping scoped bindings per component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.UserCentreModule;
import com.elsavan.examination.mvp.ui.activity.user.UserInfoActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = UserCentreModule.class, dependencies = AppComponent.class)
public interface UserCentreComponent {
    void inject(UserInfoActivity activity);
}
