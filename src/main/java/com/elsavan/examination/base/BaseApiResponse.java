/*
 * Generic reply envelope that pairs a typed payload with a string status code, a description and a
 * trace id, all exposed through getters only. isSuccess checks the code against one fixed value,
 * and toString prints all four fields.
 */
package com.elsavan.examination.base;

import java.io.Serializable;

public class BaseApiResponse<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    private String code;
    private String desc;
    /**
     * The trace id is only exposed and printed; it plays no part in isSuccess.
     */
    private String traceId;
    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Success only when code equals the string "000000"; a null code is not success.
     */
    public boolean isSuccess(){
        return "000000".equals(code);
    }

    @Override
    public String toString() {
        return "BaseApiResponse{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
