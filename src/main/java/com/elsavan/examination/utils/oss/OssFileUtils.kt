package com.elsavan.examination.utils.oss

import android.util.Log
import com.elsavan.examination.utils.VIDEO_OPT_TAG

/**
 * The default tag keeps all logD output under VIDEO_OPT_TAG unless a tag is passed.
 */
fun String.logD(tag: String = VIDEO_OPT_TAG) {
    Log.d(tag, this)
}
