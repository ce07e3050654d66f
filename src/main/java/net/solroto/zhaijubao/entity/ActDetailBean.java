/*
 * Holds the details of one activity as plain fields. Each field is read and written through a
 * getter and setter that do no checks or conversion. Unset numbers read 0, flags read false and
 * references read null, so callers must handle a missing picture list or organiser. The organiser
 * is a nested Serializable type so it can be passed on by itself; the outer class does not
 * implement Serializable.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One activity in full (ActivityDetailActivity); times are epoch milliseconds.
 */
public class ActDetailBean {
    private String title;
    private String content;
    private String address;
    /**
     * Kept as long because millisecond timestamps of recent years pass 10^12, far beyond the int
     * limit of 2147483647.
     */
    private long startTime;
    private long endTime;
    /**
     * Picture URLs of the activity, null until set. Callers must check for null and for an empty
     * list before showing one.
     */
    private List<String> imgUrl;
    private int joinCount;
    private boolean isJoin;
    /**
     * Only a flag: nothing in this class hides or blocks a deleted activity.
     */
    private boolean delete;
    private boolean hasShop;
    /**
     * Read together with hasShop. Nothing here ties the two, so a shop id can be set while the
     * flag is false.
     */
    private String shopId;
    /**
     * Null until set. Its type is Serializable even though ActDetailBean is not, so it can travel
     * on its own.
     */
    private CreatorEntity creator;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isHasShop() {
        return hasShop;
    }

    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public CreatorEntity getCreator() {
        return creator;
    }

    public void setCreator(CreatorEntity creator) {
        this.creator = creator;
    }

    /**
     * The organiser; also built from a comment or a participant and passed to OtherActivity.
     */
    public static class CreatorEntity implements Serializable {
        private String headImgUrl;
        /**
         * Kept as text, so leading zeros and a plus sign survive, as they would not in a number.
         */
        private String phone;
        private String nickName;
        private String signature;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
