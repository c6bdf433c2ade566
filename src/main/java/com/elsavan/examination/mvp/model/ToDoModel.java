package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.TodoContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ToDoBeanNew;
import com.elsavan.examination.mvp.model.entity.responsebody.TodoMsgStateBean;
import com.elsavan.examination.mvp.model.service.ToDoService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ToDoModel extends BaseModel implements TodoContract.Model {


    public ToDoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ToDoBeanNew>>> getTodoV2(Map<String, Integer> param) {
        // getTodoV2 maps to the service method getToDoV2. The Integer-valued map is filled by the
        // caller.
        return mRepositoryManager.obtainRetrofitService(ToDoService.class).getToDoV2(param);
    }

    @Override
    public Observable<BaseResponse<TodoMsgStateBean>> checkMsgState(Integer msgType, String todoId, Integer userMsgId) {
        return mRepositoryManager.obtainRetrofitService(ToDoService.class).checkMsgState(msgType,todoId,userMsgId);
    }

    @Override
    public Observable<BaseResponse<List<ToDoBeanNew>>> updateReadState(Integer readState, Integer userMsgId) {
        return mRepositoryManager.obtainRetrofitService(ToDoService.class).updateReadState(readState,userMsgId);
    }
}
