/*
 * Second reply envelope with an int status code and two separate message fields, each read by its
 * own getter.
 */
package com.elsavan.examination.base;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }

    private int code;
    private String msg;
    public int getCode() {
        return code;
    }

    public String getMsg() {
        // getMsg returns the message field, not msg. getMsg1 returns msg, and toString prints
        // message.
        return message;
    }

    public String getMsg1() {
        return msg;
    }

    private String message;

    public boolean isSuccess(){
        // The pattern has no regex metacharacters, so matches acts as whole-string equality: only
        // 1000 passes, while 10000 or -1000 fail.
        return String.valueOf(code).matches("1000");
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + message + '\'' +
                '}';
    }
}
