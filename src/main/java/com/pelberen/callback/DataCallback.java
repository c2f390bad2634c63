/*
 * One method carries both outcomes, so an implementation must branch on isSuccess before casting
 * obj.
 */
package com.pelberen.callback;

/**
 * 网络请求结果回调（主线程）：成功时 obj 为响应体字符串，失败时为错误说明。
 */
public interface DataCallback {

    void dataCallback(Object obj, boolean isSuccess);
}
