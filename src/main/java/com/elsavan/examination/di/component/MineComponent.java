/*
 * Dagger component that injects MineFragment from MineModule bindings and AppComponent's exposed
 * objects, with scoped bindings cached per component instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineModule;
import com.elsavan.examination.mvp.ui.fragments.MineFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MineModule.class, dependencies = AppComponent.class)
public interface MineComponent {
    void inject(MineFragment fragment);
}
