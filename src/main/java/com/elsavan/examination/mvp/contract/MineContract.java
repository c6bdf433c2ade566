/*
 * Declares the MVP contract for the personal profile screen. The Model gets user info and points,
 * downloads the avatar as a raw response, and checks the app version from a request body. The View
 * has callbacks for these results plus the progress, success and failure of an APK download.
 */
package com.elsavan.examination.mvp.contract;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Describe:我的界面
 */
public interface MineContract {

    interface View extends IView {
        void requestFailed(String message);

        void getInfoSuccess(UserInfoBean userInfoBean);

        void getUserPointsSuccess(UserPointsBean userPointsBean);

        void downloadAvatarSuccess();

        void downloadAvatarFailed(String reson);

        /**
         * The version check callbacks carry a server code on both success and failure.
         */
        void apkVersionCheckSuccess(ApkVersionBean apkVersionBean, int serverCode);

        void apkVersionCheckFailed(String info, int serverCode);

        /**
         * Download progress arrives as an int, and success gives the file path.
         */
        void apkDownloadProgress(int progress);

        void apkDownloadSuccess(String path);

        void apkDownloadFailed(String info);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存.
    interface Model extends IModel {
        Observable<BaseResponse<UserInfoBean>> getInfo();

        /**
         * The avatar comes back as a Retrofit Response wrapping the raw ResponseBody, not a
         * BaseResponse, so status and headers stay available.
         */
        Observable<Response<ResponseBody>> downloadAvatar();

        Observable<BaseResponse<UserPointsBean>> getUserPoints();

        Observable<BaseResponse<ApkVersionBean>> apkVersionCheck(RequestBody requestBody);
    }
}
