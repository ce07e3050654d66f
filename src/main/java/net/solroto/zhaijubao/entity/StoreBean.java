/*
 * Holds the settings a shop owner edits as one string each: shop id, name, address, head image,
 * phone, introduction, and payout bank, card and holder name.
 */
package net.solroto.zhaijubao.entity;

/**
 * Shop settings sent by NetUtils.settingShop.
 */
public class StoreBean {
    /**
     * Every field starts null and the setters take any value, empty strings included, so any check
     * on these settings has to happen before they are set.
     */
    private String shopId;
    private String shopName;
    private String address;
    /**
     * Only the image's URL string is kept here, not the image itself.
     */
    private String headImgUrl;
    private String phone;
    private String introduce;
    private String bank;
    private String bankCard;
    private String realName;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
