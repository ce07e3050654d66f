package net.solroto.zhaijubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Db;

import com.loopj.android.http.AsyncHttpClient;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.solroto.http.HttpUtil;
import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.Captcha;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.entity.UserModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Base of the job tests: the backend stand-in on loopback, the app started from its manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(java.net.URI.create(System.getProperty("zhaijubao.baseUrl")).getPort());
            // loopj 1.4.9 shares one HttpContext among a client's requests, so requests that run at the same
            // time can take each other's connection ("Connection has been shut down"); here they run one by one.
            HttpUtil.client.setThreadPool(Executors.newSingleThreadExecutor());
        }
        // Screens of earlier tests stay registered with the default EventBus (one per sandbox); start a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Db.reset();
        // The picker keeps its choice across tests in one sandbox; the album clears it on opening.
        AndroidImagePicker.getInstance().clearSelectedImages();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on loopj's threads); a condition that
     * throws, because the screen is not there yet, counts as not holding until the time is up.
     */
    protected static void idleUntil(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (done.call()) {
                    return;
                }
            } catch (Exception e) {
                if (System.currentTimeMillis() >= end) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending replies arrive for a short while. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(MyApplication.getInstance(), type));
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", i != null && type.getName().equals(i.getComponent().getClassName()));
        return start(type, i);
    }

    /** Clicks the view and returns the intent it started, which must be for the given screen. */
    protected static Intent open(Activity from, int id, Class<?> type) {
        click(from, id);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Registers a user through the app's own requests and logs it in as the app saves it. */
    protected static User login(final String phone) {
        final Captcha c = (Captcha) net(cb -> NetUtils.getInstance().getCaptcha(phone, "1", cb, Captcha.class));
        UserModel m = (UserModel) net(cb -> NetUtils.getInstance().userRegist(phone, "123456", c.getCodeNum(), c.getJobName(),
                "push", "北京市", "望京花园", cb, UserModel.class));
        User user = m.getUser();
        user.setToken(m.getuToken().getUserToken());
        MyApplication.getInstance().saveUser(user);
        return user;
    }

    /** Runs one NetUtils call to its reply and returns its model; fails on a refused one. */
    protected static Object net(Consumer<NetCallBack> call) {
        final Object[] model = new Object[1];
        final String[] out = new String[1];
        call.accept(new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel m) {
                model[0] = m == null ? null : m.getModel();
                out[0] = "";
            }

            @Override
            public void onFail(boolean isBizError, int errCode, String errMsg) {
                out[0] = "fail " + errCode + " " + errMsg;
            }
        });
        idleUntil(() -> out[0] != null);
        assertEquals("", out[0]);
        return model[0];
    }

    /** The rows of a list, less its header and footer rows. */
    protected static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    protected static void itemClick(AdapterView<?> v, int position) {
        v.performItemClick(v.getAdapter().getView(position, null, v), position, position);
    }

    /** Taps the clickable view around the text, once it is on screen. */
    protected static void tap(View root, String label) {
        ArrayList<View> out = new ArrayList<>();
        idleUntil(() -> {
            root.findViewsWithText(out, label, View.FIND_VIEWS_WITH_TEXT);
            return !out.isEmpty();
        });
        View v = out.get(0);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Picks 相册 in the open picture chooser and answers it with that many new pictures. */
    protected static void album(Activity a, int pictures) throws Exception {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        AndroidImagePicker.getInstance().clearSelectedImages();
        for (int i = 0; i < pictures; i++) {
            File f = File.createTempFile("pic", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem item = new ImageItem();
            item.setPath(f.getPath());
            AndroidImagePicker.getInstance().getSelectedImages().add(item);
        }
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
    }

    /** Runs the step with every request failing as with the server down (503). */
    protected static void offline(Runnable step) throws Exception {
        replying(HttpUtil.client, 503, "", step);
    }

    /** Runs the step with every request of the client answered with the status and body, through a proxy. */
    protected static void replying(AsyncHttpClient client, int status, String body, Runnable step) throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            ex.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
            ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        s.start();
        client.setProxy("127.0.0.1", s.getAddress().getPort());
        try {
            step.run();
        } finally {
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            s.stop(0);
        }
    }
}
