/*
 * Dagger component that gives HomeFragment its injected members from HomepageModule and
 * AppComponent. Under the activity scope annotation, scoped bindings last as long as the component
 * instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.HomepageModule;
import com.elsavan.examination.mvp.ui.fragments.HomeFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 首页
 */
@ActivityScope
@Component(modules = HomepageModule.class, dependencies = AppComponent.class)
public interface HomepageComponent {
    void inject(HomeFragment fragment);
}
