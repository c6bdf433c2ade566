/*
 * Dagger component shared by AnnounceActivity and AnnouncementFragment. Both announcement screens
 * receive injected members from NoticeListModule and AppComponent, so any change to that module
 * reaches both.
 */
package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.NoticeListModule;
import com.elsavan.examination.mvp.ui.activity.info.AnnounceActivity;
import com.elsavan.examination.mvp.ui.fragments.AnnouncementFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = NoticeListModule.class, dependencies = AppComponent.class)
public interface NoticeListComponent {
    void inject(AnnounceActivity activity);
    void inject(AnnouncementFragment fragment);
}
