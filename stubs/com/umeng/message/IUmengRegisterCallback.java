// Stand-in for the Umeng push SDK interface com.umeng.message.IUmengRegisterCallback.
package com.umeng.message;

/**
 * Result of PushAgent.register.
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
