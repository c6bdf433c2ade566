/*
 * Two executors, each built on first access: one sized from the processor count, one fixed at four
 * threads. Both use bounded queues, so tasks beyond threads plus queue capacity are rejected by
 * the default policy.
 */
package com.elsavan.examination.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadPool {
    /**
     * cpu密集型任务线程池
     * 初始线程数为cpu核心数
     */
    val cpu: ExecutorService by lazy {
        // On 8 cores this gives 8 core threads and at most 16; threads past 8 start only once the
        // 100-slot queue is full.
        ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Runtime.getRuntime().availableProcessors() * 2,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(100)
        ).apply {
            allowCoreThreadTimeOut(true)  // 允许核心线程超时被回收
        }
    }

    /**
     * io密集型任务专属线程池：用于文件操作、数据库操作、网络请求等耗时操作
     * 固定4个线程
     */
    val io: ExecutorService by lazy {
        ThreadPoolExecutor(
            IO_THREAD_COUNT,
            IO_THREAD_COUNT,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(200)
        )
    }

    private const val IO_THREAD_COUNT = 4
}
