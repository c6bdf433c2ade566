package com.elsavan.examination.utils.oss

import android.util.Log
import com.elsavan.examination.utils.VIDEO_OPT_TAG

/**
 * Debug log under VIDEO_OPT_TAG, like the String.logD() extension in OssFileUtils.kt.
 */
fun logD(msg: String) {
    Log.d(VIDEO_OPT_TAG, msg)
}
