/*
 * Uploads one local file in two asynchronous steps: a request through NetUtils for an OssSign,
 * then an HTTP PUT of the file through the shared HttpUtil client to the signed upload address.
 * Each failure path, a null signature, a failed signature request or a failed PUT, ends in
 * callBack.onFailure with the generated name, and success reports the signature's root path,
 * bucket and that name.
 */
package net.solroto.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.FileEntity;

import java.io.File;
import java.net.URLConnection;
import java.util.UUID;

import net.solroto.http.HttpUtil;
import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.AliUpLoadCallBack;
import net.solroto.zhaijubao.entity.OssSign;

/**
 * 图片上传: asks the server for an upload signature (APPURL.OSS_SIGN), then PUTs the file to
 * uploadUrl + a new file name. The picture's URL is rootPath + fileName.
 */
public class AliyunUploadUtils {

    /**
     * Created on first use and kept for the process.
     */
    private static AliyunUploadUtils single;
    private Context context;

    private AliyunUploadUtils(Context context) {
        // Application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static AliyunUploadUtils getInstance(Context context) {
        if (single == null) {
            single = new AliyunUploadUtils(context);
        }
        return single;
    }

    /**
     * The callback runs on the main thread, once per call.
     */
    public void uploadPhoto(final String path, final AliUpLoadCallBack callBack) {
        // A fresh name keeping the extension, so uploads never overwrite each other.
        int dot = path.lastIndexOf('.');
        // The dot counts only after the last slash: "/sdcard/pic.jpg" gives a 32-hex-digit name
        // plus ".jpg", while "/sdcard/a.b/photo" gets no extension.
        final String fileName = UUID.randomUUID().toString().replace("-", "")
                + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        NetUtils.getInstance().getOssSign(new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                // The answer is parsed as OssSign because of the class passed last to getOssSign.
                final OssSign sign = (OssSign) model.getModel();
                if (sign == null) {
                    callBack.onFailure(fileName, new OSSException("no upload signature"));
                    return;
                }
                // Guessed from the extension only, e.g. ".jpg" gives image/jpeg; no extension or
                // an unknown one falls back to a generic binary type.
                String type = URLConnection.guessContentTypeFromName(fileName);
                if (type == null) {
                    type = "application/octet-stream";
                }
                // The target is uploadUrl with the new name appended, so the stored object is
                // named fileName.
                HttpUtil.client.put(context, sign.getUploadUrl() + fileName, new FileEntity(new File(path)), type,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                callBack.onSuccess(sign.getRootPath(), sign.getBucket(), fileName);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                callBack.onFailure(fileName, new OSSException("upload failed: " + statusCode));
                            }
                        });
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                callBack.onFailure(fileName, new OSSException("no upload signature: " + errorCode));
            }
        }, OssSign.class);
    }
}
