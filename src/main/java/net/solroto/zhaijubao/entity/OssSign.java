package net.solroto.zhaijubao.entity;

/**
 * Reply of APPURL.OSS_SIGN: where a picture is sent (uploadUrl + file name) and the root its URL
 * starts with (rootPath + file name).
 */
public class OssSign {
    private String rootPath;
    private String bucket;
    private String uploadUrl;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
