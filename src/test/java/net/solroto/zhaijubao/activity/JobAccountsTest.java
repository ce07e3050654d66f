/*
 * Runs the account flows through their screens under Robolectric: log in, register, recover and
 * change the password, edit the profile, and the settings screen. Each test types into fields and
 * clicks, waits with idleUntil for a toast or for the screen to finish, and then checks the
 * backend records in AccountRoutes and Db. It also checks the user held by MyApplication. The
 * helper codeAndPassword fills the code-and-password form shared by registration and recovery. The
 * helper choose runs the city picker for result and feeds its answer back to the calling screen.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import backend.AccountRoutes;
import backend.Db;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.nio.file.Files;

import net.solroto.http.HttpUtil;
import net.solroto.utils.UserUtils;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;

import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13-J18: log in, register, find and change the password, profile, settings. */
public class JobAccountsTest extends AppTest {
    /**
     * SHOP signs in with 123456 in j13, and NEW is the number j14 registers.
     */
    private static final String SHOP = "13800000001", NEW = "13900000002";

    private static String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean toast(String s) {
        // A null latest toast never matches, since equals returns false for null.
        return s.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for the SMS code and types the code the stand-in sent, and the password twice. */
    private static void codeAndPassword(RegistActivity reg, String phone, String pwd) {
        type(reg, R.id.phone_et, phone);
        click(reg, R.id.code_btn);
        // The button counts down with 秒后重发 only after the code request went through, so the code
        // now exists in AccountRoutes.captchas.
        idleUntil(() -> t(reg, R.id.code_btn).endsWith("秒后重发"));
        // Each stored code's codeNum is typed in turn; with one entry exactly that code ends in
        // the field.
        for (JSONObject c : AccountRoutes.captchas.values()) {
            type(reg, R.id.code_et, c.getString("codeNum"));
        }
        type(reg, R.id.psw_et, pwd);
        type(reg, R.id.pswconfir_et, pwd);
        click(reg, R.id.regist_btn);
    }

    /** Opens CityListActivity from the row, taps the names in turn and hands its result back. */
    private static void choose(Activity from, int row, String... names) {
        click(from, row);
        // The row starts CityListActivity for result; the test starts the picker itself from that
        // intent.
        IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
        CityListActivity list = start(CityListActivity.class, i.intent);
        for (String n : names) {
            // Each tapped name moves one level down, and the picker finishes after the last one.
            tap(list.getWindow().getDecorView(), n);
        }
        assertTrue(list.isFinishing());
        // Returns the picker's result to the calling screen, which sets the row's text from it.
        shadowOf(from).receiveResult(i.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void j13LogIn() throws Exception {
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_head_ll);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.phone_et, SHOP);
        type(login, R.id.pwd_et, "654321");
        // While the client answers 200 with an empty JSON object, login shows 登录失败 and logs no one
        // in.
        replying(HttpUtil.client, 200, "{}", () -> {
            click(login, R.id.login_btn);
            idleUntil(() -> toast("登录失败"));
        });
        // With the normal reply, the wrong password 654321 gets 密码错误 and the user stays null.
        click(login, R.id.login_btn);
        idleUntil(() -> toast("密码错误"));
        assertNull(MyApplication.getInstance().user);
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        // A successful login keeps a token the backend knows, and logs the chat manager in as the
        // same phone number.
        assertTrue(Db.tokens.containsKey(MyApplication.getInstance().user.getToken()));
        assertEquals(SHOP, EMChatManager.getInstance().getCurrentUser());
        assertEquals(MainActivityF.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("社区便利店店主", t(main, R.id.me_name_tv));
    }

    @Test
    public void j14Register() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.new_friend);
        RegistActivity reg = next(login, RegistActivity.class);
        // After the code and password, registration moves on to the address screen.
        codeAndPassword(reg, NEW, "abcdef");
        RegistAdressActivity adr = next(reg, RegistAdressActivity.class);
        choose(adr, R.id.city_lay, "北京市");
        choose(adr, R.id.commcity_lay, "朝阳区", "望京花园");
        assertEquals("望京花园", t(adr, R.id.commcity));
        click(adr, R.id.regist_btn);
        idleUntil(adr::isFinishing);
        JSONObject u = AccountRoutes.byPhone(NEW);
        // City, community and password are joined into one string so a single assert checks all
        // three fields.
        assertEquals("北京市望京花园abcdef", u.getString("city") + u.getString("uptown") + u.getString("userPassword"));
        assertEquals(NEW, MyApplication.getInstance().user.getUserAccount());
        // Registration also finishes the login screen it came from.
        assertTrue(login.isFinishing());
    }

    @Test
    public void j15FindPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_btn);
        // Forgot-password reuses RegistActivity under the title 找回密码; the same form sets SHOP's
        // new password.
        RegistActivity find = next(login, RegistActivity.class);
        assertEquals("找回密码", t(find, R.id.title_tv));
        codeAndPassword(find, SHOP, "654321");
        idleUntil(find::isFinishing);
        assertEquals("654321", AccountRoutes.byPhone(SHOP).getString("userPassword"));
        assertEquals(SHOP, MyApplication.getInstance().user.getUserAccount());
        assertTrue(login.isFinishing());
    }

    @Test
    public void j16ChangePassword() {
        login(NEW);
        SettingActivity set = start(SettingActivity.class);
        click(set, R.id.modity_password);
        PwdChangeActivity pwd = next(set, PwdChangeActivity.class);
        // A wrong original password, 000000, must be refused before the correct one is typed.
        type(pwd, R.id.pwd_et_changeraw, "000000");
        type(pwd, R.id.act_phone_et_changepwd, "654321");
        type(pwd, R.id.act_phone_et_pwd, "654321");
        click(pwd, R.id.act_btnahange_commit);
        idleUntil(() -> toast("原始密码有误"));
        type(pwd, R.id.pwd_et_changeraw, "123456");
        click(pwd, R.id.act_btnahange_commit);
        idleUntil(pwd::isFinishing);
        assertTrue(toast("修改密码成功"));
        assertEquals("654321", AccountRoutes.byPhone(NEW).getString("userPassword"));
    }

    @Test
    public void j17Profile() throws Exception {
        login(NEW);
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_head_ll);
        ModifyIndividualActivity mod = next(main, ModifyIndividualActivity.class);
        idleUntil(() -> t(mod, R.id.name).equals(NEW));
        type(mod, R.id.name, "小王");
        type(mod, R.id.diap, "你好邻居");
        click(mod, R.id.act_me_headimg);
        // Choosing 相机 starts the camera, which writes to CameraUtils.photoPath; the file is
        // deleted so there is no picture.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机");
        File photo = new File(CameraUtils.photoPath);
        photo.delete();
        // Returns RESULT_OK with no data to the screen, as the camera would.
        shadowOf(mod).receiveResult(shadowOf(mod).getNextStartedActivity(), Activity.RESULT_OK, null);
        // No picture to upload: the save fails and nothing is sent.
        click(mod, R.id.act_btnahange_commit);
        idleUntil(() -> toast("保存失败"));
        assertFalse(mod.isFinishing() || AccountRoutes.byPhone(NEW).containsKey("nickName"));
        // With a three-byte photo in place the same save now succeeds.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        click(mod, R.id.act_btnahange_commit);
        idleUntil(mod::isFinishing);
        JSONObject u = AccountRoutes.byPhone(NEW);
        assertEquals("小王你好邻居", u.getString("nickName") + u.getString("signature"));
        String url = u.getString("headImgUrl");
        // The last path segment of headImgUrl is the key under which Db.files keeps the upload,
        // whose length is 3.
        assertEquals(3, Db.files.get(url.substring(url.lastIndexOf('/') + 1)).length);
        assertEquals(url, MyApplication.getInstance().user.getHeadImgUrl());
        assertEquals("小王", MyApplication.getInstance().user.getNickName());
        assertEquals("小王", t(main, R.id.me_name_tv));
    }

    @Test
    public void j18Settings() throws Exception {
        login(NEW);
        File cached = new File(FileUtils.getImageFile(), "a.jpg");
        // 1572864 bytes is 1.5 × 1048576, which the settings screen shows as 1.5M.
        Files.write(cached.toPath(), new byte[1572864]);
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_setting);
        SettingActivity set = next(main, SettingActivity.class);
        assertEquals("1.5M", t(set, R.id.size_tv));
        click(set, R.id.ll_clean);
        // Cleaning deletes the cached image and the size reads 0.0M.
        assertTrue(!cached.exists() && t(set, R.id.size_tv).equals("0.0M"));
        click(set, R.id.about);
        assertEquals("宅聚宝 Android 1.0", t(next(set, AdoutActivity.class), R.id.version_tv));
        click(set, R.id.logout_tv);
        // Logout asks for confirmation; after the positive button and settle, the user is gone
        // from memory and storage, and the me tab shows 登录/注册.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(set.isFinishing());
        assertNull(MyApplication.getInstance().user);
        assertNull(UserUtils.getUser(MyApplication.getInstance()));
        assertEquals("登录/注册", t(main, R.id.me_name_tv));
    }
}
