/*
 * Sets up process-wide services when the app starts and holds session state that screens share.
 * onCreate publishes the static context and instance, starts the chat helper, loads any stored
 * User, runs init for the utility classes and the image loader, then starts JPushInterface and
 * keeps its registration ID. The public fields are shared mutable state. saveUser and
 * savePrivateKey each update a field and persist it through UserUtils together. The contact, name,
 * password and logout methods forward straight to the static hxSDKHelper.
 */
package net.solroto.zhaijubao.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zxc.layout.autolayout.config.AutoLayoutConifg;

import java.util.Map;

import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.FileUtils;
import org.haitao.common.utils.ToastUtil;

public class MyApplication extends Application {
    /**
     * Null means nobody is logged in, and isLogin tests exactly this; nothing in this class sets
     * it back to null.
     */
    public User user;
    /**
     * Set true at startup only when a stored user was found.
     */
    public boolean changeUser;
    public boolean changeHx;
    public boolean downApp;
    public String address;
    public ImageLoader mImageLoader;
    /**
     * Not loaded in onCreate, so it is null on each launch until savePrivateKey runs.
     */
    public String privateKey;

    public static Context context;
    /**
     * Both statics stay null until onCreate runs, so getContext and getInstance return null if
     * called before the Application is created.
     */
    public static MyApplication instance;
    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";

    @Override
    public void onCreate() {
        super.onCreate();
        AutoLayoutConifg.getInstance().init(this);
        HandlerThread thread=new HandlerThread("global_worker_thread");
        thread.start();
        context = getApplicationContext();
        // instance must be assigned before init, which hands it to Tools, ToastUtil and
        // initImageLoader; setting it later would pass them null.
        instance = this;
        hxSDKHelper.onInit(this);
        user = UserUtils.getUser(this);
        if (user != null) {
            changeUser = true;
        }
        init();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Read only after JPushInterface.init so the SDK is set up when asked for the ID.
        JPushId = JPushInterface.getRegistrationID(this);
    }

    public static Context getContext() {
        return context;
    }

    private void init() {
        Tools.setContext(instance);
        ToastUtil.init(instance);
        user = UserUtils.getUser(this);
        FileUtils.setRootPathName("model");
        initImageLoader(instance);
        AppLog.setDedug(true);
    }

    /**
     * Keeps the in-memory user and the stored copy in step, so isLogin reflects the change at
     * once.
     */
    public void saveUser(User user) {
        this.user = user;
        UserUtils.saveUser(this, user);
    }

    public boolean isLogin() {
        return user != null;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void savePrivateKey(String result) {
        this.privateKey = result;
        UserUtils.saveToken(this, this.privateKey);
    }

    public String JPushId;

    /**
     * Created when the class loads, so it already exists when onCreate calls onInit on it.
     */
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    /**
     * 获取内存中好友user list
     */
    public Map<String, com.easemob.chatuidemo.entity.User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    /**
     * 设置好友user list到内存中
     */
    public void setContactList(Map<String, com.easemob.chatuidemo.entity.User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    /**
     * 获取当前登陆用户名
     */
    public String getUserName() {
        // Returns the chat account ID held by the helper, not anything from the user field.
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack) {
        // Only the chat session is ended here; user and privateKey keep their values.
        hxSDKHelper.logout(emCallBack);
    }

    /**
     * Static so it can take any context; onCreate reaches it through init.
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .memoryCacheSizePercentage(13)
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(FileUtils.getImageFile()))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

}
