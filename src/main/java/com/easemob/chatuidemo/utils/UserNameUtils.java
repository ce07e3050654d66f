/*
 * Fills an optional name TextView and avatar ImageView for a chat user id. The local cache is
 * checked first, and on a miss the id is posted to the server. The reply is turned into a NameUrl,
 * cached, then shown. Either view may be null and is then skipped.
 */
package com.easemob.chatuidemo.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.entity.NameUrl;
import com.loopj.android.http.RequestParams;

import net.solroto.config.APPURL;
import net.solroto.http.HttpUtil;
import net.solroto.http.NetCallBack;
import net.solroto.http.ResultModel;
import net.solroto.zhaijubao.entity.NameHead;

import org.haitao.common.utils.AppLog;

/**
 * @Title: UserNameUtils.java
 * @Package com.easemob.chatuidemo.utils
 * @Description: 设置用户头像
 */

public class UserNameUtils {
    public static void setUserAvatar(String userId, TextView nameTv, ImageView image) {
        AppLog.e("sssssssssssssssss====设置头像");
        // A cache hit avoids any network request.
        NameUrl nameUrl = CacheUtils.getNameUrl(userId);
        if (nameUrl != null) {
            if (nameTv != null) {
                AppLog.e("Cache设置头像");
                nameTv.setText(nameUrl.getName());
            }
            if (image != null) {
                net.solroto.utils.ImageUtils.loadHeadImgNet(nameUrl.getHeadUrl(), image);
            }
        } else {
            // On a miss the views keep their current contents until the server replies, and they
            // stay that way if the request fails.
            getNameFromWeb(userId, nameTv, image);
        }
    }

    private static void getNameFromWeb(final String userId, final TextView nameTv, final ImageView image) {
        AppLog.e("hxid-------------------->=" + userId);
        RequestParams params = new RequestParams();
        params.put("hxId", userId);
        HttpUtil.post(APPURL.SEARCH_HXID_URL, params, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                if (model != null) {
                    // The cast relies on NameHead.class being passed as the last argument to
                    // HttpUtil.post.
                    NameHead usermodel = (NameHead) model.getModel();
                    NameUrl nameUrl = new NameUrl();
                    if (usermodel != null) {
                        AppLog.e(usermodel.getHeadImgUrl() + "ppppp");
                        nameUrl.setHeadUrl(usermodel.getHeadImgUrl());
                        nameUrl.setId(userId);
                        nameUrl.setName(usermodel.getNickName());
                        // Caching before filling the views means later calls for the same userId
                        // take the cache branch with no request.
                        CacheUtils.saveNameUrlToCache(nameUrl);

                        if (nameTv != null) {
                            nameTv.setText(nameUrl.getName());
                        }
                        if (image != null) {
                            net.solroto.utils.ImageUtils.loadHeadImgNet(nameUrl.getHeadUrl(), image);
                        }
                    }
                }
            }

            // Failures are ignored, so nothing is cached and the next call for this userId tries
            // the server again.
            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

            }
        }, NameHead.class);

    }
}
