/*
 * Uploads files to OSS with temporary STS credentials and creates time-limited signed URLs for
 * stored object keys. Each upload or signing flow runs in a fixed order: it fetches the OSS config
 * from the app server, then an STS token from the config's token URL, builds an OSSClient from
 * both, and only then talks to OSS. Both fetches are callback APIs that latches turn into blocking
 * calls on IO threads. Object keys combine the config's base path with the cached school code and
 * user id, which updateOssRemotePath fills in and which read as "default" until then. Successful
 * video uploads record the key-to-local-path mapping in SpUtils.
 */
package com.elsavan.examination.utils.oss

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.CannedAccessControlList
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.elsavan.examination.base.ApiManager
import com.elsavan.examination.base.BaseResponse
import com.elsavan.examination.base.simple_request.RequestHelper
import com.elsavan.examination.base.simple_request.ServerCallback
import com.elsavan.examination.configs.applyOptions.MyCallback
import com.elsavan.examination.mvp.model.entity.app.BaseResponseOss
import com.elsavan.examination.mvp.model.entity.app.StsTokenBean
import com.elsavan.examination.mvp.model.entity.responsebody.UserInfoBean
import com.elsavan.examination.utils.SpUtils
import com.elsavan.examination.utils.VIDEO_OPT_TAG
import java.io.File
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

/**
 * Logs the receiver at debug level under the shared video tag unless another tag is given.
 */
fun String.logD(tag: String = VIDEO_OPT_TAG) {
    Log.d(tag, this)
}

object OssFileUtils {

    /**
     * Scope for the fire-and-forget flows below. Work launched here runs on the IO dispatcher and
     * is not tied to any caller's lifecycle.
     */
    private val io = CoroutineScope(Dispatchers.IO)

    /**
     * Written by updateOssRemotePath and read by genOssRemotePath. An empty value means unknown
     * and becomes "default" in the remote path.
     */
    private var userId = ""
    private var schoolCode = ""


    fun updateOssRemotePath(ctx: Context) {
        io.launch {
            // A missing or non-String authCode becomes an empty string, and the request is still
            // sent with it.
            val authCode = SpUtils.get(ctx, "authCode", "") as? String ?: ""
            logD("updateOssRemotePath authCode empty: ${authCode.isEmpty()}")
            // The call is enqueued, so this returns before userId and schoolCode change, and
            // uploads started meanwhile still use the old values.
            ApiManager.getInstance().userService().getUserInfo(authCode).enqueue(object : MyCallback<BaseResponse<UserInfoBean>>() {
                override fun onResponse(call: Call<BaseResponse<UserInfoBean>>, response: Response<BaseResponse<UserInfoBean>>) {
                    val response = response.body()
                    // Only a response carrying data overwrites the cached ids. An empty body or a
                    // failure keeps the previous values.
                    if (response?.data != null) {
                        val data = response.data
                        this@OssFileUtils.userId = data.userId
                        this@OssFileUtils.schoolCode = data.schoolCode
                    }
                    logD("updateOssRemotePath userId: $userId schoolCode:$schoolCode")
                }

                override fun onFailure(call: Call<BaseResponse<UserInfoBean>>, t: Throwable) {
                    super.onFailure(call, t)
                    logD("updateOssRemotePath onFailure: ${t.message}")
                }
            })
        }
    }

    /**
     * Builds base/school/user/type, where type 0 maps to photo and any other value to video.
     * Example: base "a/b", school "S1", empty userId and type 1 give "a/b/S1/default/video" with
     * Android's "/" separator.
     */
    private fun genOssRemotePath(config: OssConfig,type: Int): String {
        val schoolCode = if (TextUtils.isEmpty(schoolCode)) "default" else schoolCode
        val userId = if (TextUtils.isEmpty(userId)) "default" else userId
        val pathType = if (type == 0) "photo" else "video"
        val absolutePath = config.baseUploadPath + File.separator + schoolCode + File.separator + userId + File.separator + pathType
        logD(absolutePath)
        return absolutePath
    }


    fun getFileSuffix(filePath: String): String {
        try {
            // With no dot, lastIndexOf gives -1, so the start is 0 and the whole string comes
            // back: "a/b.webm" gives "webm", "clip" gives "clip".
            val dotLoc = filePath.lastIndexOf(".") + 1
            return filePath.substring(dotLoc)
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Uploads one fixed file privately and only logs progress, failure, and the resulting key and
     * URL.
     */
    fun runDemoUpload(ctx: Context) {
        uploadVideoToPrivateAccess(ctx,"/storage/emulated/0/Android/data/com.iflytek.examination.helper/files/Movies/monitor/1740477863003.webm",{ currentSize,totalSize -> logD("currentSize:${currentSize},totalSize:${totalSize}") },{ code,msg-> logD("code:${code},msg:${msg}") },{ fileKey,url-> logD("fileKey:${fileKey},url:${url}")})
    }

    /**
     * Fetches STS credentials from the config's token URL, blocking an IO thread until the
     * enqueued call answers. It returns null on a network failure or when the body or its data is
     * missing, and Retrofit gives a null body for non-2xx responses.
     */
    private suspend fun getOssStsInfo(config: OssConfig): StsTokenBean? {
        return withContext(Dispatchers.IO) {
            val latch = CountDownLatch(1)
            var stsData: StsTokenBean? = null
            ApiManager.getInstance().commonService().getStsToken(config.stsTokenUrl)
                .enqueue(object : MyCallback<BaseResponseOss<StsTokenBean>>() {
                    override fun onResponse(
                        call: Call<BaseResponseOss<StsTokenBean>>,
                        response: Response<BaseResponseOss<StsTokenBean>>
                    ) {
                        super.onResponse(call, response)
                        logD("onResponse:${response.code()}")
                        stsData = response.body()?.data
                        latch.countDown()
                    }

                    override fun onFailure(
                        call: Call<BaseResponseOss<StsTokenBean>>,
                        t: Throwable
                    ) {
                        super.onFailure(call, t)
                        latch.countDown()
                    }

                })
            // Waits, with no timeout, until one of the two callbacks counts down.
            latch.await()
            stsData
        }
    }

    /**
     * Asks the app server for the OssConfig in the same blocking way. It returns null on an error
     * callback, an unsuccessful response, missing data, or an exception thrown while issuing the
     * request.
     */
    private suspend fun getOssConfig(): OssConfig? {
        return withContext(Dispatchers.IO) {
            val latch = CountDownLatch(1)
            var ossConfig: OssConfig? = null
            try {
                RequestHelper.getInstance().getOssConfig(object : ServerCallback<BaseResponse<OssConfig>> {
                    override fun onSuccess(response: Response<BaseResponse<OssConfig>>?) {
                        if (response != null && response.isSuccessful) {
                            val data = response.body()?.data
                            ossConfig = data
                        }
                        latch.countDown()
                    }

                    override fun onError(code: Int, err: String?) {
                        logD("getOssConfig onError: $code $err")
                        latch.countDown()
                    }

                })
            } catch (e: Exception) {
                logD("getOssConfig failed:${e.message}")
                // Counting down here keeps the await below from waiting forever when the request
                // throws before any callback is registered.
                latch.countDown()
            }
            latch.await()
            return@withContext ossConfig
        }
    }

    // 调用 STS 接口获取凭证 + 鉴权
    fun signUrlByFileKey(ctx: Context, fileKey: String,timeout: Long,onSignSuccess: (String )->Unit,onSignFailed: (String) -> Unit) {
        // A value starting with "http" is treated as a finished URL and passed back at once on the
        // caller's thread. Any other value is treated as an object key and signed on the IO scope,
        // so both callbacks then run on an IO thread.
        if (fileKey.startsWith("http")) {
            onSignSuccess(fileKey)
        } else {
            io.launch {
                val ossConfig = getOssConfig()
                if (null == ossConfig) {
                    onSignFailed("获取Oss配置信息失败~")
                    return@launch
                }
                // The STS request needs the config's stsTokenUrl, so the two fetches must stay in
                // this order.
                val stsInfo = getOssStsInfo(ossConfig)
                if (null == stsInfo) {
                    onSignFailed("获取鉴权信息失败~")
                    return@launch
                }
                val credentialProvider = OSSStsTokenCredentialProvider(
                    stsInfo.accessKeyId,
                    stsInfo.accessKeySecret,
                    stsInfo.securityToken
                )
                // Client creation and presigning share one try, so an exception from either
                // reaches onSignFailed with its message, or an empty string, and onSignSuccess is
                // not called. The timeout is passed through as the URL's validity.
                var signedUrl = try {
                    val ossClient = OSSClient(ctx, ossConfig.endpoint, credentialProvider)
                    // 生成签名 URL（有效期为 timeout）
                    ossClient.presignConstrainedObjectURL(ossConfig.bucket, fileKey, timeout)
                } catch (e: Exception) {
                    onSignFailed(e.message ?: "")
                    return@launch
                }
                onSignSuccess(signedUrl)
            }
        }
    }

    // Oss私有路径上传视频
    fun uploadVideoToPrivateAccess(ctx: Context,localFilePath: String,onProgress: (Long , Long )-> Unit,onFailure: (Int, String)-> Unit,onSuccess: (String, String) -> Unit) {
        // Error codes: -2 for a missing config and -1 for missing STS credentials, the same codes
        // uploadVideoFile uses for its own checks. The upload is always private.
        io.launch {
            val ossConfig = getOssConfig()
            if (null == ossConfig) {
                onFailure(-2,"获取Oss配置信息失败~")
                return@launch
            }
            val stsInfo = getOssStsInfo(ossConfig)
            if (null == stsInfo) {
                onFailure(-1, "获取鉴权信息失败~")
                return@launch
            }
            uploadVideoFile(ctx,stsInfo,ossConfig,localFilePath,isPublic = false,onProgress = onProgress,onFailure = onFailure,onSuccess = onSuccess)
        }
    }

    // 缓存FileKey对应的文件本地路径
    fun cacheFileKeyLocalFile(ctx: Context, fileKey: String, localFilePath: String) {
        // The object key itself is the SpUtils key, so uploading the same key again overwrites the
        // stored path.
        SpUtils.put(ctx,fileKey,localFilePath)
        logD("cache $fileKey -> $localFilePath")
    }

    // 读取FileKey对应的文件本地路径
    fun getFileKeyLocalFile(ctx: Context, fileKey: String): String {
        // Returns an empty string when nothing was cached for the key.
        val sp = SpUtils.get(ctx, fileKey,"") as String
        logD("read cache $fileKey -> $sp")
        return sp
    }

    // 判断本地文件是否存在
    fun isFileExist(localFilePath: String?): Boolean {
        // Null, empty or whitespace-only paths count as missing without touching the file system.
        if (localFilePath.isNullOrBlank()) {
            return false
        }
        try {
            var file = File(localFilePath)
            return file.exists()
        } catch (e: Exception) {
           return false
        }
    }

    // 上传视频文件
    private suspend fun uploadVideoFile(ctx: Context,stsInfo: StsTokenBean?,ossConfig: OssConfig?,localFilePath: String,isPublic: Boolean = true,onProgress: (Long , Long )-> Unit,onFailure: (Int, String)-> Unit,onSuccess: (String, String) -> Unit) {
        // Returns once the asynchronous put has been started, not when it finishes. The outcome
        // arrives later through onSuccess or onFailure.
        return withContext(Dispatchers.IO) {
            try {
                if (localFilePath.isEmpty()) {
                    onFailure(-2,"原始文件路径为空~")
                    return@withContext
                }

                // Rechecked here because both parameters are nullable, even though
                // uploadVideoToPrivateAccess has already tested them.
                if (null == stsInfo) {
                    onFailure(-1, "获取鉴权信息失败~")
                    return@withContext
                }
                if (null == ossConfig) {
                    onFailure(-2,"获取Oss配置信息失败~")
                    return@withContext
                }
                val credentialProvider = OSSStsTokenCredentialProvider(
                    stsInfo.accessKeyId,
                    stsInfo.accessKeySecret,
                    stsInfo.securityToken
                )

                // 构建 OSS 客户端
                val ossClient = OSSClient(ctx, ossConfig.endpoint, credentialProvider)
                // 封装文件上传请求对象
                val deleteFile = File(localFilePath)
                // 1、指定文件的类型
                val metadata = ObjectMetadata()
                val originFileName = deleteFile.name
                // The content type is looked up from the file name, so the extension decides it.
                val contentType = Mimetypes.getInstance().getMimetype(originFileName)
                metadata.contentType = contentType

                // 2、设置文件的访问权限
                val xOssHeaderValue = if (isPublic) CannedAccessControlList.PublicRead else CannedAccessControlList.Private
                // The ACL is set per object through the x-oss-object-acl header: private unless
                // isPublic is true.
                metadata.setHeader("x-oss-object-acl", xOssHeaderValue)

                // 3、设置内容MD5校验
                try {
                    // The MD5 is optional, so a file that cannot be hashed is uploaded without it.
                    // When present, OSS can reject a body whose hash does not match.
                    val contentMD5 = BinaryUtil.calculateBase64Md5(localFilePath)
                    metadata.contentMD5 = contentMD5
                } catch (_: Exception) {
                }

                // The remote name is a fresh timestamp-UUID plus the local extension with its dot,
                // so "clip.webm" becomes ".../video/<millis>-<uuid>.webm" and the rest of the
                // local name is dropped.
                val dotLoc =originFileName.lastIndexOf(".")
                //如果想要修改文件名字 那就请在这边修改
                val ossRemoteFilePath =  genOssRemotePath(ossConfig,1) + File.separator + generateFileName() + originFileName.substring(dotLoc)


                // 4、异步上传文件
                logD("upload file async localFile:${localFilePath}")
                val putObjectRequest = PutObjectRequest(ossConfig.bucket, ossRemoteFilePath, localFilePath)
                putObjectRequest.metadata = metadata
                // Reports bytes sent so far and total bytes as the SDK delivers them.
                putObjectRequest.setProgressCallback  { request, currentSize, totalSize->
                        onProgress.invoke(currentSize,totalSize)
                    }
                ossClient.asyncPutObject(putObjectRequest,object : OSSCompletedCallback<PutObjectRequest,PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        // After the upload, a URL valid for 1800 seconds is signed, the
                        // key-to-local-path mapping is cached, and the caller receives both the
                        // key and the URL.
                        val presignedUrl = ossClient.presignConstrainedObjectURL(ossConfig.bucket,ossRemoteFilePath, 1800)
                        cacheFileKeyLocalFile(ctx, ossRemoteFilePath, localFilePath);
                        logD("onSuccess ${presignedUrl}")
                        onSuccess.invoke(ossRemoteFilePath, presignedUrl);
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        // The client error message wins over the service error message, with a
                        // fixed text when both are absent.
                        logD("onFailure ${clientException?.message?:serviceException?.message ?:"sdk上传失败"}")
                        onFailure.invoke(-1, clientException?.message?:serviceException?.message ?:"sdk上传失败");
                    }

                })
            } catch (e: Exception) {
                // Anything thrown while preparing the request is reported as code -1.
                onFailure(-1, e.message ?:"");
            }
        }
    }



    /**
     * Synchronous counterpart for images. It blocks the calling thread with runBlocking for both
     * fetches and then with a blocking putObject, so it must run off the main thread. It returns
     * the object key only when OSS answers status 200, and null otherwise, with exceptions logged
     * rather than thrown. It caches no local path and signs no URL.
     */
    fun uploadImgFile(ctx: Context,localFilePath: String,isPublic: Boolean = false): String? {
        var result: String? = null
        try {
            val ossConfig = runBlocking { getOssConfig() }
            if (null == ossConfig) {
                logD("获取 OSS 配置 失败")
                return null
            }
            val stsInfo = runBlocking { getOssStsInfo(ossConfig) }
            if (null == stsInfo) {
                logD("获取 OSS token 失败")
                return null
            }
            // The blank-path check comes after both network fetches, so a blank path still costs
            // two requests.
            if (localFilePath.isBlank()) {
                return null
            }
            val credentialProvider = OSSStsTokenCredentialProvider(
                stsInfo.accessKeyId,
                stsInfo.accessKeySecret,
                stsInfo.securityToken
            )

            // 构建 OSS 客户端
            val ossClient = OSSClient(ctx, ossConfig.endpoint, credentialProvider)
            // 封装文件上传请求对象
            val deleteFile = File(localFilePath)
            // 1、指定文件的类型
            val metadata = ObjectMetadata()
            val originFileName = deleteFile.name
            val contentType = Mimetypes.getInstance().getMimetype(originFileName)
            metadata.contentType = contentType

            // 2、设置文件的访问权限
            val xOssHeaderValue = if (isPublic) CannedAccessControlList.PublicRead else CannedAccessControlList.Private
            metadata.setHeader("x-oss-object-acl", xOssHeaderValue)

            // 3、设置内容MD5校验
            try {
                val contentMD5 = BinaryUtil.calculateBase64Md5(localFilePath)
                metadata.contentMD5 = contentMD5
            } catch (e1: java.lang.Exception) {
            }

            // Images go under the photo directory (type 0) with the same timestamp-UUID naming as
            // videos.
            val dotLoc =originFileName.lastIndexOf(".")
            //如果想要修改文件名字 那就请在这边修改
            val ossRemoteFilePath =  genOssRemotePath(ossConfig,0) + File.separator + generateFileName() + originFileName.substring(dotLoc)
            // 4、上传文件
            val put = PutObjectRequest(
                ossConfig.bucket,
                ossRemoteFilePath, localFilePath
            )
            put.metadata = metadata
            val uploadResult = ossClient.putObject(put)
            if (uploadResult != null && uploadResult.statusCode == 200) {
                result = ossRemoteFilePath
            }
        } catch (e: java.lang.Exception) {
            logD("suspend uploadFile failed:${e.message}")
        }
        logD("uploadFile result:${result}")
        return result
    }

    /**
     * Sets 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries on
     * error.
     */
    private fun generateOssConfig(): ClientConfiguration? {
        val config = ClientConfiguration()
        config.connectionTimeout = 15 * 1000
        config.socketTimeout = 15 * 1000
        config.maxConcurrentRequest = 5
        config.maxErrorRetry = 2
        return config
    }

    /**
     * Millisecond timestamp plus a random UUID, so names order by time and two calls in the same
     * millisecond still differ.
     */
    fun generateFileName(): String  = System.currentTimeMillis().toString() + "-" + UUID.randomUUID().toString()



}
