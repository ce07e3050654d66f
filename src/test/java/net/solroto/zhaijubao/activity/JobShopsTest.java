/*
 * Drives the shop screens end to end and checks both what they show and what the backend's
 * ShopRoutes and AccountRoutes records hold afterwards. Most tests enter through openShop, which
 * activates a shop for a fresh phone and returns MyShopActivity; publish and save wrap the
 * popup-menu and confirm-dialog steps. Failures are made by removing a shop or good from
 * ShopRoutes, or by going offline. The test then puts the record back and retries on the same
 * screen, so each retry checks recovery without reopening the activity.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import backend.AccountRoutes;
import backend.ShopRoutes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;

import net.solroto.http.NetUtils;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20 open a shop, J21 my shop, J22 another shop. */
public class JobShopsTest extends AppTest {

    @Test
    public void activateLandsInShop() {
        MyShopActivity my = openShop("13900000031");
        JSONObject u = AccountRoutes.byPhone("13900000031");
        // Index 1 of ShopRoutes.shops is where the new shop is expected; the two checks tie it to
        // the user both ways, owner to shop and shop to owner.
        assertEquals(u.getString("id"), ShopRoutes.shops.get(1).getString("shopUserId"));
        assertEquals(u.getString("shopId"), ShopRoutes.shops.get(1).getString("id"));
        // The title reads "my shop", so activation ends on the owner's view rather than a
        // visitor's.
        assertEquals("我的店铺", text(my.getWindow().getDecorView(), R.id.title_tv));
    }

    @Test
    public void publishModifyDeleteAndSettings() throws Exception {
        MyShopActivity my = openShop("13900000032");
        ListView lv = my.findViewById(R.id.xlistView);
        publish(my, "青菜", 2, true);
        publish(my, "鸡蛋", 1, false);
        // Both goods must be listed before any row position is read.
        idleUntil(() -> rows(lv) == 2);
        // Four goods exist before these two, so 青菜, published first, sits at index 4 of
        // ShopRoutes.goods.
        JSONObject greens = ShopRoutes.goods.get(4);
        // 青菜 went through the lost-shop retry with 2 pictures picked on each try, and still holds
        // 2, not 4.
        assertEquals(2, greens.getJSONArray("imgUrl").size());
        // Newest first: 鸡蛋, published last, is row 0, and 青菜 is row 1.
        assertEquals("鸡蛋", text(row(lv, 0), R.id.good_name));

        row(lv, 1).findViewById(R.id.modify_btn).performClick();
        GoodModifyActivity modify = next(my, GoodModifyActivity.class);
        type(modify, R.id.price, "6.5");
        ShopRoutes.goods.remove(greens); // the server has lost the good: the modify fails, and the next one sends its pictures once
        click(modify, R.id.good_commit);
        settle();
        // Putting it back at index 4 keeps both the greens reference and its position valid for
        // the later checks.
        ShopRoutes.goods.add(4, greens);
        click(modify, R.id.good_commit);
        // The good_time view of the row shows the price with a ￥ sign once the list reloads.
        idleUntil(() -> "￥6.5".equals(text(row(lv, 1), R.id.good_time)));
        assertEquals(2, greens.getJSONArray("imgUrl").size());
        // A new picture whose upload fails: the screen says so and stays.
        row(lv, 1).findViewById(R.id.modify_btn).performClick();
        GoodModifyActivity again = next(my, GoodModifyActivity.class);
        ((AdapterView<?>) again.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        album(again, 1);
        offline(() -> {
            click(again, R.id.good_commit);
            idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(again.isFinishing());

        row(lv, 0).findViewById(R.id.delete_btn).performClick();
        // Deleting needs the confirm dialog's positive button; row 0 is 鸡蛋.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows(lv) == 1);
        // 4 earlier goods + 2 published − 1 deleted = 5.
        assertEquals(5, ShopRoutes.goods.size());

        // A shop whose picture list comes back empty opens as mine, in settings and as another's.
        JSONObject shop = ShopRoutes.shops.get(1);
        // fluentPut returns the same JSONObject, so the name is set on it too; the empty icon
        // array is the case under test.
        shop.fluentPut("icon", new JSONArray()).put("name", "新店");
        // Refreshing the owner's screen makes it fetch the changed shop.
        my.onRefresh();
        idleUntil(() -> "新店".equals(text(header(lv), R.id.shop_name)));
        // A visitor's screen for the same shop id has to open with the empty icon list as well.
        View head = header(start(OtherShopActivity.class, new Intent().putExtra(OtherShopActivity.SHOPID, shop.getString("id"))).findViewById(R.id.xlistView));
        idleUntil(() -> "新店".equals(text(head, R.id.shop_name)));
        click(my, R.id.next_img);
        // next_img opens a popup menu; its shop_setting item starts the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shop_setting).performClick();
        ShopSettingActivity set = next(my, ShopSettingActivity.class);
        click(set, R.id.shop_bg_image);
        album(set, 1);
        // The background picture is uploaded as soon as it is picked: the shop's img is set before
        // any save.
        idleUntil(() -> shop.getString("img") != null);
        click(set, R.id.shop_image);
        album(set, 1);
        // Each field id is paired with the value at the same index.
        int[] ids = {R.id.shop_name, R.id.adress, R.id.disp, R.id.shop_card_num, R.id.shop_bank, R.id.true_name};
        String[] values = {"菜园", "5号楼", "新鲜蔬菜", "6222", "工行", "李四"};
        for (int i = 0; i < ids.length; i++) type(set, ids[i], values[i]);
        // The picked avatar is gone from the device: its upload fails and nothing is saved.
        assertTrue(new File(AndroidImagePicker.getInstance().getSelectedImages().get(0).getPath()).delete());
        save(set);
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar is not stored: icon is still the empty array set above.
        assertEquals(0, shop.getJSONArray("icon").size());
        click(set, R.id.shop_image);
        // A new avatar replaces the deleted file, so the next failure comes only from the missing
        // shop.
        album(set, 1);
        ShopRoutes.shops.remove(shop); // the server has lost the shop: the save fails and the screen stays usable
        save(set);
        idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog has to close even when saving fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Added back at the end of the list; the next save then succeeds.
        ShopRoutes.shops.add(shop);
        save(set);
        idleUntil(set::isFinishing);
        // The typed fields reach the server record: 5号楼 from the adress field lands in address,
        // and the one new avatar in icon.
        assertEquals("5号楼", shop.getString("address"));
        assertEquals(1, shop.getJSONArray("icon").size());
        // The owner's screen, still open underneath, picks up the new name.
        idleUntil(() -> "菜园".equals(text(header(lv), R.id.shop_name)));
    }

    @Test
    public void otherShopSortsAndCollect() {
        // This user opens no shop; the shop shown is reached from the community tab's shops entry.
        login("13900000033");
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_talent);
        click(main, R.id.shops_lay);
        OtherShopActivity other = next(main, OtherShopActivity.class);
        ListView lv = other.findViewById(R.id.xlistView);
        idleUntil(() -> rows(lv) == 4);
        View head = header(lv);
        assertEquals("望京花园3号楼底商", text(head, R.id.shop_adress));
        assertEquals("被收藏：0", text(head, R.id.count_Tv));
        // One expected order per tab click; the first two tabs give the same order.
        String[] orders = {"花生油 抽纸 东北大米 纯牛奶", "花生油 抽纸 东北大米 纯牛奶", "抽纸 纯牛奶 花生油 东北大米",
                "花生油 东北大米 纯牛奶 抽纸", "抽纸 纯牛奶 东北大米 花生油"};
        // Price is clicked twice: the second click reverses the first, as orders 4 and 5, each the
        // other read backwards, show.
        int[] tabs = {R.id.typecomprehensive, R.id.typesales, R.id.typenew, R.id.typeprice, R.id.typeprice};
        for (int i = 0; i < tabs.length; i++) {
            head.findViewById(tabs[i]).performClick();
            // Each tab reloads under a dialog; the rows are read only after it closes.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            StringBuilder names = new StringBuilder();
            // Only the first word of each name is compared, e.g. "东北大米 5kg" gives 东北大米.
            for (int r = 0; r < rows(lv); r++) names.append(r > 0 ? " " : "").append(text(row(lv, r), R.id.good_name).split(" ")[0]);
            assertEquals(orders[i], names.toString());
        }
        head.findViewById(R.id.collect).performClick();
        idleUntil(() -> "已收藏".equals(text(head, R.id.collect_tv)));
        assertEquals("被收藏：1", text(head, R.id.count_Tv));
        Intent again = new Intent().putExtra(OtherShopActivity.SHOPID, other.getIntent().getStringExtra(OtherShopActivity.SHOPID));
        // A new screen for the same shop id reads the count back, so the collect reached the
        // server and not just this header.
        View h = header(start(OtherShopActivity.class, again).findViewById(R.id.xlistView));
        idleUntil(() -> "被收藏：1".equals(text(h, R.id.count_Tv)));
    }

    /** Load-more keeps the earlier page, and a refresh starts the pages again: my shop and the same shop seen by others. */
    @Test
    public void pagesAfterRefresh() {
        login("13900000034");
        // Activates the shop through NetUtils directly, without the screens that openShop goes
        // through.
        net(cb -> NetUtils.getInstance().activateStore(cb, null));
        JSONObject u = AccountRoutes.byPhone("13900000034");
        String shopId = u.getString("shopId");
        // Seven goods against a first page of 5: page one gives 5 rows, page two the other 2.
        for (int i = 0; i < 7; i++) {
            String name = "货" + i;
            // name is declared inside the loop so each lambda captures its own value.
            net(cb -> NetUtils.getInstance().publishGood(shopId, name, "好", "1", "1", "0", u.getString("id"), "a.png", cb, null));
        }
        MyShopActivity my = start(MyShopActivity.class);
        OtherShopActivity other = start(OtherShopActivity.class, new Intent().putExtra(OtherShopActivity.SHOPID, shopId));
        // The owner's and the visitor's screens page the same way, so both run the same checks.
        for (Activity a : new Activity[]{my, other}) {
            ListView lv = a.findViewById(R.id.xlistView);
            idleUntil(() -> rows(lv) == 5);
            // Two rounds: if a refresh did not reset the page, the second load-more would ask for
            // a page past the last, stay at 5 rows, and the wait for 7 would not end.
            for (int i = 0; i < 2; i++) {
                ((net.solroto.widget.XListView.IXListViewListener) a).onLoadMore();
                idleUntil(() -> rows(lv) == 7);
                ((net.solroto.widget.XListView.IXListViewListener) a).onRefresh();
                idleUntil(() -> rows(lv) == 5);
            }
        }
    }

    /** J20's way in: the me tab's shop entry, activate, accept the agreement. */
    private static MyShopActivity openShop(String phone) {
        login(phone);
        MainActivityF main = start(MainActivityF.class);
        // For a user without a shop, the me tab's shop entry leads to activation.
        click(main, R.id.tab_me);
        click(main, R.id.me_shop);
        ActivateStoreActivity act = next(main, ActivateStoreActivity.class);
        click(act, R.id.commit);
        ShopAgreementActivity agree = next(act, ShopAgreementActivity.class);
        click(agree, R.id.commit);
        // Accepting the agreement finishes that screen and starts MyShopActivity.
        idleUntil(agree::isFinishing);
        MyShopActivity my = next(agree, MyShopActivity.class);
        ListView lv = my.findViewById(R.id.xlistView);
        // Waits for the header to load; a new shop's name is the owner's phone, as the check
        // requires.
        idleUntil(() -> lv.getAdapter() != null && phone.equals(text(header(lv), R.id.shop_name)));
        // Back on the me tab, the shop entry follows the server's user.
        click(main, R.id.tab_home);
        click(main, R.id.tab_me);
        idleUntil(() -> "我的店铺".equals(text(main.getWindow().getDecorView(), R.id.me_shop)));
        return my;
    }

    /** Publishes a good; with lostShop the server first has lost the shop, and the second try sends only its new pictures. */
    private static void publish(MyShopActivity my, String name, int pictures, boolean lostShop) throws Exception {
        // The next_img popup's publish_good item starts the publish screen.
        click(my, R.id.next_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.publish_good).performClick();
        GoodPublishActivity pub = next(my, GoodPublishActivity.class);
        AdapterView<?> grid = pub.findViewById(R.id.gridview);
        // Grid position 0 starts the picker; album then picks the given number of pictures.
        grid.performItemClick(null, 0, 0);
        album(pub, pictures);
        type(pub, R.id.good_name, name);
        type(pub, R.id.price, "5");
        type(pub, R.id.post, "0");
        type(pub, R.id.num, "10");
        type(pub, R.id.disp, "新鲜");
        if (lostShop) {
            // Removing index 1 takes away the shop openShop made, so the first commit fails.
            JSONObject shop = ShopRoutes.shops.remove(1);
            click(pub, R.id.good_commit);
            // Waits for the failed commit's dialog to close before restoring the shop.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            ShopRoutes.shops.add(1, shop);
            grid.performItemClick(null, 0, 0);
            album(pub, pictures);
        }
        click(pub, R.id.good_commit);
        idleUntil(pub::isFinishing);
        // The success toast is checked only after the screen has finished.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    private static void save(ShopSettingActivity set) {
        // next_tv asks for confirmation; the positive button starts the save.
        click(set, R.id.next_tv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The screen's own header (after XListView's pull header). */
    private static View header(ListView lv) {
        // Position headers − 1 is the last header; getView there gives back the header view the
        // screen added, e.g. index 1 with 2 headers.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() - 1, null, lv);
    }
}
