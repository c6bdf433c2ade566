/*
 * Dagger component shared by InfoActivity and InfoFragment, so both draw injected members from the
 * same InfoListModule bindings and AppComponent. Scoped bindings are cached per component
 * instance.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.InfoListModule;
import com.elsavan.examination.mvp.ui.activity.info.InfoActivity;
import com.elsavan.examination.mvp.ui.fragments.InfoFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = InfoListModule.class, dependencies = AppComponent.class)
public interface InfoListComponent {
    void inject(InfoActivity activity);
    void inject(InfoFragment fragment);
}
