/*
 * Single shared entry point for the simple platform requests. Each public method makes sure the
 * CommonService exists, creating it on first use against ServerApi.PLATFORM_SERVER. It then
 * enqueues the call with a RetrofitCallbackImpl, which turns the reply into onSuccess or onError
 * on the given ServerCallback. Results arrive asynchronously, so these methods return nothing.
 */
package com.elsavan.examination.base.simple_request;

import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.base.ServerApi;
import com.elsavan.examination.mvp.model.FeedbackRecordDetailBean;
import com.elsavan.examination.mvp.model.FeedbackRecordsBean;
import com.elsavan.examination.mvp.model.entity.responsebody.HelpQuestionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.TestTaskDetailBean;
import com.elsavan.examination.utils.oss.OssConfig;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RequestHelper {
    /**
     * Built lazily and stays null until one of the init methods runs.
     */
    private SimpleService simpleService;
    private CommonService commonService;

    public static RequestHelper getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RequestHelper instance = new RequestHelper();
    }

    private RequestHelper() {

    }

    /**
     * 当请求服务器地址更改时 调用此方法重新设置请求服务器地址
     */
    public void resetService() {
        // With both set to null, the next init call builds a new service from
        // ServerApi.PLATFORM_SERVER instead of reusing the old one.
        simpleService = null;
        commonService = null;
    }

    private void initCommonService() {
        // Creates the service only when it is absent, so repeated calls share one instance until
        // resetService is called.
        if (commonService == null) {
            commonService = ServiceGenerator.createService(CommonService.class, ServerApi.PLATFORM_SERVER);
        }
    }

    private void initSimpleService() {
        if (simpleService == null) {
            simpleService = ServiceGenerator.createSimpleService(SimpleService.class, ServerApi.PLATFORM_SERVER);
        }
    }

    /**
     * Unlike the no-argument form, this always replaces the existing service with one aimed at
     * baseUrl.
     */
    private void initSimpleService(String baseUrl) {
        simpleService = ServiceGenerator.createSimpleService(SimpleService.class, baseUrl);
    }

    /**
     * Always rebuilds CommonService for baseUrl and drops the current one.
     */
    private void initCommonService(String baseUrl) {
        commonService = ServiceGenerator.createService(CommonService.class, baseUrl);
    }

    public void getHelpQuestionList(RequestBody requestBody, ServerCallback<BaseResponse<List<HelpQuestionBean>>> serverCallback) {
        initCommonService();
        // A new RetrofitCallbackImpl is made for each call, so its success flag describes only
        // this request.
        commonService.getHelpQuestionList(requestBody).enqueue(new RetrofitCallbackImpl<>(serverCallback));
    }

    public void getFAQDetail(Integer faqId, ServerCallback<BaseResponse<HelpQuestionBean>> serverCallback) {
        initCommonService();
        commonService.getHelpQuestionDetail(faqId).enqueue(new RetrofitCallbackImpl<>(serverCallback));
    }

    public void postFAQClick(RequestBody requestBody, ServerCallback<BaseResponse> baseResponseServerCallback) {
        initCommonService();
        commonService.fAQClick(requestBody).enqueue(new RetrofitCallbackImpl<>(baseResponseServerCallback));
    }

    /**
     * Each map entry becomes a query parameter of the feedback page request.
     */
    public void getFeedbackList(Map<String, Object> map, ServerCallback<BaseResponse<List<FeedbackRecordsBean>>> serverCallback) {
        initCommonService();
        commonService.getFeedbackList(map).enqueue(new RetrofitCallbackImpl<>(serverCallback));
    }

    /**
     * The reply is typed only as a raw BaseResponse, so the server time is not parsed into a
     * dedicated type here.
     */
    public void getServerTime(ServerCallback<BaseResponse> baseResponseServerCallback) {
        initCommonService();
        commonService.getServerTime().enqueue(new RetrofitCallbackImpl<>(baseResponseServerCallback));
    }

    public void getTestDetail(int id, ServerCallback<BaseResponse<TestTaskDetailBean>> baseResponseServerCallback) {
        initCommonService();
        commonService.getTestDetail(id).enqueue(new RetrofitCallbackImpl<>(baseResponseServerCallback));
    }

    /**
     * A null id makes Retrofit's path substitution throw here, before anything is enqueued.
     */
    public void getRecordDetail(Integer id, ServerCallback<BaseResponse<FeedbackRecordDetailBean>> baseResponseServerCallback) {
        initCommonService();
        commonService.getFeedbackDetail(id).enqueue(new RetrofitCallbackImpl<>(baseResponseServerCallback));
    }

    public void commitFeedback(RequestBody requestBody, ServerCallback<BaseResponse> baseResponse) {
        initCommonService();
        commonService.addFeedback(requestBody).enqueue(new RetrofitCallbackImpl<>(baseResponse));
    }


    /**
     * Fetches file-storage credentials, typed as OssConfig, from the getOssStsInfo endpoint.
     */
    public void getOssConfig(ServerCallback<BaseResponse<OssConfig>> baseResponseServerCallback) {
        initCommonService();
        commonService.getOssConfig().enqueue(new RetrofitCallbackImpl<>(baseResponseServerCallback));
    }
}
