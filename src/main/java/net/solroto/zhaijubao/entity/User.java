/*
 * Holds the logged-in user's account, profile, neighbourhood, shop id and session token as plain
 * strings, each null until set.
 */
package net.solroto.zhaijubao.entity;

/**
 * The logged-in user, kept by MyApplication and stored by UserUtils as JSON; token comes
 * from the login reply's uToken.
 */
public class User {
    private String userAccount;
    /**
     * When this is null, MeFragment shows userAccount in its place.
     */
    private String nickName;
    private String headImgUrl;
    private String signature;
    private String uptown;
    /**
     * MeFragment treats null and empty alike as having no shop yet, and offers to open one.
     */
    private String shopId;
    /**
     * MeFragment copies this onto each freshly fetched User before saving it, so a profile refresh
     * keeps the session.
     */
    private String token;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUptown() {
        return uptown;
    }

    public void setUptown(String uptown) {
        this.uptown = uptown;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
