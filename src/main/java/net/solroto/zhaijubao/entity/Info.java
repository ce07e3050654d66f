/*
 * Holds one content record as plain data: poster name, image and id, title, text, type fields,
 * image URL list, like and comment counts, like and collect flags, timestamps, and the poster's
 * phone, shop link and signature. Values go in through setters and come out through getters with
 * no checks or conversion. writeToParcel and the Parcel constructor flatten and rebuild the same
 * nineteen fields in one fixed order. CREATOR connects that rebuild to Android's Parcelable
 * unmarshalling.
 */
package net.solroto.zhaijubao.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable so an instance can be carried in an Intent or Bundle. writeToParcel and Info(Parcel)
 * handle every field.
 */
public class Info implements Parcelable{
    private long createTime;
    private int likeCount;
    private long updateTime;
    private String promulgatorName;
    private String promulgatorImg;
    private String contentType;
    /**
     * Shared by two accessor pairs, isCollect/setCollect and isIsCollect/setIsCollect, so either
     * pair reads and writes this one value.
     */
    private boolean isCollect;
    private int commentCount;
    private String content;
    private String id;
    private String title;
    /**
     * Shared by isLike/setLike and isIsLike/setIsLike; a write through either pair is seen by both
     * getters.
     */
    private boolean isLike;
    private String articleType;
    private String promulgatorId;
    /**
     * setImgUrl keeps the caller's list itself, not a copy, so later edits to that list show
     * through getImgUrl until the object is parcelled and rebuilt.
     */
    private List<String> imgUrl;
    private String phone;
    private String shopId;
    private boolean hasShop;
    private String signature;


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isHasShop() {
        return hasShop;
    }

    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setPromulgatorName(String promulgatorName) {
        this.promulgatorName = promulgatorName;
    }

    public void setPromulgatorImg(String promulgatorImg) {
        this.promulgatorImg = promulgatorImg;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setPromulgatorId(String promulgatorId) {
        this.promulgatorId = promulgatorId;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getPromulgatorName() {
        return promulgatorName;
    }

    public String getPromulgatorImg() {
        return promulgatorImg;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getPromulgatorId() {
        return promulgatorId;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    /**
     * Builds a one-line debug string from createTime through imgUrl. String values are wrapped in
     * single quotes, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "Info{" +
                "createTime=" + createTime +
                ", likeCount=" + likeCount +
                ", updateTime=" + updateTime +
                ", promulgatorName='" + promulgatorName + '\'' +
                ", promulgatorImg='" + promulgatorImg + '\'' +
                ", contentType='" + contentType + '\'' +
                ", isCollect=" + isCollect +
                ", commentCount=" + commentCount +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isLike=" + isLike +
                ", articleType='" + articleType + '\'' +
                ", promulgatorId='" + promulgatorId + '\'' +
                ", imgUrl=" + imgUrl +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special-content
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with Info(Parcel): each field must be read back in exactly
     * this sequence and type. A new field must go at the same position in both, for example as a
     * String after signature here and as a readString after signature there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeInt(this.likeCount);
        dest.writeLong(this.updateTime);
        dest.writeString(this.promulgatorName);
        dest.writeString(this.promulgatorImg);
        dest.writeString(this.contentType);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.commentCount);
        dest.writeString(this.content);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.articleType);
        dest.writeString(this.promulgatorId);
        // A null list is written as length -1 and comes back as null. A list of two URLs comes
        // back as a new two-element ArrayList.
        dest.writeStringList(this.imgUrl);
        dest.writeString(this.phone);
        dest.writeString(this.shopId);
        dest.writeByte(this.hasShop ? (byte) 1 : (byte) 0);
        dest.writeString(this.signature);
    }

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, Strings and imgUrl null.
     */
    public Info() {
    }

    /**
     * Reads the fields in the same order and types that writeToParcel wrote them. If one read is
     * out of step, every later read lands on the wrong bytes.
     */
    protected Info(Parcel in) {
        this.createTime = in.readLong();
        this.likeCount = in.readInt();
        this.updateTime = in.readLong();
        this.promulgatorName = in.readString();
        this.promulgatorImg = in.readString();
        this.contentType = in.readString();
        // Any non-zero byte reads as true, which matches the 1/0 written above.
        this.isCollect = in.readByte() != 0;
        this.commentCount = in.readInt();
        this.content = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.isLike = in.readByte() != 0;
        this.articleType = in.readString();
        this.promulgatorId = in.readString();
        this.imgUrl = in.createStringArrayList();
        this.phone = in.readString();
        this.shopId = in.readString();
        this.hasShop = in.readByte() != 0;
        this.signature = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an Info, for
     * example from an Intent extra, so the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
