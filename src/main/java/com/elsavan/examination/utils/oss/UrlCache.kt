package com.elsavan.examination.utils.oss

/**
 * OSS签名URL缓存管理类
 * 用于管理阿里云OSS文件的签名URL缓存，支持过期时间管理
 * 
 * 提供功能：
 * - 保存URL缓存
 * - 获取缓存URL（自动检查过期时间）
 * - 删除URL缓存
 * - 清空所有缓存
 */
internal class UrlCache {

    /**
     * 缓存数据类
     * 
     * @param signedUrl 签名URL
     * @param expirationTime 过期时间戳（毫秒）
     */
    data class UrlCacheItem(
        val signedUrl: String,
        val expirationTime: Long
    )

    // 缓存存储
    private val cache = LinkedHashMap<String, UrlCacheItem>()

    /**
     * 保存URL缓存
     * 
     * @param originalUrl 原始URL或文件key
     * @param signedUrl 签名URL
     * @param expirationTime 过期时间戳（毫秒）
     */
    fun saveCache(originalUrl: String, signedUrl: String, expirationTime: Long) {
        val cacheItem = UrlCacheItem(signedUrl, expirationTime)
        /**
         * Saving an existing key replaces both the URL and its expiration time.
         */
        cache[originalUrl] = cacheItem
    }

    /**
     * 获取缓存的URL
     * 自动检查过期时间，过期则返回null
     * 
     * @param originalUrl 原始URL或文件key
     * @return 缓存的签名URL，如果不存在或已过期则返回null
     */
    fun getCache(originalUrl: String): String? {
        val currentTime = System.currentTimeMillis()
        val cacheItem = cache[originalUrl]

        // The check is inclusive, so an entry is still returned at exactly expirationTime. Expired
        // entries are not removed here. They remain until removeCache, clearAll or an overwrite.
        return if (cacheItem != null && currentTime <= cacheItem.expirationTime) {
            cacheItem.signedUrl
        } else {
            null
        }
    }

    /**
     * 删除指定URL的缓存
     * 
     * @param originalUrl 原始URL或文件key
     */
    fun removeCache(originalUrl: String) {
        cache.remove(originalUrl)
    }

    /**
     * 清空所有缓存
     */
    fun clearAll() {
        cache.clear()
    }

    /**
     * 检查指定URL是否存在有效缓存
     * 
     * @param originalUrl 原始URL或文件key
     * @return 如果缓存存在且未过期则返回true，否则返回false
     */
    fun isCacheValid(originalUrl: String): Boolean {
        // Validity uses the same expiry rule as getCache.
        return getCache(originalUrl) != null
    }
}
