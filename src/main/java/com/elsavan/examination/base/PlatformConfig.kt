/*
 * Holds three URL strings: a base one plus junior and senior variants.
 */
package com.elsavan.examination.base

data class PlatformConfig(val baseUrl: String, val juniorUrl: String, val seniorUrl: String)
