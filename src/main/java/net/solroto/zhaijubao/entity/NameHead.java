/*
 * Pairs a nickname with an avatar URL. Both are plain strings, set and read without checks, and
 * each stays null until set.
 */
package net.solroto.zhaijubao.entity;

/**
 * Nickname and avatar found for a chat id.
 */
public class NameHead {
    private String nickName;
    private String headImgUrl;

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
}
