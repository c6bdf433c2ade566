package com.elsavan.examination.di.module;

import com.elsavan.examination.mvp.contract.TodoContract;
import com.elsavan.examination.mvp.model.ToDoModel;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ToDoModule {

    /**
     * Returned unchanged by providerView, so a null here trips that factory's null check.
     */
    TodoContract.View view;

    public ToDoModule(TodoContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScope
    public TodoContract.Model providerModel(IRepositoryManager repositoryManager) {
        return new ToDoModel(repositoryManager);
    }

    @Provides
    @ActivityScope
    public TodoContract.View providerView() {
        return view;
    }
}
