// Stand-in for the Tencent IM SDK (classic) callback interface com.tencent.TIMValueCallBack.
package com.tencent;

/**
 * Result of an IM call that returns a value.
 */
public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
