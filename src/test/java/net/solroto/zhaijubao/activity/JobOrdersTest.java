/*
 * Walks the order flow end to end: building and editing the cart, submitting orders from the cart
 * and by buy now, paying with the stubbed Alipay and WeChat services, and moving orders between
 * the orders tabs as seller and as buyer. State is seeded through NetUtils calls run by net, and
 * the effects are checked in OrderRoutes.carts and OrderRoutes.orders. The private helpers find
 * rows inside the nested list views, which only works for rows actually laid out, hence the tall
 * screen qualifier. The pay services' paid flags are static, so unpaid resets them after each
 * test.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import backend.Db;
import backend.OrderRoutes;
import backend.ShopRoutes;

import com.alibaba.fastjson.JSONObject;

import net.solroto.http.NetUtils;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.entity.Version;
import net.solroto.zhaijubao.fragment.OrderFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payservice.AlipayService;
import payservice.WechatPayService;

/** J7-J10: cart, submitting an order, paying, the orders lists. */
@Config(qualifiers = "h2000dp")
public class JobOrdersTest extends AppTest {
    /**
     * Two seeded goods: the rice at 39.9 and, as the cart totals below work out, the oil at 45.
     */
    static final String RICE = "g0000000000000000000000000000001", OIL = "g0000000000000000000000000000002";

    @After
    public void unpaid() {
        // Static stub flags outlive a test, so both go back to false for the next one.
        AlipayService.paid = false;
        WechatPayService.paid = false;
    }

    /** A buy-now order of the user logged in, one of a good; its id. */
    private static String order(String goodId) {
        // Places one buy-now order for the logged-in user with store delivery and reads the new
        // order's id from the reply parsed as Version.
        return ((Version) net(cb -> NetUtils.getInstance().commitBuy(goodId, null, "0", "1", "1", "店家配送", "", cb, Version.class))).getOrderId();
    }

    private static String toast(Activity a, int id) {
        click(a, id);
        // Idles the main looper after the click so the pay result toast is posted before it is
        // read; if none comes, the previous toast is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A second shop: the user activates one and publishes a good; returns the good's id. */
    private static String shop(String phone) {
        // The phone's user activates a shop, then its shop and user ids are read from the token
        // table to publish 青菜 at 5; the new good is taken as the last in ShopRoutes.goods. That
        // user stays logged in, so callers log in as the buyer next.
        User u = login(phone);
        net(cb -> NetUtils.getInstance().activateStore(cb, null));
        JSONObject me = Db.tokens.get(u.getToken());
        net(cb -> NetUtils.getInstance().publishGood(me.getString("shopId"), "青菜", "新鲜", "5", "10", "0", me.getString("id"), "a.png", cb, null));
        return ShopRoutes.goods.get(ShopRoutes.goods.size() - 1).getString("id");
    }

    /** Rows of a list, headers and footers left out. */
    private static int count(ListView lv) {
        // Returns -1 when no adapter is set yet, so waits for a count keep going; for example two
        // shop rows plus one header and one footer give an adapter count of 4 and a result of 2.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View shown(ListView lv, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the list is laid out; getChildAt sees only on-screen children, so the
        // adapter position is shifted by the headers and the first visible position. Off-screen
        // rows give null.
        return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    /** Good row i of the shop row at pos. */
    private static View good(ListView lv, int pos, int i) {
        // Each shop row holds its own inner list of goods; i is a child index within it.
        return ((ListView) shown(lv, pos).findViewById(R.id.good_list)).getChildAt(i);
    }

    /** The cart record id of a commodity, or null. */
    private static String cartOf(String goodId) {
        for (JSONObject c : OrderRoutes.carts) {
            // Returns the first cart record for the commodity.
            if (c.getString("commodityId").equals(goodId)) return c.getString("id");
        }
        return null;
    }

    /** The order holding a commodity. */
    private static JSONObject orderOf(String goodId) {
        for (JSONObject o : OrderRoutes.orders) {
            // Only the first item of each order is checked; the tests here make orders that each
            // hold goods of a single shop.
            if (o.getJSONArray("items").getJSONObject(0).getString("commodityId").equals(goodId)) return o;
        }
        return null;
    }

    /** Opens a "me" entry from the app's start. */
    private static <T extends Activity> T me(int id, Class<T> type) {
        // Starts a fresh main screen each call, so screens opened after switching user load that
        // user's data.
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, id);
        return next(main, type);
    }

    /** Shows an orders tab and waits until its list holds n orders. */
    private static ListView tab(OrderActivity a, int id, int type, int n) {
        click(a, id);
        ListView[] lv = new ListView[1];
        // The fragment for the tab may not exist right after the click, so it is looked up again
        // on every pass. Values of type used here: 0 to pay, 7 to ship, 8 shipped, 1 to receive, 2
        // received.
        idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (((OrderFragment) f).mType == type && f.getView() != null) lv[0] = f.getView().findViewById(R.id.xlistView);
            }
            return lv[0] != null && count(lv[0]) == n;
        });
        return lv[0];
    }

    @Test
    public void cart() throws Exception {
        // Greens from a second shop plus rice ×2 and oil ×1 from the seeded shop give two shop
        // rows.
        String greens = shop("13900000002");
        login("13900000003");
        net(cb -> NetUtils.getInstance().addGoodCar(greens, "1", cb, null));
        net(cb -> NetUtils.getInstance().addGoodCar(RICE, "2", cb, null));
        net(cb -> NetUtils.getInstance().addGoodCar(OIL, "1", cb, null));
        ShoppingCarActivity cart = me(R.id.me_cart, ShoppingCarActivity.class);
        View bar = cart.getWindow().getDecorView();
        ListView lv = cart.findViewById(R.id.xlistView);
        idleUntil(() -> count(lv) == 2);
        // The seeded shop comes first; the second shop is named by its owner's phone.
        assertEquals("社区便利店", text(shown(lv, 0), R.id.shop_name));
        assertEquals("13900000002", text(shown(lv, 1), R.id.shop_name));
        // both goods of a shop chosen one by one: its checkbox then clears them
        good(lv, 0, 0).findViewById(R.id.good_chice).performClick();
        good(lv, 0, 1).findViewById(R.id.good_chice).performClick();
        // Choosing both goods of the seeded shop one by one shows a count of 2 on the button.
        assertEquals("去结算（2）", text(bar, R.id.go_order));
        shown(lv, 0).findViewById(R.id.shop_chice).performClick();
        // The shop checkbox then clears both goods, and the button drops its count.
        assertEquals("结算", text(bar, R.id.go_order));
        click(cart, R.id.choce_image);
        // After select all, the expected text is built from the same float sum: oil 45, rice 39.9
        // twice, greens 5.
        assertEquals("总计：￥" + (45f + 39.9f * 2 + 5f), text(bar, R.id.total_money));
        good(lv, 0, 1).findViewById(R.id.good_add).performClick();
        // Plus on the rice raises it to 3 on screen and in the cart record; the total becomes 45 +
        // 119.7 + 5 = 169.7.
        idleUntil(() -> text(good(lv, 0, 1), R.id.good_num).equals("3"));
        assertEquals(3, Db.byId(OrderRoutes.carts, cartOf(RICE)).getIntValue("count"));
        assertEquals("总计：￥169.7", text(bar, R.id.total_money));
        // A long press on the greens row asks to delete it, and the positive button confirms.
        good(lv, 1, 0).findViewById(R.id.good_lay).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(lv) == 1);
        assertNull(cartOf(greens));
        // With the second shop deleted, the total view is hidden and the button again shows no
        // count.
        assertEquals(View.GONE, cart.findViewById(R.id.total_money).getVisibility());
        assertEquals("结算", text(bar, R.id.go_order));
        // a reply with an empty body is a data error
        replying(cart.client, 200, "", () -> {
            // cart.client answers this refresh with status 200 and an empty body, which the screen
            // reports as a parse error.
            cart.onRefresh();
            idleUntil(() -> "数据解析错误，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void submitOrder() {
        String greens = shop("13900000002");
        login("13900000003");
        // The address is saved with flag 1; the buy-now order below expects it filled in without
        // being picked.
        net(cb -> NetUtils.getInstance().addressadd("张三", "13900000003", "100000", "北京市", "北京市", "朝阳区", "望京花园1号", 1, cb, null));
        // Rice ×3 and greens ×1: 3 × 39.9 + 5 = 124.7, the total checked on the submit screen.
        net(cb -> NetUtils.getInstance().addGoodCar(RICE, "3", cb, null));
        net(cb -> NetUtils.getInstance().addGoodCar(greens, "1", cb, null));
        ShoppingCarActivity cart = me(R.id.me_cart, ShoppingCarActivity.class);
        idleUntil(() -> count(cart.findViewById(R.id.xlistView)) == 2);
        click(cart, R.id.choce_image);
        click(cart, R.id.go_order);
        SubmitOrderActivity submit = next(cart, SubmitOrderActivity.class);
        ListView lv = submit.findViewById(R.id.xlistView);
        // the address picked from the list
        lv.findViewById(R.id.adress_ly).performClick();
        // The request intent is peeked before next takes it, so the list's result can be handed
        // back against it.
        Intent pick = shadowOf(submit).peekNextStartedActivityForResult().intent;
        AddressListActivity list = next(submit, AddressListActivity.class);
        ListView al = list.findViewById(R.id.xlistView);
        idleUntil(() -> shown(al, 0) != null && shown(al, 0).findViewById(R.id.ll_content) != null);
        shown(al, 0).findViewById(R.id.ll_content).performClick();
        // The address list's result is delivered to the submit screen by hand through
        // receiveResult.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("张三", text(lv, R.id.username));
        // the first shop (the greens') picked up in store, with a remark
        assertEquals("13900000002", text(shown(lv, 0), R.id.shop_name));
        // Here the greens shop is row 0; picking in-store pickup changes that row's delivery text.
        shown(lv, 0).findViewById(R.id.postway2).performClick();
        assertEquals("到店自取", text(shown(lv, 0), R.id.postway));
        type(submit, R.id.posttext, "下午来取");
        assertEquals("￥124.7", text(submit.getWindow().getDecorView(), R.id.total_money));
        click(submit, R.id.go_order);
        // Submitting finishes the screen once the orders are created, then the pay screen shows
        // the same 124.7.
        idleUntil(submit::isFinishing);
        assertEquals("支付金额：￥124.7", text(next(submit, PayTypeActivity.class).getWindow().getDecorView(), R.id.total_money));
        assertEquals(0, OrderRoutes.carts.size());
        // The cart submit made one order per shop, each keeping its own delivery mode and remark.
        assertEquals("到店自取", orderOf(greens).getString("distributionMode"));
        assertEquals("下午来取", orderOf(greens).getString("supplement"));
        assertEquals("店家配送", orderOf(RICE).getString("distributionMode"));
        // buy now: the saved default address
        Intent i = new Intent(submit, GoodsDetailsActivity.class).putExtra(GoodsDetailsActivity.COMMODITY_ID, OIL);
        // Buy now of the oil from its detail, going through the popup's confirm to a new submit
        // screen.
        GoodsDetailsActivity detail = start(GoodsDetailsActivity.class, i);
        idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.goods_name_tv).length() > 0);
        click(detail, R.id.buy_tv);
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
        SubmitOrderActivity buy = next(detail, SubmitOrderActivity.class);
        assertEquals("张三", text(buy.getWindow().getDecorView(), R.id.username));
        click(buy, R.id.go_order);
        idleUntil(buy::isFinishing);
        next(buy, PayTypeActivity.class);
        // all three under "to pay"
        OrderActivity orders = me(R.id.me_order, OrderActivity.class);
        // All three unpaid orders, two from the cart and one bought now, are listed under to pay.
        tab(orders, R.id.topaymoney, 0, 3);
    }

    @Test
    public void pay() {
        login("13900000003");
        // Two unpaid orders; the rice one is placed first.
        String rice = order(RICE), oil = order(OIL);
        OrderActivity orders = me(R.id.me_order, OrderActivity.class);
        ListView lv = tab(orders, R.id.topaymoney, 0, 2);
        // The rice sits in row 1, so row 0 holds the oil order.
        assertEquals("￥39.9", text(shown(lv, 1), R.id.act_onligation_shopPrice));
        shown(lv, 1).findViewById(R.id.doit).performClick();
        PayTypeActivity2 pay = next(orders, PayTypeActivity2.class);
        // The default method fails while the stub's paid flag is false.
        assertEquals("支付失败", toast(pay, R.id.go_order));
        click(pay, R.id.pay_2);
        // The second method reports that the WeChat app is missing until a package with its name
        // is installed.
        assertEquals("请先安装微信客户端", toast(pay, R.id.go_order));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(wechat);
        assertEquals("支付失败", toast(pay, R.id.go_order));
        // A failed payment leaves the order at status 0.
        assertEquals(0, Db.byId(OrderRoutes.orders, rice).getIntValue("orderStatus"));
        WechatPayService.paid = true;
        // With the flag set, WeChat pays and the rice order moves to status 1.
        assertEquals("支付成功", toast(pay, R.id.go_order));
        assertEquals(1, Db.byId(OrderRoutes.orders, rice).getIntValue("orderStatus"));
        // Alipay, paid: the screen closes
        shown(lv, 0).findViewById(R.id.doit).performClick();
        // Row 0, the oil, is paid by Alipay; its success toast differs and the pay screen closes.
        PayTypeActivity2 pay2 = next(orders, PayTypeActivity2.class);
        AlipayService.paid = true;
        assertEquals("支付完成", toast(pay2, R.id.go_order));
        assertTrue(pay2.isFinishing());
        assertEquals(1, Db.byId(OrderRoutes.orders, oil).getIntValue("orderStatus"));
    }

    @Test
    public void orders() {
        String greens = shop("13900000002");
        // The seller is taken while still logged in from shop, so it can be restored later with
        // saveUser.
        User seller = MyApplication.getInstance().user;
        User buyer = login("13900000003");
        // Two greens orders; only the first is paid, directly through the stub service, for 5.
        String paid = order(greens), unpaid = order(greens);
        AlipayService.paid = true;
        new AlipayService().pay("宅居宝", paid, "5", net.solroto.config.Config.ALIPAY_URL);
        // the seller ships: the order moves from "to ship" to "shipped"
        MyApplication.getInstance().saveUser(seller);
        // With the seller saved as the current user, the to-ship tab holds the paid order; its
        // action ships it.
        OrderActivity orders = me(R.id.me_order, OrderActivity.class);
        shown(tab(orders, R.id.toship, 7, 1), 0).findViewById(R.id.doit).performClick();
        tab(orders, R.id.toship, 7, 0);
        assertEquals(2, Db.byId(OrderRoutes.orders, paid).getIntValue("orderStatus"));
        // Status 2 is the shipped state, and a fresh orders screen lists the order under shipped.
        tab(me(R.id.me_order, OrderActivity.class), R.id.shipped, 8, 1);
        // the buyer confirms receipt: from "to receive" to "received"
        MyApplication.getInstance().saveUser(buyer);
        // Back as the buyer, confirming receipt in the to-receive tab moves the order to status 3
        // and to the received tab.
        orders = me(R.id.me_order, OrderActivity.class);
        shown(tab(orders, R.id.inbound, 1, 1), 0).findViewById(R.id.doit).performClick();
        tab(orders, R.id.inbound, 1, 0);
        assertEquals(3, Db.byId(OrderRoutes.orders, paid).getIntValue("orderStatus"));
        tab(me(R.id.me_order, OrderActivity.class), R.id.receipt, 2, 1);
        // a cancelled order leaves "to pay"
        shown(tab(orders, R.id.topaymoney, 0, 1), 0).findViewById(R.id.cancle).performClick();
        tab(orders, R.id.topaymoney, 0, 0);
        // Cancelling the unpaid order removes it from the backend list entirely rather than
        // changing its status.
        assertNull(Db.byId(OrderRoutes.orders, unpaid));
    }
}
