/*
 * Declares the MVP contract for operation and maintenance exam lists, with the same shape as the
 * user's exam contract. The Model returns a page of current or past operation exams, and the View
 * receives the list or a failure with a load-more flag.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.MineExamBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe:我的-运维考试
 */
public interface MineOperateExamContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void getExamFailed(String message, boolean isLoadMore);

        void getExamSuccess(List<MineExamBean> list, boolean isLoadMore);

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        /**
         * Current operation exams take only paging values and a type.
         */
        Observable<BaseResponse<List<MineExamBean>>> getCurOperateExam(int page, int pageSize, int type);

        /**
         * Like getPastExam, this takes a status filter and a string time range.
         */
        Observable<BaseResponse<List<MineExamBean>>> getPastOperateExam(int page, int pageSize, int type, int[] examStatusArr, String beginTime, String endTime);

    }
}
