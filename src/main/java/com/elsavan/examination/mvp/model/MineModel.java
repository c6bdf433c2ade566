/*
 * Serves the Mine screen's data by forwarding each request to the MineService Retrofit interface,
 * which it gets from the repository manager inherited from BaseModel. Each service Observable is
 * returned as is, with no caching, mapping or threading added here. The caller subscribes to send
 * the request and picks the schedulers.
 */
package com.elsavan.examination.mvp.model;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.mvp.model.service.MineService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class MineModel extends BaseModel implements MineContract.Model {


    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getInfo() {
        // The service is looked up through the repository manager on every call instead of being
        // kept in a field of this class.
        return mRepositoryManager.obtainRetrofitService(MineService.class).getUserInfo();
    }

    @Override
    public Observable<Response<ResponseBody>> downloadAvatar() {
        // Returns the raw Retrofit Response around a ResponseBody, not a BaseResponse wrapper. The
        // caller can see the HTTP status and headers, but must read the body stream itself.
        return mRepositoryManager.obtainRetrofitService(MineService.class).downloadAvatar();
    }

    @Override
    public Observable<BaseResponse<ApkVersionBean>> apkVersionCheck(RequestBody params) {
        // params is a prebuilt RequestBody, and the caller decides what it contains.
        return mRepositoryManager.obtainRetrofitService(MineService.class).apkVersionCheck(params);
    }

    @Override
    public Observable<BaseResponse<UserPointsBean>> getUserPoints() {
        return mRepositoryManager.obtainRetrofitService(MineService.class).getUserPoints();
    }
}
