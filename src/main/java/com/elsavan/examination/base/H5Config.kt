/*
 * Chooses a junior, senior or base H5 URL from a stored user type and adds a millisecond timestamp
 * query.
 */
package com.elsavan.examination.base

import com.elsavan.examination.utils.oss.logD

data class H5Config(
    val baseUrl: String,
    val juniorUrl: String,
    val seniorUrl: String) {
    /**
     * Declared outside the constructor, so copy() and equals ignore it; -1, or any value but 0 and
     * 1, selects baseUrl.
     */
    private var userType: Int = -1
    fun changeUserType(type: Int){
        this.userType = type
        logD("H5Config changeUserType=$userType")
    }
    fun genUrl(): String {
        return when(userType){
            0 -> "$juniorUrl?t=${System.currentTimeMillis()}"
            1 -> "$seniorUrl?t=${System.currentTimeMillis()}"
            else -> "$baseUrl?t=${System.currentTimeMillis()}"
        }.also {
            logD("H5Config userType=$userType genUrl=$it")
        }
    }
}
