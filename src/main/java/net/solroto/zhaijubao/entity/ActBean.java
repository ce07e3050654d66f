/*
 * Plain data holder for one posted event: who created it, where and when it runs, its text and its
 * images. Every field is private with a getter and setter that do no checking, so any value, null
 * included, is stored as given. toString prints all twelve fields for logging.
 */
package net.solroto.zhaijubao.entity;

import java.util.List;

public class ActBean {
    private String id;
    private String title;
    private String creatorId;
    private String address;
    /**
     * The three times are longs. No unit is enforced here, and startTime is never checked against
     * endTime, so an end before the start is stored unchanged.
     */
    private long createTime;
    private String content;
    /**
     * Image addresses are held as a list, while imageIDs keeps identifiers in one string; the two
     * are set separately and nothing here keeps them in step.
     */
    private List<String> imgUrl;
    private long startTime;
    private long endTime;
    private String creatorNickName;
    private String creatorHeadImg;
    private String imageIDs;

    public String getImageIDs() {
        return imageIDs;
    }

    public void setImageIDs(String imageIDs) {
        this.imageIDs = imageIDs;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }
    public void setCreatorHeadImg(String creatorHeadImg) {
        this.creatorHeadImg = creatorHeadImg;
    }
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImgUrl.
     */
    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
    public long getStartTime() {
        return startTime;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public String getCreatorHeadImg() {
        return creatorHeadImg;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatorId() {
        return creatorId;
    }


    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored list, not a copy; a caller that modifies it changes this bean.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }
    @Override
    public String toString() {
        return "ActBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", address='" + address + '\'' +
                ", createTime=" + createTime +
                ", content='" + content + '\'' +
                ", imgUrl=" + imgUrl +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", creatorNickName='" + creatorNickName + '\'' +
                ", creatorHeadImg='" + creatorHeadImg + '\'' +
                ", imageIDs='" + imageIDs + '\'' +
                ", isJoin=" +
                '}';
    }
}
