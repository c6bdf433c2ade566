/*
 * Hands out Retrofit service interfaces for the app's backend calls. The single instance holds no
 * state of its own. Every getter except one goes through service(), which fetches the app's
 * AppComponent from AppLifecyclesImpl.appContext and asks its repository manager for the
 * interface, so appContext must already be set before the first call. uploadVideoService is the
 * one path that builds its own Retrofit: it reuses the component's OkHttp client and Gson, but the
 * caller chooses the base address.
 */
package com.elsavan.examination.base;

import android.os.Handler;
import android.os.Looper;

import com.elsavan.examination.configs.applyOptions.AppLifecyclesImpl;
import com.elsavan.examination.mvp.model.service.CommonService;
import com.elsavan.examination.mvp.model.service.DateTimeService;
import com.elsavan.examination.mvp.model.service.DownloadService;
import com.elsavan.examination.mvp.model.service.ExamHonestyService;
import com.elsavan.examination.mvp.model.service.FaceService;
import com.elsavan.examination.mvp.model.service.LoginAttachFunService;
import com.elsavan.examination.mvp.model.service.LogoutService;
import com.elsavan.examination.mvp.model.service.OperateExamService;
import com.elsavan.examination.mvp.model.service.ProgressService;
import com.elsavan.examination.mvp.model.service.PublicSelectorService;
import com.elsavan.examination.mvp.model.service.RecordUploadService;
import com.elsavan.examination.mvp.model.service.UserService;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: Retrofit Call 方式的接口入口。接口由框架的 Retrofit 创建，所以请求经过全局的
 * 请求头处理与 RetrofitUrlManager 的域名切换（CommonUtils.changeURL / setGlobalDomain）。
 */
public class ApiManager {
    /**
     * volatile makes the write in getInstance visible to threads that read the field outside the
     * lock, and they see a fully built object.
     */
    private static volatile ApiManager instance;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        // Double-checked locking: the unlocked test skips the lock once the instance exists. The
        // second test inside the lock stops two threads that both saw null from each making an
        // instance.
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on each call instead of kept in a field, so it reads whatever appContext holds at
     * that moment.
     */
    private AppComponent appComponent() {
        return ArmsUtils.obtainAppComponentFromContext(AppLifecyclesImpl.appContext);
    }

    private <T> T service(Class<T> service) {
        return appComponent().repositoryManager().obtainRetrofitService(service);
    }

    public LoginAttachFunService getLoginAttachService() {
        return service(LoginAttachFunService.class);
    }

    public UserService userService() {
        return service(UserService.class);
    }

    public LogoutService logoutService() {
        return service(LogoutService.class);
    }

    public CommonService commonService() {
        return service(CommonService.class);
    }

    public DownloadService downloadService() {
        return service(DownloadService.class);
    }

    public FaceService faceService() {
        return service(FaceService.class);
    }

    public ExamHonestyService examHonestyService() {
        return service(ExamHonestyService.class);
    }

    public OperateExamService operateExamService() {
        return service(OperateExamService.class);
    }

    public OperateExamService getOperateExamServiceForUpload() {
        return service(OperateExamService.class);
    }

    public ProgressService getProgressService() {
        return service(ProgressService.class);
    }

    public PublicSelectorService getPublicSelectorService() {
        return service(PublicSelectorService.class);
    }

    public DateTimeService getDateTimeService() {
        return service(DateTimeService.class);
    }

    /**
     * 视频上传使用指定的服务器地址
     */
    public RecordUploadService uploadVideoService(String baseUrl) {
        return new Retrofit.Builder()
                // the app's client puts the global domain's school path in front of every path, as for
                // the other services, whose base is the server's root
                .baseUrl(okhttp3.HttpUrl.get(baseUrl).resolve("/"))
                .client(appComponent().okHttpClient())
                // callbacks on the main thread, as the framework's client hands them
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create(appComponent().gson()))
                .build()
                .create(RecordUploadService.class);
    }
}
