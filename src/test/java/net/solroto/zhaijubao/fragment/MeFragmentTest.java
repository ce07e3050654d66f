/*
 * Walks the me tab logged out and then logged in through LoginActivity, checking the labels and
 * the screen each entry opens. Logged out, the order entry leads to login, while settings opens
 * directly. A later switch to a user without a shop, followed by a UserEvent, checks that the shop
 * entry turns back into activation.
 */
package net.solroto.zhaijubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import de.greenrobot.event.EventBus;

import net.solroto.inter.UserEvent;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.*;

import org.junit.Test;

/** J19: the me tab, logged out and logged in, and the way to every "my" screen. */
public class MeFragmentTest extends AppTest {

    @Test
    public void j19MeTab() {
        MainActivityF main = start(MainActivityF.class);
        View root = main.getWindow().getDecorView();
        click(main, R.id.tab_me);
        assertEquals("登录/注册", text(root, R.id.me_name_tv));
        assertEquals("开通店铺", text(root, R.id.me_shop));
        open(main, R.id.me_order, LoginActivity.class);
        open(main, R.id.me_setting, SettingActivity.class);

        click(main, R.id.me_head_ll);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        // Finishing the login updates the tab with the user's name and sign.
        assertEquals("社区便利店店主", text(root, R.id.me_name_tv));
        assertEquals("邻里的便利店", text(root, R.id.me_sign_tv));
        assertEquals("我的店铺", text(root, R.id.me_shop));
        open(main, R.id.me_head_ll, ModifyIndividualActivity.class);
        open(main, R.id.me_cart, ShoppingCarActivity.class);
        open(main, R.id.me_order, OrderActivity.class);
        open(main, R.id.me_collect, CollectActivity.class);
        // From here the address list opens in edit mode.
        assertTrue(open(main, R.id.me_address, AddressListActivity.class).getBooleanExtra(AddressListActivity.ISEDITED, false));
        open(main, R.id.me_activity, MyActivityActivity.class);
        open(main, R.id.me_interest, MyInterestActivity.class);
        open(main, R.id.me_service, MyServiceActivity.class);
        // The message entry opens AnnouncementActivity with ISANNOUNCEMENT false, the opposite of
        // the community tab's announcement entry.
        assertEquals(false, open(main, R.id.me_message, AnnouncementActivity.class).getBooleanExtra(AnnouncementActivity.ISANNOUNCEMENT, true));
        open(main, R.id.me_shop, MyShopActivity.class);
        open(main, R.id.me_setting, SettingActivity.class);

        // Another user, without a shop.
        login("13900000019");
        EventBus.getDefault().post(new UserEvent(3));
        // After the UserEvent the tab shows the new user: the phone in the name label and the
        // open-shop entry.
        assertEquals("13900000019", text(root, R.id.me_name_tv));
        assertEquals("开通店铺", text(root, R.id.me_shop));
        // Without a shop, the entry leads to activation instead of MyShopActivity.
        open(main, R.id.me_shop, ActivateStoreActivity.class);
    }
}
