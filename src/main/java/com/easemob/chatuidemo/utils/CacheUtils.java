/*
 * Process-wide map from chat id to NameUrl; both methods lock on the class, so several threads can
 * share it.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.chatuidemo.entity.NameUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: CacheUtils.java
 * @Package com.easemob.chatuidemo.utils
 * @Description: 内存中缓存环信id对应的昵称和头像
 */

public class CacheUtils {
    private static final Map<String, NameUrl> nameUrls = new HashMap<String, NameUrl>();

    public static synchronized NameUrl getNameUrl(String id) {
        return nameUrls.get(id);
    }

    public static synchronized void saveNameUrlToCache(NameUrl nameUrl) {
        // Saving the same id again replaces the older entry.
        nameUrls.put(nameUrl.getId(), nameUrl);
    }
}
