/*
 * Turns the callback-based OssFileUtils.signUrlByFileKey into a suspend call that returns the
 * signed URL, or null when signing fails, by blocking an IO thread on a latch until either
 * callback fires. getExpirationTime returns now plus twenty minutes in milliseconds.
 */
package com.elsavan.examination.utils.oss

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch

internal class OssFileKeySigner {

    suspend fun genPreSignUrl(ctx: Context, fileKey: String, timeout: Long): String? {
        val ret = withContext(Dispatchers.IO){
            var ret: String? = null
            val countDownLatch = CountDownLatch(1)
            OssFileUtils.signUrlByFileKey(ctx, fileKey, timeout, onSignSuccess = {
                ret = it
                countDownLatch.countDown()
            }) {
                "onSignFailed $it".logD()
                countDownLatch.countDown()
            }
            countDownLatch.await()
            ret
        }
        return ret
    }

    fun getExpirationTime(): Long {
        return System.currentTimeMillis() + 20 * 60 * 1000 // 20分钟
    }
}
