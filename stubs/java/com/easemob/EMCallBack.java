package com.easemob;

/**
 * Stand-in for the Easemob (Huanxin) chat SDK 2.x: the result callback of login and logout.
 */
public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
