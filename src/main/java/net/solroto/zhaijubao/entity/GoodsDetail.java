/*
 * Plain data holder for one product's detail view: description, shop, stock, price, shipping,
 * images, phone and whether it is collected. Unlike GoodCar it is not Serializable. It keeps Stock
 * as an int and Price and Shipping as doubles, so these values come here already numeric.
 */
package net.solroto.zhaijubao.entity;

import java.util.ArrayList;

public class GoodsDetail{
    private String Description;
    private String ShopUserId;
    private long UpdateTime;
    /**
     * Its accessors are named isIsCollect and setIsCollect, so callers must use those names.
     */
    private boolean isCollect;
    /**
     * Reads 0 when never set, which cannot be told apart from a real stock of zero.
     */
    private int Stock;
    private String Title;
    private String ShopId;
    private String shopName;
    private long CreateTime;
    /**
     * Price and Shipping are binary doubles: a sum such as 0.1 + 0.2 gives 0.30000000000000004
     * unless it is rounded for display.
     */
    private double Price;
    private String CommodityImgUrl;
    private String Id;
    private double Shipping;
    private String CommodityName;
    private ArrayList<String> imgUrl;
    private String phone;
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public void setShopUserId(String ShopUserId) {
        this.ShopUserId = ShopUserId;
    }
    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
    public void setStock(int Stock) {
        this.Stock = Stock;
    }
    public void setTitle(String Title) {
        this.Title = Title;
    }
    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }
    public void setPrice(double Price) {
        this.Price = Price;
    }
    public void setCommodityImgUrl(String CommodityImgUrl) {
        this.CommodityImgUrl = CommodityImgUrl;
    }
    public void setId(String Id) {
        this.Id = Id;
    }
    public void setShipping(double Shipping) {
        this.Shipping = Shipping;
    }
    public void setCommodityName(String CommodityName) {
        this.CommodityName = CommodityName;
    }
    /**
     * Stores the caller's ArrayList itself, not a copy, so later changes to it show through
     * getImgUrl.
     */
    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getPhone() {
        return phone;
    }
    public String getDescription() {
        return Description;
    }

    public String getShopUserId() {
        return ShopUserId;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public int getStock() {
        return Stock;
    }

    public String getTitle() {
        return Title;
    }

    public String getShopId() {
        return ShopId;
    }

    public String getShopName() {
        return shopName;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public double getPrice() {
        return Price;
    }

    public String getCommodityImgUrl() {
        return CommodityImgUrl;
    }

    public String getId() {
        return Id;
    }

    public double getShipping() {
        return Shipping;
    }

    public String getCommodityName() {
        return CommodityName;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }
}
