/*
 * Generic result callback: T is the success payload, and a failure carries only a message.
 */
package com.priretia.base.model.serviece;

/**
 * 网络请求回调：成功或失败之后都会回调 onFinish
 */
public interface NetCallBack<T> {

    void onSuccess(T t);

    void onFail(String message);

    void onFinish();
}
