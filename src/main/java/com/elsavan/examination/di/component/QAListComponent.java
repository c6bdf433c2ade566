/*
 * Dagger component serving the current and past question fragments. Both draw injected members
 * from QAListModule and AppComponent, so the module's bindings must suit both lists.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.QAListModule;
import com.elsavan.examination.mvp.ui.fragments.CurQAFragment;
import com.elsavan.examination.mvp.ui.fragments.PastQAFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description:答疑列表
 */
@ActivityScope
@Component(modules = QAListModule.class, dependencies = AppComponent.class)
public interface QAListComponent {
    void inject(CurQAFragment fragment);
    void inject(PastQAFragment fragment);
}
