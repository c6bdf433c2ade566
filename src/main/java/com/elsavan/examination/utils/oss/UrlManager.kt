package com.elsavan.examination.utils.oss

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 签名管理
 *
 */
object UrlManager {
    private val cache = UrlCache()
    private val signer = OssFileKeySigner()
    private val io = CoroutineScope(Dispatchers.IO)

    fun signUrlAsync(ctx: Context, fileKey: String?, onFinish: (String) -> Unit) {
        io.launch {
            // onFinish runs on an IO worker thread, so callers must switch to the main thread
            // before touching views.
            onFinish(signUrl(ctx, fileKey))
        }
    }

    /**
     * 通过file key 生成一个临时授权的url
     * @param fileKey 文件key，为空时返回空字符
     * @param timeOut 签名有效时长，选填
     */
    suspend fun signUrl(ctx: Context, fileKey: String?,timeOut: Long = 1800L): String {
        //考虑fileKey 为空直接返回空字符 不返回null
        if(fileKey ==null){
            return ""
        }
        //直接查找缓存，没有的话再去oss获取签名
        val cacheUrl = cache.getCache(fileKey)
        logD("$fileKey cachedUrl:$cacheUrl")
        if (cacheUrl!=null) return cacheUrl

        val newUrl =  signer.genPreSignUrl(ctx, fileKey,timeOut) ?: return ""
        // A failed signature returns an empty string and is not saved to the cache.
        cache.saveCache(fileKey,newUrl,signer.getExpirationTime())
        return newUrl
    }

    fun clearCache(originalUrl:String){
        cache.removeCache(originalUrl)
    }
    fun clearAllCache(){
        cache.clearAll()
    }
}
