/*
 * One bean serves several small replies. Each reply fills only its own fields and leaves the rest
 * null, or 0 for versionCode and updateTime.
 */
package net.solroto.zhaijubao.entity;

/**
 * Shared reply shape: app version (versionCode, downloadUrl), announcement or system
 * message (id, content, updateTime), and small results (message, orderId).
 */
public class Version {
    private String id;
    /**
     * An int, so a reply without a version reads 0.
     */
    private int versionCode;
    private String downloadUrl;
    private String content;
    /**
     * Kept as the raw long the reply carries, with no conversion to a date.
     */
    private long updateTime;
    private String message;
    private String orderId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
