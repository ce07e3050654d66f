/*
 * Serializable data holder for one product entry with a chosen count, carrying product fields,
 * shop name and phone, and a selection flag isChoce. Every field type is itself serializable, so
 * an instance can pass through Java serialization, for example in an Android Intent or Bundle.
 * Price, Stock and Shipping are Strings here, unlike the double and int used by GoodsDetail, so
 * moving values between the two needs parsing.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it, and bytes written before the change no longer read back.
 */
public class GoodCar implements Serializable {
    private String supplement;
    private String Description;
    private String ShopUserId;
    private long UpdateTime;
    private long CreateTime;
    /**
     * Stock, Price and Shipping are kept as strings, so any numeric check or arithmetic must parse
     * them first and handle text that does not parse.
     */
    private String Stock;
    private String Title;
    private String ShopId;
    private String Price;
    private String CommodityImgUrl;
    private String Id;
    private String Shipping;
    private String CommodityName;
    /**
     * Declared as ArrayList rather than List, so setImgUrl accepts only ArrayList instances, and
     * the stored list is the caller's own object.
     */
    private ArrayList<String> imgUrl;
    /**
     * Two setters write this field, setChoce and setIsChoce, and they behave the same.
     */
    private boolean isChoce;
    private String shopName;
    private String commodityId;
    /**
     * Defaults to 0 for a new instance, and setCount accepts any int, negatives included.
     */
    private int count;
    private String phone;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setChoce(boolean choce) {
        isChoce = choce;
    }

    public String getCommodityImgUrl() {
        return CommodityImgUrl;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        CommodityImgUrl = commodityImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints count and isChoce first; shopName, commodityId and phone are not included.
     */
    @Override
    public String toString() {
        return "GoodCar{" +
                "count=" + count +
                ", isChoce=" + isChoce +
                ", supplement='" + supplement + '\'' +
                ", Description='" + Description + '\'' +
                ", ShopUserId='" + ShopUserId + '\'' +
                ", UpdateTime=" + UpdateTime +
                ", CreateTime=" + CreateTime +
                ", Stock='" + Stock + '\'' +
                ", Title='" + Title + '\'' +
                ", ShopId='" + ShopId + '\'' +
                ", Price='" + Price + '\'' +
                ", CommodityImgUrl='" + CommodityImgUrl + '\'' +
                ", Id='" + Id + '\'' +
                ", Shipping='" + Shipping + '\'' +
                ", CommodityName='" + CommodityName + '\'' +
                ", imgUrl=" + imgUrl +
                '}';
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChoce() {
        return isChoce;
    }

    public void setIsChoce(boolean isChoce) {
        this.isChoce = isChoce;
    }

    public String getSupplement() {
        return supplement;
    }

    public void setSupplement(String supplement) {
        this.supplement = supplement;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getShopUserId() {
        return ShopUserId;
    }

    public void setShopUserId(String shopUserId) {
        ShopUserId = shopUserId;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        Stock = stock;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getShipping() {
        return Shipping;
    }

    public void setShipping(String shipping) {
        Shipping = shipping;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

}
