/*
 * Nickname and avatar URL for one chat id, held in memory by CacheUtils.
 */
package com.easemob.chatuidemo.entity;

/**
 * @Title: NameUrl.java
 * @Package com.easemob.chatuidemo.entity
 * @Description: 环信id对应的昵称和头像
 */

public class NameUrl {
    /**
     * CacheUtils stores each entry under this id, so it must be set before saving.
     */
    private String id;
    private String name;
    private String headUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
