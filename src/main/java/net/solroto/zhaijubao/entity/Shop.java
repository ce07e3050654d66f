/*
 * Carries one shop as a plain bean: profile, payout account, collection count, whether it is
 * collected, and its goods as GoodCar items. Setters store what they get without checks, and Java
 * serialization writes every field, including each element of both lists.
 */
package net.solroto.zhaijubao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A shop with its goods. Serializable: MyShopActivity passes it to ShopSettingActivity.
 */
public class Shop implements Serializable {
    private String id;
    private String shopUserId;
    private String name;
    private String img;
    private List<String> icon;
    private String phone;
    private String address;
    private String introduce;
    private String bank;
    private String bankCard;
    private String realName;
    /**
     * A primitive, so a shop never given a count reads 0, not null.
     */
    private int collectCount;
    /**
     * False unless set. The getter and setter pair isIsCollect and setIsCollect, which JavaBeans
     * naming reads as the property isCollect.
     */
    private boolean isCollect;
    /**
     * Serializing a Shop also serializes each GoodCar in this list, so GoodCar must itself be
     * serializable or writing the Shop fails with NotSerializableException.
     */
    private List<GoodCar> commodities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(String shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public List<GoodCar> getCommodities() {
        return commodities;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this Shop.
     */
    public void setCommodities(List<GoodCar> commodities) {
        this.commodities = commodities;
    }

    @Override
    public String toString() {
        // Only id, name and the two collect fields appear, so phone, address and the bank fields
        // stay out of any logged text.
        return "Shop{id=" + id + ", name=" + name + ", collectCount=" + collectCount + ", isCollect=" + isCollect + "}";
    }
}
