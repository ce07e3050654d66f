/*
 * Wraps AliyunUploadUtils for screens that need only a picture URL or a failure text.
 */
package net.solroto.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.model.OSSException;

import net.solroto.inter.AliUpLoadCallBack;

/**
 * 头像、店铺图片上传: one local picture through AliyunUploadUtils; the listener gets its URL.
 */
public class HeadImgUpload {

    public interface OnUploadListener {
        void onSuccess(String url);

        void onFail(String msg);
    }

    public static void upLoadPhoto(Activity activity, String path, final OnUploadListener listener) {
        AliyunUploadUtils.getInstance(activity).uploadPhoto(path, new AliUpLoadCallBack() {
            @Override
            public void onSuccess(String rootPath, String bucket, String fileName) {
                // Joined with nothing in between, so any separator must already be part of
                // rootPath.
                listener.onSuccess(rootPath + fileName);
            }

            @Override
            public void onFailure(String objectKey, OSSException ossException) {
                // The cause is dropped; every failure shows the same fixed text.
                listener.onFail("上传失败");
            }
        });
    }
}
