// Stand-in for the Tencent IM SDK (classic) callback interface com.tencent.TIMCallBack.
package com.tencent;

/**
 * Result of an IM call that returns no value.
 */
public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
