/*
 * Transcodes local video files on Android with FFmpegKit: speed changes without audio, keyframe
 * interval changes, and WebM conversion with the width scaled down. Each public converter builds
 * an FFmpeg command string and passes it to runCmdAsync. runCmdAsync forwards elapsed-time
 * statistics to onProgress and the final success flag to onFinish. The WebM converters first open
 * the source with MediaPlayer to read its width and duration, and they release it before starting
 * FFmpeg. Exceptions during setup are caught and reported as onFinish(false), so callers waiting
 * on onFinish are still released.
 */
package com.lanrazo.weixinrecorded.util

import android.media.MediaPlayer
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MediaConvert {
    private val TAG = "MediaConvert"

    /**
     * Used only by demoRunConvert, so its blocking latch waits run on the IO dispatcher rather
     * than on the caller's thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Converts two fixed lists strictly one file at a time. The first list drops audio and the
     * second keeps it, and each output .webm is written beside its source.
     */
    fun demoRunConvert() {
        ioScope.launch {
            val videoList = listOf(
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/cluture/1.mp4",
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/cluture/2.mp4",
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/cluture/3.mp4"
            )
            val v2 = listOf(
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/operate/1.mp4",
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/operate/2.mp4",
                "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/operate/3.mp4",
            )
            videoList.forEachIndexed { index, video ->
                val i = index + 1
                val outputPath =
                    "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/cluture/${i}.webm"

                val start = System.currentTimeMillis()
                // One latch per file; onFinish counts it down whether the conversion succeeded or
                // failed.
                val latch = CountDownLatch(1)
                convertToWebmIgnoreAudio(video,outputPath, 0.5f, 60, onProgress = { time, duration ->
                    Log.d(TAG,"onProgress:time:$time duration:$duration")
                }, onFinish = {
                    Log.d(TAG,"onFinish success:$it duration=${(System.currentTimeMillis()-start)/1000}")
                    latch.countDown()
                })
                // Blocks until this file's session completes, so the next conversion starts only
                // afterwards; if onFinish never fires, the loop stops here.
                latch.await()
            }

            v2.forEachIndexed{index, video ->
                val i = index + 1
                val outputPath =
                    "/storage/emulated/0/Android/data/com.example.recorder/files/Movies/operate/${i}.webm"
                val start = System.currentTimeMillis()
                val latch = CountDownLatch(1)
                convertToWebM(video,outputPath, 0.5f, 60, onProgress = { time, duration ->
                    Log.d(TAG,"onProgress:time:$time duration:$duration")
                }, onFinish = {
                    Log.d(TAG,"onFinish success:$it duration=${(System.currentTimeMillis()-start)/1000}")
                    latch.countDown()
                })
                latch.await()
            }
        }

    }

    fun cancelAllConvert() {
        // Called without a session id, so it cancels every running FFmpegKit session, not only
        // those started by this object.
        FFmpegKit.cancel()
    }

    fun speedMp4NoAudio(
        videoNoSoundPath: String,
        outputPath: String,
        speed: Float,
        duration: Int,
        bitrate: Int,
        onProgress: (Float, Int) -> Unit,
        onFinish: (Boolean) -> Unit = {}
    ) {
        try {
            val file = File(outputPath)
            // Creates the output directory before FFmpeg tries to write there.
            if (!file.parentFile.exists())
                file.parentFile.mkdirs()
            // Timestamp multiplier: speed 2.0 gives 0.5, so frames are shown twice as fast.
            val ptsFactor = 1.0f / speed
            // 变速后的预计时长，再加 10
            val stStopTime = ((duration * ptsFactor).roundToInt()) + 10
            // Locale.US keeps a dot decimal separator; a comma-decimal locale would emit "0,500"
            // and break the setpts expression.
            val ptsStr = "%.3f".format(Locale.US, ptsFactor)
            // -an strips audio, and -b:v takes the raw bitrate number given by the caller.
            val speedCmd =
                "-i \"$videoNoSoundPath\" -filter:v setpts=${ptsStr}*PTS -c:v libx264 -b:v $bitrate -an -y \"$outputPath\""
            runCmdAsync(speedCmd, { time ->
                onProgress(time, stStopTime)
            }, onFinish)
        } catch (e: Exception) {
            Log.d(TAG, "speedMp4NoAudio failed:${e.message}")
            onFinish.invoke(false)
            return
        }
    }

    fun changeIFrameInternal(
        videoPath: String,
        outputPath: String,
        iFrameInternalSeconds: Int,
        originVideoFps: Int,
        bitrate: Int,
        duration: Int,
        onProgress: (Float, Int) -> Unit,
        onFinish: (Boolean) -> Unit = {}
    ) {
        // -g counts frames, not seconds, so 2 seconds at 30 fps gives a keyframe at least every 60
        // frames.
        val iInternalFrameCount = iFrameInternalSeconds * originVideoFps
        try {
            // -g 参数设置关键帧间隔（帧数）
            val cmd =
                "-i \"$videoPath\" -c:v libx264 -g $iInternalFrameCount -b:v $bitrate -c:a copy -y \"$outputPath\""
            runCmdAsync(cmd, { time ->
                onProgress(time, duration)
            }, onFinish)
        } catch (e: Exception) {
            Log.d(TAG, "changeIFrameInternal failed:${e.message}")
            onFinish.invoke(false)
            return
        }
    }

    fun convertToWebM(
        videoPath: String, outputPath: String, scale: Float = 0.5f, crfValue: Int = 60,
        onProgress: (Float, Int) -> Unit,
        onFinish: (Boolean) -> Unit = {}
    ) {
        try {
            val file = File(outputPath)
            if (!file.parentFile.exists())
                file.parentFile.mkdirs()
            // MediaPlayer is used only to probe the source size and duration before FFmpeg runs.
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(videoPath)
                mediaPlayer.prepare()
            } catch (e: Exception) {
                // Released before rethrowing so a failed prepare does not leak the player; the
                // outer catch then reports false.
                mediaPlayer.release()
                throw e
            }
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight
            // MediaPlayer reports duration in milliseconds, and it is used as the progress total.
            val duration = mediaPlayer.duration
            mediaPlayer.release()
            // 转换视频为 WebM 格式，并按 scale 缩放宽度
            val command =
                "-i \"$videoPath\" -c:v libvpx -preset ultrafast -crf $crfValue -vf scale=${(videoWidth * scale).toInt()}:-1 -y \"$outputPath\""
            val outFile = File(outputPath)
            val videoFile = File(videoPath)
            // The same scaled width as in the command, recomputed only for the log lines below.
            val scaleWidth = (videoWidth * scale).toInt()
            Log.d(TAG, "videoFile:${videoFile.exists()}")
            Log.d(TAG, "outFile:${outFile.exists()}")
            Log.d(TAG, "videoWidth:${videoWidth}")
            Log.d(TAG, "scaleWidth:${scaleWidth}")
            Log.d(TAG, "videoHeight:${videoHeight}")
            runCmdAsync(command, { time ->
                onProgress(time, duration)
            }, onFinish)
        } catch (e: Exception) {
            Log.d(TAG, "convertToWebM failed:${e.message}")
            onFinish.invoke(false)
            return
        }
    }

    /**
     * 视频转webm 格式，忽略音轨
     *
     */
    fun convertToWebmIgnoreAudio(
        videoPath: String, outputPath: String, scale: Float = 0.5f, crfValue: Int = 60,
        onProgress: (Float, Int) -> Unit,
        onFinish: (Boolean) -> Unit = {}
    ) {
        try {
            val file = File(outputPath)
            if (!file.parentFile.exists())
                file.parentFile.mkdirs()
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(videoPath)
                mediaPlayer.prepare()
            } catch (e: Exception) {
                mediaPlayer.release()
                throw e
            }
            val videoWidth = mediaPlayer.videoWidth
            val videoHeight = mediaPlayer.videoHeight
            val duration = mediaPlayer.duration
            mediaPlayer.release()

            // 转换视频为 WebM 格式，并按 scale 缩放宽度
            val command =
                "-i \"$videoPath\" -c:v libvpx -preset ultrafast -crf $crfValue -vf scale=${(videoWidth * scale).toInt()}:-1 -an -y \"$outputPath\""

            val outFile = File(outputPath)
            val videoFile = File(videoPath)
            val scaleWidth = (videoWidth * scale).toInt()
            Log.d(TAG, "videoFile:${videoFile.exists()}")
            Log.d(TAG, "outFile:${outFile.exists()}")
            Log.d(TAG, "videoWidth:${videoWidth}")
            Log.d(TAG, "scaleWidth:${scaleWidth}")
            Log.d(TAG, "videoHeight:${videoHeight}")

            // onProgress receives FFmpeg's elapsed time with the MediaPlayer duration as the
            // total.
            runCmdAsync(command, { time ->
                onProgress(time, duration)
            }, onFinish)
        } catch (e: Exception) {
            Log.d(TAG, "convertToWebM failed:${e.message}")
            onFinish.invoke(false)
            return
        }
    }

    /**
     * 异步执行命令
     * @param cmd 命令字符串
     * @param onProgress 命令执行进度
     * @param onFinish 命令执行结果
     */
    private fun runCmdAsync(
        cmd: String,
        onProgress: (Float) -> Unit = {}, onFinish: (Boolean) -> Unit = {}
    ) {
        Log.d(TAG, "start execute:$cmd")
        // Registers three callbacks: completion, log lines (ignored), and statistics, whose time
        // becomes the progress value, or 0 when statistics are null.
        FFmpegKit.executeAsync(cmd, { session ->
            if (session?.returnCode?.isValueSuccess == true) {
                Log.d(TAG, "convert success")
            } else {
                Log.d(
                    TAG, """
                            FFmpegSessionCompleteCallback state ${session?.state}
                            rc ${session?.returnCode}.${session?.failStackTrace}
                            """.trimIndent()
                )
            }
            // Both a null session and a non-success return code produce false, so onFinish gets
            // exactly one boolean per session.
            onFinish.invoke(session?.returnCode?.isValueSuccess ?: false)
        }, { _ ->
            // 忽略日志输出
        }, { statistics ->
            onProgress.invoke(statistics?.time?.toFloat() ?: 0f)
        })
    }

    /**
     * Runs synchronously and blocks the calling thread until FFmpeg exits, then writes every
     * collected log message to logcat; there are no progress or result callbacks.
     */
    fun runCmdWithLogPrint(cmd: String) {
        val session = FFmpegKit.execute(cmd)
        session.logs.forEach {
            Log.d(TAG, it.message)
        }
    }

}
