/*
 * Speeds up an MP4 video and writes the result to a new file, trying an ffmpeg-based converter
 * first and falling back to VideoProcessor only when that converter reports failure.
 * compressVideoWithSpeed blocks its calling thread on a latch until the converter's completion
 * callback fires, so it has to run off the main thread. The demo does this inside an IO coroutine.
 * It reads width, height and duration from a MediaPlayer, passes them in, then logs both file
 * sizes and the elapsed time. The file also defines the default tag used by the logD extension.
 */
package com.elsavan.examination.utils

import android.content.Context
import android.media.MediaPlayer
import com.hw.videoprocessor.VideoProcessor
import com.elsavan.examination.utils.oss.logD
import com.lanrazo.weixinrecorded.util.MediaConvert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Tag that String.logD uses whenever no tag is passed, so these log lines can be filtered
 * together.
 */
const val VIDEO_OPT_TAG = "video_opt_webm"

object VideoCompressHelper {

    fun demoVideoProcessor(ctx: Context) {
        CoroutineScope(Dispatchers.IO).launch {

            // The player is only used to read metadata, and prepare() is synchronous, so this IO
            // thread waits until the size and duration are known. On failure the player is
            // released before the exception is rethrown.
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource("/storage/emulated/0/Documents/exam_zj/demo_ori.mp4")
                mediaPlayer.prepare()
            } catch (e: Exception) {
                mediaPlayer.release()
                throw e
            }

            val width = mediaPlayer.videoWidth
            val height = mediaPlayer.videoHeight
            val duration = mediaPlayer.duration // 获取视频时长，单位为毫秒
            // Released before the long compression starts, so the player is not held while
            // encoding.
            mediaPlayer.release()

            "width:${width} height:${height} start speed...".logD()
            val startTime = System.currentTimeMillis()

            // With bitrate scale 1.0 the target bitrate is just width*height, e.g. 1280x720 gives
            // 921600. The progress lambda is empty, and the call returns only after encoding ends,
            // so cost below covers the whole compression.
            compressVideoWithSpeed(ctx,1.6f, duration, 1.0F,
                "/storage/emulated/0/Documents/exam_zj/demo_ori.mp4",
                "/storage/emulated/0/Documents/exam_zj/demo_ori_new_speed.mp4",
                width, height) {

            }


            val cost = System.currentTimeMillis() - startTime
            val ori = File("/storage/emulated/0/Documents/exam_zj/demo_ori.mp4")
            val out = File("/storage/emulated/0/Documents/exam_zj/demo_ori_new_speed.mp4")
            "oriFileLen:${FileUtils.FormetFileSize(ori.length(), "#.#")} -> outFileLen:${FileUtils.FormetFileSize(out.length(), "#.#")} cost:${cost}".logD()
        }
    }


    /**
     * 先用ffmpeg变速（不含音频），失败时用VideoProcessor兜底
     */
    @Throws(InterruptedException::class)
    fun compressVideoWithSpeed(context: Context,
                               speed: Float,  // 加速倍数
                               duration: Int, // 原视频总时间
                               recordBitrateScale: Float,
                               videoPath: String, outputPath: String,
                               width: Int, height: Int,
                               onProgress: (Float) -> Unit) {

        "compressVideoWithSpeed ffmpeg speedMp4NoAudio start".logD()
        "speed:$speed recordBitrateScale:$recordBitrateScale".logD()

        // The converter finishes asynchronously, and this latch turns it into a blocking call. The
        // completion callback must count it down, or the await below never returns.
        val countDownLatch = CountDownLatch(1)
        var ffmpegSpeedSuccess = false
        // Target bitrate is pixel count times recordBitrateScale, e.g. 640x480 at 2.0 gives
        // 614400. Progress arrives as two numbers and is forwarded as the ratio t/u.
        MediaConvert.speedMp4NoAudio(videoPath, outputPath, speed, duration,
            (width * height * recordBitrateScale).toInt(),
            { t, u -> onProgress(t/u) },
            { p ->
            ffmpegSpeedSuccess = p
            countDownLatch.countDown()
        })
        // An interrupt while waiting surfaces as the InterruptedException declared by @Throws.
        countDownLatch.await()
        "compressVideoWithSpeed ffmpeg speedMp4NoAudio finish:$ffmpegSpeedSuccess".logD()

        // Only a reported false triggers the fallback, which writes to the same outputPath. Unlike
        // the no-audio ffmpeg step, it also changes audio speed, and it sets the output width and
        // height explicitly.
        if (ffmpegSpeedSuccess == false) {
            // 如果失败 使用编码库 兜底
            VideoProcessor
                .processor(context)
                .input(videoPath)
                .output(outputPath)
                .outWidth(width)
                .outHeight(height)
                .changeAudioSpeed(true)
                .speed(speed)
                .progressListener {
                    // VideoProcessor already reports progress as a Float, so it is passed straight
                    // through.
                    onProgress(it)
                }
                .process()
            "compressVideoWithSpeed VideoProcessor speed finish".logD()
        }
    }
}
