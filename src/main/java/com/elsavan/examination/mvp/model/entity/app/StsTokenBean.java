/*
 * Declares an empty type with no fields or methods.
 */
package com.elsavan.examination.mvp.model.entity.app;

public class StsTokenBean {
}
