package net.solroto.inter;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * Result of one OSS upload; the file's URL is rootPath + fileName.
 */
public interface AliUpLoadCallBack {
    void onSuccess(String rootPath, String bucket, String fileName);

    void onFailure(String objectKey, OSSException ossException);
}
