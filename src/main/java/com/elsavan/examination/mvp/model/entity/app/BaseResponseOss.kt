package com.elsavan.examination.mvp.model.entity.app

/**
 * 通用对象返回封装
 *
 * 例：
 *
 *  {
 *      "code": "200",
 *      "data": {
 *          "token": "xxxx"
 *      },
 *      "message": "OK"
 *  }
 *
 */
data class BaseResponseOss <T> (
    val code: String,
    val data: T,
    val message: String
)
