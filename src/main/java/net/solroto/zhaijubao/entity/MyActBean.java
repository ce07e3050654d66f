/*
 * Holds one activity from the user's own list as plain fields with unchecked getters and setters.
 * Unset numbers read 0 and references read null. Besides the activity's own data it keeps the
 * organiser's nickname and avatar URL, so a row can be drawn without another lookup. toString
 * prints only the id, the title and the two times.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

/**
 * An activity of mine (MyActivityActivity); times are epoch milliseconds.
 */
public class MyActBean {
    private String id;
    private String title;
    private String address;
    private String nickName;
    private String headImgUrl;
    /**
     * Kept as long: current millisecond timestamps exceed 10^12, while an int holds at most
     * 2147483647.
     */
    private long startTime;
    private long endTime;
    /**
     * A list of picture URLs with no separate cover field, null until set; check for null and
     * emptiness before taking the first.
     */
    private List<String> imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "MyActBean{id=" + id + ", title=" + title + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
