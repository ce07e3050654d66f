/*
 * Declares request lifecycle callbacks: start, finish, cancel, progress, coded failure, and
 * success with the parsed body.
 */
package net.solroto.http;

public interface NetCallBackInter {
    void onStart();

    void onFinish();

    void onCancel();

    void onProgress(int progress, int total);

    void onFail(boolean isResponse, int error_code, String msg);

    void onSuccess(String errorMessag, ResultModel body);
}
