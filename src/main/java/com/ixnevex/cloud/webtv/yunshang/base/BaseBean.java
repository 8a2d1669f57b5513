/*
 * Generic response envelope holding a numeric code, a message and a payload of type T, exposed
 * only through getters.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
