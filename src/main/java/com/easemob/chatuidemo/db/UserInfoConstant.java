/*
 * Table and column names for the local user profile table. Each is a public static non-final
 * String, so code that reassigns one changes the name for every later query that reads it.
 */
package com.easemob.chatuidemo.db;

/**
 * @Title: UserInfoConstant.java
 * @Package com.easemob.chatuidemo.db
 * @Description: 用户个人信息表结构
 */

public class UserInfoConstant {

    // 表名
    public static String TABLE_NAME = "tab_userinfo";
    // 字段名
    public static String USERINFO_ID = "_id";

    /**
     * Per-user id column, kept separate from the "_id" row key above.
     */
    public static String USERINFO_UID = "uid";

    public static String USERINFO_HEADIMG = "headimg";

    public static String USERINFO_NAME = "name";

    public static String USERINFO_SEX = "sex";

    public static String USERINFO_BIRTH = "birth";

    public static String USERINFO_WORKTIME = "worktime";

    public static String USERINFO_LIVE = "live";

    public static String USERINFO_HOME = "home";

    public static String USERINFO_PHONE = "phone";

    public static String USERINFO_EMAIL = "email";
}
