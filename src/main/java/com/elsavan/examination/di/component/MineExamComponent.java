/*
 * Dagger component used by both the current and the past exam list fragments. Each gets its
 * injected members from MineExamModule and AppComponent, so both lists depend on the same
 * bindings.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineExamModule;
import com.elsavan.examination.mvp.ui.fragments.CurExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastExamFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description: 考试 当前的和历史的
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MineExamModule.class)
public interface MineExamComponent {
    void inject(CurExamFragment fragment);
    void inject(PastExamFragment fragment);
}
