/*
 * Declares the MVP contract for the to-do list. The Model loads to-do items, marks one read and
 * checks a message's state, all as Observables of BaseResponse. Loading reports back with an
 * isRefresh flag, while the read-state and state-check calls have their own success and failure
 * callbacks.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.model.entity.responsebody.TodoMsgStateBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface TodoContract {
    interface View extends IView {
        void getToDoSuccess(List<ToDoBeanNew> toDoList, boolean isRefresh);

        void requestFailed(String errorMessage, boolean isRefresh);

        void updateReadStateSuccess();

        void updateReadStateFailed(String errorMessage);

        /**
         * Gets the id and type along with the state, so the view can act on the item that was
         * checked.
         */
        void checkMsgStateSuccess(TodoMsgStateBean msgStateBean, Integer id, Integer type);

        void checkMsgStateFailed(String errorMessage);
    }

    interface Model extends IModel {
        Observable<BaseResponse<List<ToDoBeanNew>>> getTodoV2(Map<String, Integer> param);

        Observable<BaseResponse<List<ToDoBeanNew>>> updateReadState(Integer id, Integer type);

        Observable<BaseResponse<TodoMsgStateBean>> checkMsgState(Integer id, String applyId, Integer type);
    }
}
