package com.elsavan.examination.di.component;

import com.elsavan.examination.di.module.ToDoModule;
import com.elsavan.examination.mvp.ui.activity.exam.TodoListActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ToDoModule.class, dependencies = AppComponent.class)
public interface TodoComponent {
    void inject(TodoListActivity activity);
}
