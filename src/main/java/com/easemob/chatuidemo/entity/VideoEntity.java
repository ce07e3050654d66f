package com.easemob.chatuidemo.entity;

/**
 * @Title: VideoEntity.java
 * @Package com.easemob.chatuidemo.entity
 * @Description: 视频实体类
 */

public class VideoEntity {

    public int ID;

    public String title;

    public int duration;

    public String filePath;

    public int size;
}
