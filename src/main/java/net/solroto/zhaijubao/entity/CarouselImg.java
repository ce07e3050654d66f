/*
 * Plain data holder for one carousel image record: id, names, type, URL, size, timestamps, a flag
 * and a position. Each field has a plain getter and setter with no validation.
 */
package net.solroto.zhaijubao.entity;

public class CarouselImg {
    private String id;
    private String imgTrueName;
    private String imgType;
    private String imgName;
    private String imgUrl;
    /**
     * An int, so the largest size it can hold is Integer.MAX_VALUE, 2,147,483,647, in whatever
     * unit the source uses.
     */
    private int imgSize;
    private long createTime;
    private long updateTime;
    /**
     * Values of flag are not defined in this class; it reads 0 when never set.
     */
    private int flag;
    /**
     * Held as text, so comparing positions as strings puts "10" before "2".
     */
    private String position;

    public void setId(String id) {
        this.id = id;
    }

    public void setImgTrueName(String imgTrueName) {
        this.imgTrueName = imgTrueName;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getImgTrueName() {
        return imgTrueName;
    }

    public String getImgType() {
        return imgType;
    }

    public String getImgName() {
        return imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgSize() {
        return imgSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getPosition() {
        return position;
    }
}
