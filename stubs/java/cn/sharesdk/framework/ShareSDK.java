package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ShareSDK (MobTech) library: platforms by NAME; everything shared is kept in
 * ShareSDK.shared.
 */
public class ShareSDK {

    /** Every ShareParams passed to Platform.share, in order. */
    public static final List<Platform.ShareParams> shared = new ArrayList<>();

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
