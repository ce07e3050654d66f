/*
 * Checks the main screen's tab switching, back-to-top, exit on a double back, session expiry and
 * the update download. Tabs are clicked and then the main looper is idled so fragment changes are
 * done before a check; shown reads a fragment's hidden state by its tag. Expiry is caused by
 * clearing the backend's tokens, and the resulting intent is fed back through the activity
 * controller to show the dialog. The update test runs DownloadAppService by hand with the intent
 * the activity started and compares the saved file with the backend's bytes.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import backend.Db;

import java.io.File;
import java.nio.file.Files;

import net.solroto.config.Config;
import net.solroto.service.DownloadAppService;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J1: the start, the three tabs, back-to-top, double back, the session-expired dialog; J2: the update check. */
public class MainActivityFTest extends AppTest {

    private static void tab(MainActivityF main, int id) {
        click(main, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(MainActivityF main, String tag) {
        // findFragmentByTag gives null for a tag that was never added, so this throws instead of
        // returning false.
        return !main.getSupportFragmentManager().findFragmentByTag(tag).isHidden();
    }

    @Test
    public void j1TabsBackTopAndLeave() {
        MainActivityF main = start(MainActivityF.class);
        ListView home = main.findViewById(R.id.home_xlv);
        // More than 4 rows means goods have loaded below the headers, so selection 4 can be set.
        idleUntil(() -> home.getCount() > 4);
        assertTrue(shown(main, "HomeFragment") && !shown(main, "CommunityFragment") && !shown(main, "MeFragment"));
        home.setSelection(4);
        click(main, R.id.back_top);
        // The list's own pull header is not selectable: the top is the home header, row 1.
        assertEquals(1, home.getSelectedItemPosition());
        tab(main, R.id.tab_talent);
        assertTrue(shown(main, "CommunityFragment") && !shown(main, "HomeFragment"));
        // back_top is hidden outside the home tab and shown again on return.
        assertEquals(View.GONE, main.findViewById(R.id.back_top).getVisibility());
        tab(main, R.id.tab_me);
        assertTrue(shown(main, "MeFragment") && !shown(main, "CommunityFragment"));
        tab(main, R.id.tab_home);
        assertTrue(shown(main, "HomeFragment") && !shown(main, "MeFragment"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_top).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only warns with a toast; a second one straight after ends the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void j1SessionExpired() {
        login("13900000051");
        // Built through a controller so newIntent, pause and resume can later be called on this
        // same activity.
        ActivityController<MainActivityF> c = Robolectric.buildActivity(MainActivityF.class).setup();
        MainActivityF main = c.get();
        // Waiting for the update check's dialog first keeps it from arriving after the expiry
        // dialog read below.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the tokens gone, the address list's request is refused as an expired session.
        Db.tokens.clear();
        click(main, R.id.tab_me);
        click(main, R.id.me_address);
        next(main, AddressListActivity.class);
        idleUntil(() -> MyApplication.getInstance().user == null);
        Intent i = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertTrue(i.getBooleanExtra("sessionOut", false));
        // Delivers the sessionOut intent to the running activity, which shows the expiry dialog.
        c.newIntent(i);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("帐号登录过期，请重新登录", shadowOf(d).getMessage().toString());
        // Pause and resume refresh the me tab to the logged-out label.
        c.pause().resume();
        assertEquals("登录/注册", text(main.getWindow().getDecorView(), R.id.me_name_tv));
        // Logged in again, a second expiry ends that session too.
        login("13900000052");
        // A second expiry clears this user too, so the handling works more than once.
        Db.tokens.clear();
        click(main, R.id.me_address);
        next(main, AddressListActivity.class);
        idleUntil(() -> MyApplication.getInstance().user == null);
    }

    @Test
    public void j2UpdateDownloads() throws Exception {
        MainActivityF main = start(MainActivityF.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检查到版本更新", shadowOf(d).getMessage().toString());
        // Accepting starts DownloadAppService; idling lets the click's work run before the started
        // service is read.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent it = shadowOf(main).getNextStartedService();
        assertEquals(DownloadAppService.serviceName, it.getComponent().getClassName());
        // Robolectric does not run started services itself, so the test builds this one with the
        // same intent; startCommand passes flags 0 and start id 1.
        ServiceController<DownloadAppService> s = Robolectric.buildService(DownloadAppService.class, it).create().startCommand(0, 1);
        // The service stops itself once the file is written and the install screen is started.
        idleUntil(() -> shadowOf(s.get()).isStoppedBySelf());
        Intent install = shadowOf(s.get()).getNextStartedActivity();
        File apk = new File(s.get().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), Config.APP_FILE_NAME);
        assertEquals(android.net.Uri.fromFile(apk), install.getData());
        // The bytes on disk match the backend's file, so the whole download was written.
        assertTrue(java.util.Arrays.equals(Db.files.get("zhaijubao-1.1.apk"), Files.readAllBytes(apk.toPath())));
    }
}
