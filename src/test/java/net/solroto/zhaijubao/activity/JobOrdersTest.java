package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import backend.Db;
import com.alibaba.fastjson.JSONObject;
import backend.OrderRoutes;
import backend.ShopRoutes;

import java.util.function.Consumer;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J7-J10: cart, submitting an order, paying, the orders lists. */
public class JobOrdersTest extends AppTest {
    static final String RICE = "g0000000000000000000000000000001";

    /** Runs one NetUtils call to its reply; fails on a refused one. */
    private static void net(Consumer<NetCallBack> call) {
        final String[] out = new String[1];
        call.accept(new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                out[0] = "";
            }

            @Override
            public void onFail(boolean isBizError, int errCode, String errMsg) {
                out[0] = "fail " + errCode + " " + errMsg;
            }
        });
        idleUntil(() -> out[0] != null);
        assertEquals("", out[0]);
    }

    /** A second shop: the user activates one and publishes a good; returns the good's id. */
    private static String shop(String phone) {
        User u = login(phone);
        net(cb -> NetUtils.getInstance().activateStore(cb, null));
        JSONObject me = Db.tokens.get(u.getToken());
        net(cb -> NetUtils.getInstance().publishGood(me.getString("shopId"), "青菜", "新鲜", "5", "10", "0", me.getString("id"), "a.png", cb, null));
        return ShopRoutes.goods.get(ShopRoutes.goods.size() - 1).getString("id");
    }

    private static View row(ListView lv, int pos) {
        return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    /** The first good row of the shop row at pos. */
    private static View good(ListView lv, int pos) {
        return ((ListView) row(lv, pos).findViewById(R.id.good_list)).getChildAt(0);
    }

    @Test
    public void cart() {
        String greens = shop("13900000002");
        login("13900000003");
        net(cb -> NetUtils.getInstance().addGoodCar(RICE, "2", cb, null));
        net(cb -> NetUtils.getInstance().addGoodCar(greens, "1", cb, null));
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_cart);
        ShoppingCarActivity cart = next(main, ShoppingCarActivity.class);
        ListView lv = cart.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getAdapter().getCount() == 2 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        assertEquals("13900000002", text(row(lv, 0), R.id.shop_name));
        assertEquals("社区便利店", text(row(lv, 1), R.id.shop_name));
        click(cart, R.id.choce_image);
        assertEquals("总计：￥" + (5f + 39.9f * 2), text(cart.getWindow().getDecorView(), R.id.total_money));
        assertEquals("去结算（2）", text(cart.getWindow().getDecorView(), R.id.go_order));
        good(lv, 1).findViewById(R.id.good_add).performClick();
        idleUntil(() -> text(good(lv, 1), R.id.good_num).equals("3"));
        assertEquals(3, OrderRoutes.carts.get(0).getIntValue("count"));
        assertEquals("总计：￥" + (5f + 39.9f * 3), text(cart.getWindow().getDecorView(), R.id.total_money));
        good(lv, 0).findViewById(R.id.good_lay).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 1 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        assertEquals(1, OrderRoutes.carts.size());
        assertEquals(View.GONE, cart.findViewById(R.id.total_money).getVisibility());
        click(cart, R.id.choce_image);
        assertEquals("总计：￥" + 39.9f * 3, text(cart.getWindow().getDecorView(), R.id.total_money));
    }
}
