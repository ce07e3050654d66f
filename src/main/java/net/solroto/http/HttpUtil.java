/*
 * Sends form-encoded or JSON-body POST requests through one shared asynchronous client and turns
 * the JSON reply envelope (result, errorMessage, code, response) into callback events. The four
 * public post methods choose form or JSON body and single or list parsing, and each passes into
 * the private post method. Private post checks the network, adds deviceType and userToken, then
 * sends the reply to handleSuccess or handleFail. The static inHome flag is shared by all requests
 * and keeps session-expiry codes 51, 52 and 53 from restarting the main screen more than once,
 * until a later post with a stored user clears it.
 */
package net.solroto.http;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.util.List;

import net.solroto.utils.Tools;
import net.solroto.zhaijubao.activity.MainActivityF;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.JsonFormatTool;
import org.haitao.common.utils.NetWorkUtil;
import org.haitao.common.utils.ToastUtil;

public class HttpUtil {

    /**
     * handleFail gives code 0 its own timeout message; 404, 500 and 400 are compared with the HTTP
     * status, while 333 and 444 are set here for parse and network failures.
     */
    public final static int ERROR_RESNPONSE = 0;
    public final static int ERROR_URL = 404;
    public final static int ERROR_SERVER = 500;
    public final static int ERROR_REQUEST = 400;
    public final static int ERROR_FALSE = 222;
    // 解析数据异常。
    public final static int ERROR_DATA = 333;
    public final static int ERROR_NETWORK = 444;
    /**
     * Every request shares this client, and post sets its timeout before each call, so the setting
     * is global.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Set once the session-out redirect has fired, so later 51/52/53 replies do not restart the
     * main screen again; the next post with a logged-in user resets it.
     */
    private static boolean inHome;


    /**
     * 针对以下方法。
     *
     * @param url
     * @param params
     * @param callback
     * @param type
     * @param requestJson
     */
    private static void post(final String url, RequestParams params, final NetCallBack callback, final Class type,
                             final boolean isList, final String requestJson) {
        // With no network, the callback gets only onFail(false, ERROR_NETWORK, ...); onStart and
        // onFinish are never called.
        if (!checkNet(callback)) {
            return;
        }
        if (params == null) {
            params = new RequestParams();
        }
        // Added to every request, with userToken when a user is stored; in the JSON-body branch
        // these params are only logged and passed to handleSuccess, not sent.
        params.put("deviceType", "1");
        User user = MyApplication.getInstance().user;
        if (user != null) {
            params.put("userToken", user.getToken());
            // A post made while logged in re-arms the session-out redirect in handleSuccess.
            inHome = false;
        }
        AppLog.e("url=" + url + "\ndatas= " + params);
        // 12000 ms, which is 12 seconds.
        client.setTimeout(12000);
        // Final copy so the anonymous handlers can log the params on success or failure.
        final RequestParams tmepparams = params;
        // A null requestJson selects the form-encoded request; any other value is sent as the raw
        // body.
        if (requestJson == null) {
            // Only this form branch forwards onStart, onFinish and onCancel to the callback.
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onFailure(int error_code, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppLog.e("post--fail\t url=" + url + "\terror_code=" + error_code + "\tdata=" + tmepparams);
                    handleFail(callback, error_code, headers, bytes, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBt) {
                    handleSuccess(statusCode, headers, responseBt, url, tmepparams, callback, type, isList);
                }
            });
        } else {
            // String.getBytes() encodes with the platform default charset.
            ByteArrayEntity entity = new ByteArrayEntity(requestJson == null ? "".getBytes() : requestJson.getBytes());
            // This handler overrides only success and failure, so postBody and postBodyList
            // callers never get onStart, onFinish or onCancel.
            client.post(MyApplication.getInstance(), url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBt) {
                    handleSuccess(statusCode, headers, responseBt, url, tmepparams, callback, type, isList);
                }

                @Override
                public void onFailure(int error_code, Header[] headers, byte[] bytes, Throwable throwable) {
                    AppLog.e("post--fail\t url=" + url + "\terror_code=" + error_code + "\tdata=" + tmepparams);
                    handleFail(callback, error_code, headers, bytes, throwable);
                }
            });
        }

    }

    /**
     * 检查网络是否可用，可用返回true
     *
     * @param callback
     * @return
     */
    private static boolean checkNet(NetCallBack callback) {
        // Shows a toast and reports isResponse false, the same flag used for HTTP failures.
        if (!NetWorkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.shortShowToast("当前网络不可用！");
            if (callback != null) {
                callback.onFail(false, ERROR_NETWORK, "当前网络不可用。");
            }
            return false;
        }
        return true;
    }

    /**
     * Parses the reply envelope and calls exactly one of onSuccess or onFail; with a null callback
     * it only logs the body.
     */
    public static void handleSuccess(int statusCode, Header[] headers, byte[] responseBt, String url, RequestParams tmepparams, NetCallBack callback, Class type, boolean isList) {
        // Decoded with the platform default charset.
        String jsonSrting = new String(responseBt);
        AppLog.e(url + JsonFormatTool.formatJson(jsonSrting));
        if (callback != null) {
            // 获得的结果
            boolean result;
            // 错误信息
            String message;
            // 错误代码
            int code;
            // 正确数据
            String response;
            try {
                // An empty body makes parseObject return null, and a missing "result" makes the
                // Boolean unboxing throw, so both end in the NullPointerException catch.
                JSONObject json = JSON.parseObject(jsonSrting);
                result = json.getBoolean("result");
                message = json.getString("errorMessage");
                code = json.getIntValue("code");
                response = json.getString("response");
            } catch (JSONException | NullPointerException e) {
                // A body that is empty or lacks "result" fails like one that does not parse.
                e.printStackTrace();
                ToastUtil.shortShowToast("数据解析错误，请稍候重试");
                if (callback != null) {
                    callback.onFail(true, ERROR_DATA, "");
                }
                return;
            }
            // When result is true: a null type gives onSuccess(message, null), an empty response
            // gives an empty ResultModel, and otherwise the response is parsed into the model.
            if (result) {
                if (type != null) {
                    // For example, "response":"null" yields onSuccess with a ResultModel that has
                    // neither model nor list set.
                    if (response == null || "".equals(response) || "null".equals(response)) {
                        if (callback != null) {
                            ResultModel body = new ResultModel();
                            callback.onSuccess(message, body);
                        }
                    } else {
                        ResultModel body = new ResultModel();
                        try {
                            if (isList) {
                                // With isList true the response must be a JSON array, for example
                                // "[{...},{...}]", which becomes a List of type instances.
                                List<?> ls = JSON.parseArray(response, type);
                                body.setModelList(ls);
                            } else {
                                body.setModel(JSON.parseObject(response, type));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.shortShowToast("数据解析错误，请稍候重试");
                            if (callback != null) {
                                callback.onFail(true, ERROR_DATA, "");
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(message, body);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(message, null);
                    }
                }
            } else {
                // For session-expiry codes the callback still gets onFail first, and then the wait
                // dialog is closed and the main-screen redirect is considered.
                if (51 == code || 52 == code || 53 == code) {
                    if (callback != null) {
                        // 请求成功但是返回失败。
                        callback.onFail(true, code, message);
                    }
                    Tools.dismissWaitDialog();
                    // 已在登录页面时不再跳转
                    String runningActivity = null;
                    // getRunningTasks may throw or return an empty list; the exception is
                    // swallowed and the null runningActivity counts as not being on the login
                    // page.
                    try {
                        ActivityManager activityManager = (ActivityManager) MyApplication.getInstance()
                                .getSystemService(Context.ACTIVITY_SERVICE);
                        runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
                    } catch (Exception e) {
                    }
                    // Setting inHome before starting the activity makes later 51 to 53 replies
                    // skip this block; only a post made while MyApplication.user is non-null
                    // resets it.
                    if (!"net.solroto.zhaijubao.activity.LoginActivity".equals(runningActivity) && !inHome) {
                        inHome = true;
                        Tools.dismissWaitDialog();
                        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                        // required by Android; CLEAR_TOP plus the sessionOut extra go to
                        // MainActivityF.
                        Intent intent = new Intent(MyApplication.getInstance(), MainActivityF.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("sessionOut", true);
                        MyApplication.getInstance().startActivity(intent);
                        // The stored user is cleared after the redirect is sent.
                        MyApplication.getInstance().saveUser(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(true, code, message);
                    }
                }
            }
        }
    }

    /**
     * Maps the failure code to a toast text, and only code 0 gets a separate message; the callback
     * receives isResponse false, the raw code and an empty message.
     */
    private static void handleFail(NetCallBack callback, int error_code, Header[] headers, byte[] bytes, Throwable throwable) {
        String error;
        if (error_code == ERROR_RESNPONSE) {
            AppLog.e("ser not response");
            error = "连接超时，请稍候重试。";
        } else if (error_code == ERROR_URL) {
            AppLog.e("url not found");
            error = "网络请求失败，请稍候重试。";
        } else if (error_code == ERROR_SERVER) {
            AppLog.e("server error");
            error = "网络请求失败，请稍候重试。";
        } else if (error_code == ERROR_REQUEST) {
            error = "网络请求失败，请稍候重试。";
        } else {
            error = "网络请求失败，请稍候重试。";
        }
        ToastUtil.shortShowToast(error);
        if (callback != null) {
            callback.onFail(false, error_code, "");
        }
    }

    /**
     * Form request whose response is parsed as one object of type.
     */
    public static void post(String url, RequestParams params, NetCallBack callback, Class type) {
        post(url, params, callback, type, false, null);
    }

    /**
     * 主要用于获得列表，解析 List对象
     *
     * @param url
     * @param params
     * @param callback
     * @param type
     */
    public static void postList(final String url, RequestParams params, NetCallBack callback, Class type) {
        // Form request whose response is parsed as a JSON array into setModelList.
        post(url, params, callback, type, true, null);
    }

    /**
     * 以JSON请求体提交，解析 List对象
     *
     * @param url
     * @param json
     * @param callback
     * @param type
     */
    public static void postBodyList(final String url, String json, NetCallBack callback, Class type) {
        // The params are null here, so post creates them; the JSON string is the whole request
        // body.
        post(url, null, callback, type, true, json);
    }

    /**
     * 以JSON请求体提交。
     *
     * @param url
     * @param json
     * @param callback
     * @param type
     */
    public static void postBody(final String url, String json, NetCallBack callback, Class type) {
        // JSON-body request whose response is parsed as one object of type.
        post(url, null, callback, type, false, json);
    }

}
