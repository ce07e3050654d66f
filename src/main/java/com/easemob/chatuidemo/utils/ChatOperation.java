/*
 * Wraps chat-server login and logout behind one shared instance. loginIM logs the attempt, skips
 * the SDK call when userId is empty, and otherwise passes the success or fail Runnable to
 * Tools.runOnUI once EMChatManager reports the result. loginOut starts a logout and ignores the
 * result.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import net.solroto.utils.Tools;

import org.haitao.common.utils.AppLog;

/**
 * @Title: ChatOperation.java
 * @Package com.easemob.chatuidemo.utils
 * @Description: 环信相关操作工具类
 */

public class ChatOperation {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ChatOperation operation = new ChatOperation();

    /**
     * Private, so the instance from getInstance is the only one.
     */
    private ChatOperation() {
    }

    public static ChatOperation getInstance() {
        return operation;
    }

    /**
     * 登陆聊天服务器
     *
     * @param userId IM ID
     * @param pwd    IM 密码
     */
    public void loginIM(Context context, String userId, String pwd, final Runnable success, final Runnable fail) {
        AppLog.e("开始登陆环信----------");
        AppLog.e("userId----->" + userId);
        // A null or empty userId means no login attempt, and neither success nor fail is run, so
        // the caller gets no callback at all.
        if (!TextUtils.isEmpty(userId)) {
            EMChatManager.getInstance().login(userId, pwd, new EMCallBack() {

                @Override
                public void onSuccess() {

                    AppLog.e("登陆聊天服务器成功！");
                    // Either callback may be null. The result is still logged but nothing is
                    // posted.
                    if (success != null)
                        Tools.runOnUI(new Runnable() {

                            @Override
                            public void run() {
                                success.run();
                            }
                        });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(final int code, String message) {

                    // The SDK error code and message appear only in this log. The fail Runnable
                    // gets neither.
                    AppLog.e("main", "登陆聊天服务器失败！*" + code + "*" + message);
                    if (fail != null) {
                        Tools.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                fail.run();
                            }
                        });
                    }
                }
            });
        }
    }

    public void loginOut() {
        // Every callback is empty, so a caller cannot learn whether logout succeeded or failed.
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
