/*
 * Dagger component used by the current and past operation exam fragments. Both take their injected
 * members from MineOperateExamModule and AppComponent, so the module's bindings must satisfy both
 * fragments at once.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.MineOperateExamModule;
import com.elsavan.examination.mvp.ui.fragments.CurOperateExamFragment;
import com.elsavan.examination.mvp.ui.fragments.PastOperateExamFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * @Description:运维考试 当前的和历史的
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MineOperateExamModule.class)
public interface MineOperateExamComponent {
    void inject(CurOperateExamFragment fragment);
    void inject(PastOperateExamFragment fragment);
}
