/*
 * Declares an empty class with no fields or methods.
 */
package com.elsavan.examination.mvp.model.entity.responsebody;

public class PhoneUserBean {
}
