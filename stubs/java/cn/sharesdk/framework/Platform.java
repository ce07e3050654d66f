/*
 * Records each share in ShareSDK.shared and always reports onComplete to a set listener, unlike
 * the ShareSDK library, whose share sends to the chosen platform and may report onError or
 * onCancel.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK (MobTech) library: the share service is not rebuilt. share() adds the
 * params to ShareSDK.shared and reports onComplete to the listener, later on the main thread.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** What a share carries; each platform's ShareParams extends it. */
    public static class ShareParams {
        public String title;
        public String text;
        public String titleUrl;
        public String url;
        public String imageUrl;
        public String site;
        public String siteUrl;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareSDK.shared.add(params);
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }
}
