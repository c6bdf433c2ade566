/*
 * Backs the personal page: loads user info and points, downloads the avatar to a given path,
 * checks for and downloads app updates, and clears stored business data. Most network calls go
 * through the model with RxUtils.applySchedulers and an ErrorHandleSubscriber tied to the injected
 * rxErrorHandler, and each outcome ends in one view callback. The app download instead wraps a raw
 * OkHttp download in an Observable that emits whole-percent progress. It subscribes on the io
 * scheduler, delivers on the main thread and is registered with addDispose. The avatar body is
 * written to disk inside onNext by writeResponseBodyToDisk.
 */
package com.elsavan.examination.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.elsavan.examination.base.BaseResponse;
import com.elsavan.examination.mvp.contract.MineContract;
import com.elsavan.examination.mvp.model.entity.responsebody.ApkVersionBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean;
import com.elsavan.examination.mvp.model.entity.responsebody.UserPointsBean;
import com.elsavan.examination.utils.FileUtils;
import com.elsavan.examination.utils.OkhttpClientHelper;
import com.elsavan.examination.utils.ProgressResponseBody;
import com.elsavan.examination.utils.RxUtils;
import com.elsavan.examination.utils.SpUtils;
import com.iflytek.mobilex.utils.PackageUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * <pre>
 *     @desc : 我的模块的PStenter
 * </pre>
 */
@ActivityScope
public class MinePresenter extends BasePresenter<MineContract.Model, MineContract.View> {

    /**
     * Shared by every ErrorHandleSubscriber below; set only in the constructor.
     */
    RxErrorHandler rxErrorHandler;

    @Inject
    public MinePresenter(MineContract.Model model, MineContract.View rootView, RxErrorHandler rxErrorHandler) {
        super(model, rootView);
        this.rxErrorHandler = rxErrorHandler;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {

        // A success flag sends the data to getInfoSuccess. An unsuccessful reply and a thrown
        // error both end in requestFailed: the first with the server message, the second with the
        // exception message.
        mModel.getInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserInfoBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserInfoBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getInfoSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the injected RxErrorHandler see the error first; the view callback
                        // follows.
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 获取积分信息
     */
    public void getUserPoints() {
        // Same shape as getUserInfo and shares requestFailed, so that callback alone does not say
        // which of the two requests failed.
        mModel.getUserPoints()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserPointsBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserPointsBean> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            mRootView.getUserPointsSuccess(baseResponse.getData());
                        } else {
                            mRootView.requestFailed(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.requestFailed(t.getMessage());
                    }
                });
    }

    /**
     * 下载头像
     */
    public void downloadAvatar(String registerPath) {
        // The response is taken raw, headers included, because the decision to save depends on a
        // header rather than on a success flag.
        mModel.downloadAvatar().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<Response<ResponseBody>>(rxErrorHandler) {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        Headers headers = response.headers();
                        // Only a reply carrying a File-Name header is saved; without it the view
                        // gets a fixed no-data failure and nothing is written.
                        // Objects.requireNonNull throws NullPointerException if the header is
                        // present but the body is null.
                        if (headers != null
                                && headers.get("File-Name") != null) {
                            // writeResponseBodyToDisk reports success or failure to the view
                            // itself.
                            writeResponseBodyToDisk(Objects.requireNonNull(response.body()), registerPath);
                        } else {
                            mRootView.downloadAvatarFailed("无下载数据");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.downloadAvatarFailed(t.getMessage());
                    }
                });
    }

    /**
     * 新版本检查
     */
    public void checkAppVersion(Context mContext, final int state) {
        // The request body is JSON with two keys: apkCurrent holds the installed version code from
        // PackageUtils.getAppVersionCode, and apkType is fixed at 0.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("apkCurrent", PackageUtils.getAppVersionCode(mContext));
        paramsMap.put("apkType", 0);
        String json = new Gson().toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        mModel.apkVersionCheck(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ApkVersionBean>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ApkVersionBean> responseBody) {
                        // responseBody is checked for null before use; if it is null,
                        // apkVersionCheckFailed gets a null message. state goes back unchanged in
                        // every branch, so the caller's value reaches whichever callback fires.
                        if (responseBody != null && responseBody.isSuccess()) {
                            mRootView.apkVersionCheckSuccess(responseBody.getData(), state);
                        } else {
                            mRootView.apkVersionCheckFailed(responseBody != null ? responseBody.getMsg() : null, state);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.apkVersionCheckFailed(t.getMessage(), state);
                    }
                });
    }

    /**
     * 下载最新的apk
     */
    public void downloadApp(final Context mContext, final String url) {
        // The target is a fixed name in the external cache dir, so every call writes to the same
        // file.
        final String downloadFilePath = mContext.getExternalCacheDir().getPath() + File.separator + "update.apk";
        // FileUtils.existDelet runs on the path at call time, before any subscription or request.
        FileUtils.existDelet(downloadFilePath);
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // A one-element array lets the anonymous progress listener update the last emitted
                // percent, since captured locals must be effectively final.
                final int[] percent = {0};
                //下载文件  下载地址，自定义回调，监听进度
                OkhttpClientHelper.downloadFile(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure ends the stream with the IOException, and the observer
                        // below turns it into apkDownloadFailed with its message.
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {

                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;

                        try {
                            is = response.body().byteStream();
                            // A non-2xx status becomes an IOException so it joins the same catch
                            // path as read and write errors.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            File file = new File(downloadFilePath);
                            fos = new FileOutputStream(file);
                            // Copies in 2048-byte chunks; read returns -1 at end of stream.
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();

                        } catch (IOException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                            // Returning here keeps onComplete from following onError; the finally
                            // block still closes both streams first.
                            return;
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        Log.i("test111", "下载完成");
                        // Completion is signalled only after the file is flushed and closed, so
                        // apkDownloadSuccess gets the path of a finished file.
                        emitter.onComplete();
                    }
                }, new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void update(long read, long count, boolean done) {
                        // Integer division truncates: with count 1000 and read 250 the result is
                        // 25. A later read of 259 also gives 25 and emits nothing, since only a
                        // rise of at least one point is emitted.
                        int percentDone = (int) ((read * 100) / count);
                        if (percentDone - percent[0] >= 1) {
                            percent[0] = percentDone;
                            emitter.onNext(percent[0]);
                        }
                    }
                });
            }
        });

        // Maps the three stream events to the view: each percent to apkDownloadProgress, an error
        // to apkDownloadFailed, and completion to apkDownloadSuccess with the file path.
        DisposableObserver<Integer> disposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                mRootView.apkDownloadProgress(value);
            }

            @Override
            public void onError(Throwable e) {
                mRootView.apkDownloadFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
                mRootView.apkDownloadSuccess(downloadFilePath);
            }
        };
        // subscribeOn(io) runs the subscribe body, and so starts the download, off the main
        // thread. observeOn brings progress, error and completion back to the main thread,
        // whatever thread the OkHttp callbacks run on.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        // Registers the observer with the presenter's disposables so the download stream can be
        // cut off together with the presenter.
        addDispose(disposableObserver);
    }


    /**
     * Only forwards the context to SpUtils.clearBusinessData; model and view are not involved.
     */
    public void cleanChache(Context mContext) {
        SpUtils.clearBusinessData(mContext);
    }

    /**
     * Returns true once the body is fully copied to registerPath and false on any IOException. A
     * read or write failure also calls downloadAvatarFailed. An IOException thrown while closing
     * is caught by the outer block and returns false with no view callback.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String registerPath) {
        try {

            // The target path goes to FileUtils.existDelet before the file is opened for writing.
            FileUtils.existDelet(registerPath);

            File futureStudioIconFile = new File(registerPath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // 4096-byte copy buffer.
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        // The view is told of success as soon as end of stream is read, before the
                        // flush and the closes below.
                        mRootView.downloadAvatarSuccess();
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                mRootView.downloadAvatarFailed(e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
