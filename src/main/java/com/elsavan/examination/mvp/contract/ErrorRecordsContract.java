/*
 * Declares the MVP contract for a paged list of wrong-answer records. The Model returns one page
 * as an Observable list, and the View receives it, or a failure message, with a flag saying
 * whether it was a load-more page.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ErrorRecordsBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 错题记录界面接口类
 */
public interface ErrorRecordsContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message, boolean isLoadMore);
        void getErrorRecordsSuccess(List<ErrorRecordsBean> list, boolean isLoadMore);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        /**
         * page and pageSize are passed through as plain ints, with no bound placed on them here.
         */
        Observable<BaseResponse<List<ErrorRecordsBean>>> getErrorRecords(int page, int pageSize);
    }
}
