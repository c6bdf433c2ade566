/*
 * Declares the MVP contract for a paged announcement list. Each Model call returns one
 * AnnouncementListBean page, and the View receives it or a failure message along with a load-more
 * flag.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.AnnouncementListBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Describe:公告类
 */
public interface NoticeListContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void requestFailed(String message, boolean isLoadMore);

        void getAnnounceListSuccess(AnnouncementListBean bean, boolean isLoadMore);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        /**
         * page and size are boxed Integers here too.
         */
        Observable<BaseResponse<AnnouncementListBean>> getAnnounceList(Integer page, Integer size);
    }
}
