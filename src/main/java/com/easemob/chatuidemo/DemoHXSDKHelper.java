/*
 * Keeps the chat login of this app: the id and password live in a private SharedPreferences file
 * named "hx_helper" and survive restarts, while the contact map lives only in this object. onInit
 * must run before any id or password call, because prefs() reads appContext.
 */
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: DemoHXSDKHelper.java
 * @Package com.easemob.chatuidemo
 * @Description: 环信帐号与好友列表：帐号和密码存在SharedPreferences，好友只在内存
 */

public class DemoHXSDKHelper {
    private static final String PREF_HXID = "hx_id";
    private static final String PREF_PWD = "hx_pwd";

    private Context appContext;
    private Map<String, User> contactList;

    /**
     * Binds the helper to the application; true once it is ready.
     */
    public boolean onInit(Context context) {
        // The application context is kept rather than the caller's, so the helper does not hold on
        // to an activity.
        appContext = context.getApplicationContext();
        return true;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("hx_helper", Context.MODE_PRIVATE);
    }

    public Map<String, User> getContactList() {
        // Created lazily, so callers always get a map, which is a new empty one after logout.
        if (contactList == null) {
            contactList = new HashMap<String, User>();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public String getHXId() {
        return prefs().getString(PREF_HXID, null);
    }

    public void setHXId(String hxId) {
        prefs().edit().putString(PREF_HXID, hxId).apply();
    }

    public String getPassword() {
        return prefs().getString(PREF_PWD, null);
    }

    public void setPassword(String password) {
        prefs().edit().putString(PREF_PWD, password).apply();
    }

    /**
     * Forgets the password and the contacts, then logs out of chat; callback may be null.
     */
    public void logout(EMCallBack callback) {
        // Writing null removes the stored password; the id stays, so getHXId still returns the
        // last account.
        setPassword(null);
        contactList = null;
        EMChatManager.getInstance().logout(callback);
    }
}
