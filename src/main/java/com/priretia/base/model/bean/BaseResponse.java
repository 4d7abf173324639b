/*
 * Immutable generic wrapper for one server reply. The constructor fixes the code, message and
 * payload, and only getters follow, so a built response cannot change.
 */
package com.priretia.base.model.bean;

/**
 * 接口统一返回格式 {code, msg, data}，code 为 0 表示成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public BaseResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
