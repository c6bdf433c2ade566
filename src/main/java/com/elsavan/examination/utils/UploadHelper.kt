/*
 * Produces the file to upload from a recorded mp4, either converting it to webm under the app's
 * external Movies directory or passing the original path through. The monitor variant runs on the
 * caller's thread, drops audio and sleeps 200 ms when skipping; the operate variant launches on a
 * shared IO coroutine scope. Both report through onFinish with a success flag and the output path.
 */
package com.elsavan.examination.utils

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import com.elsavan.examination.utils.oss.logD
import com.lanrazo.weixinrecorded.util.MediaConvert
import com.lanrazo.weixinrecorded.util.WebmTransConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UploadHelper {

    /**
     * Nothing here cancels this scope, so launched conversions outlive their callers.
     */
    val io = CoroutineScope(Dispatchers.IO)

    /**
     * @param onProgress(progress, videoLength)
     */
    fun monitorExamTransWebm(
        ctx: Context,
        videoPath: String,
        monitorVideoConfig: MonitorVideoConfig,
        onProgress: (progress: Float, videoLength: Int) -> Unit,
        onFinish: (Boolean, String) -> Unit
    ) {
        if (monitorVideoConfig.needTransToWebm) {
            // Files are named by the current millisecond, so two calls in the same millisecond
            // produce the same path.
            val transToWebmPath =
                ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                    .toString() + File.separator + "monitor" + File.separator + "${System.currentTimeMillis()}.webm"
            val transStartTime = System.currentTimeMillis()
            MediaConvert.convertToWebmIgnoreAudio(
                videoPath,
                transToWebmPath,
                monitorVideoConfig.transToWebmWidthScale,
                crfValue = monitorVideoConfig.transToWebmCrf,
                onProgress,
                onFinish = { ok ->
                    "monitor trans webm cost:${(System.currentTimeMillis() - transStartTime) / 1000} $ok $videoPath -> ${transToWebmPath}".logD()
                    onFinish(ok, transToWebmPath)
                }
            )
        } else {
            "monitor not need trans webm return ${videoPath}".logD()
            // Blocks the calling thread; onFinish still reports true with the unchanged mp4 path.
            SystemClock.sleep(200)
            onFinish(true, videoPath)
        }
    }

    /**
     * @param onProgress(progress, videoLength)
     */
    fun operateExamTransWebm(
        ctx: Context,
        mp4FilePath: String,
        config: WebmTransConfig,
        onProgress: (progress: Float, videoLength: Int) -> Unit,
        onFinish: (Boolean, String) -> Unit
    ) {
        // Returns at once; in the skip branch onFinish runs on an IO dispatcher thread, not the
        // caller's.
        io.launch {
            if (config.needTransToWebm) {
                val transToWebmPath =
                    ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                        .toString() + File.separator + "exam" + File.separator + "${System.currentTimeMillis()}.webm"
                val transStartTime = System.currentTimeMillis()
                MediaConvert.convertToWebM(
                    mp4FilePath,
                    transToWebmPath,
                    config.transToWebmWidthScale,
                    crfValue = config.transToWebmCrf,
                    onProgress,
                    onFinish = { ok ->
                        "operate trans webm cost:${(System.currentTimeMillis() - transStartTime) / 1000} $ok $mp4FilePath -> ${transToWebmPath}".logD()
                        onFinish(ok, transToWebmPath)
                    }
                )
            } else {
                "operate not need trans webm return ${mp4FilePath}".logD()
                // Suspends instead of blocking an IO worker, unlike the monitor variant.
                delay(200)
                onFinish(true, mp4FilePath)
            }
        }
    }
}
