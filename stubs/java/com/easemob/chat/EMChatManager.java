package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob (Huanxin) chat SDK 2.x: the chat service is not rebuilt. Login and
 * logout answer through the callback on a background thread; each conversation's text messages
 * are kept in memory under the pair of its users, so both of them see it.
 */
public class EMChatManager {

    public static class Message {
        public final String from;
        public final String to;
        public final String text;
        public final long time;

        Message(String from, String to, String text, long time) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.time = time;
        }
    }

    private static final EMChatManager INSTANCE = new EMChatManager();

    private volatile String currentUser;
    private final Map<String, List<Message>> conversations = new HashMap<>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Any non-empty user is accepted. */
    public void login(final String user, String pwd, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(user)) {
                    callback.onError(-1, "empty user");
                } else {
                    currentUser = user;
                    callback.onSuccess();
                }
            }
        }).start();
    }

    /** The callback may be null. */
    public void logout(final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                if (callback != null) callback.onSuccess();
            }
        }).start();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** The key of the conversation between two users, the same from either side. */
    private static String pair(String a, String b) {
        a = String.valueOf(a);
        b = String.valueOf(b);
        return a.compareTo(b) < 0 ? a + "\n" + b : b + "\n" + a;
    }

    /** Adds a text message from the current user to the conversation with the other user. */
    public synchronized void sendMessage(String to, String text) {
        List<Message> list = conversations.get(pair(currentUser, to));
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(pair(currentUser, to), list);
        }
        list.add(new Message(currentUser, to, text, System.currentTimeMillis()));
    }

    /** A copy of the current user's conversation with the other user, oldest first; empty when there is none. */
    public synchronized List<Message> getMessages(String otherUser) {
        List<Message> list = conversations.get(pair(currentUser, otherUser));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }
}
