/*
 * Checks the home tab's goods list (first page, load more, refresh), its header, opening a good,
 * and changing community through CityListActivity. Goods are added through NetUtils as the seeded
 * seller before the screen opens, so counts follow from 4 seeded plus 8 new. goods counts only the
 * wrapped adapter's rows, leaving out the pull header, home header and load-more footer. A second
 * test opens home from a cached HomeInfo with no content.
 */
package net.solroto.zhaijubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import backend.Db;
import backend.ShopRoutes;

import net.solroto.http.NetUtils;
import net.solroto.utils.UserUtils;
import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.CityListActivity;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.activity.MainActivityF;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.HomeInfo;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.entity.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** J3: the home goods paged with refresh, its header, and choosing the community. */
public class HomeFragmentTest extends AppTest {

    private static int goods(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A pull on the list, as XListView reports its release (Robolectric's window is not in touch mode). */
    private static void pull(MainActivityF main) {
        ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).onRefresh();
    }

    @Test
    public void j3HomePagesAndCommunity() throws Exception {
        // The seller of 望京花园 (4 seeded goods) publishes 8 more: 12, more than one page of 10.
        UserModel m = (UserModel) net(cb -> NetUtils.getInstance().userLogin("13800000001", "123456", "p", cb, UserModel.class));
        User seller = m.getUser();
        // The login response carries the token apart from the user, so it is copied onto the user
        // before that user is saved as the current one.
        seller.setToken(m.getuToken().getUserToken());
        MyApplication.getInstance().saveUser(seller);
        for (int i = 1; i <= 8; i++) {
            String name = "新品" + i;
            net(cb -> NetUtils.getInstance().publishGood(seller.getShopId(), name, "d", "1.5", "5", "0", null, "", cb, null));
        }

        MainActivityF main = start(MainActivityF.class);
        ListView lv = main.findViewById(R.id.home_xlv);
        // 12 goods in pages of 10: the first load shows 10.
        idleUntil(() -> goods(lv) == 10);
        assertEquals("望京花园", text(main.getWindow().getDecorView(), R.id.toolbar_left));
        // Position 0 is the pull header and 1 the home header, so 2 is the newest good, 新品8.
        View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("新品8", text(row, R.id.good_name));
        assertEquals("￥1.5", text(row, R.id.good_time));
        View head = lv.getAdapter().getView(1, null, lv);
        assertEquals(4, ((RunViewPager) head.findViewById(R.id.runviewpager)).getAdapter().getCount());
        assertEquals("物业服务中心工作时间调整为每天8:00-20:00。", text(head, R.id.notice_content_tv));

        // The last position is the load-more footer; its first child takes the click.
        View more = ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
        more.performClick();
        // Page two adds the last 2: 10 + 2 = 12.
        idleUntil(() -> goods(lv) == 12);
        // The 12 goods sit at positions 2 to 13; 13 is the oldest, a seeded good.
        assertEquals("东北大米 5kg", text(lv.getAdapter().getView(13, null, lv), R.id.good_name));
        pull(main);
        // The refresh drops back to the first page of 10.
        idleUntil(() -> goods(lv) == 10);
        more.performClick(); // the next page after a refresh is page 1 again
        idleUntil(() -> goods(lv) == 12);

        lv.performItemClick(row, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The extra's id maps back to 新品8 in ShopRoutes.goods.
        assertEquals("新品8", Db.byId(ShopRoutes.goods, detail.getStringExtra(GoodsDetailsActivity.COMMODITY_ID)).getString("commodityName"));

        click(main, R.id.toolbar_left);
        // The picker is started for a result; the test runs it itself and feeds the result back by
        // hand.
        IntentForResult i = shadowOf(main).getNextStartedActivityForResult();
        CityListActivity city = start(CityListActivity.class, i.intent);
        View picker = city.getWindow().getDecorView();
        // Province, then district, then community are picked by their visible text.
        tap(picker, "北京市");
        // 海淀区's communities fail to come; the districts stay, and 朝阳区 then opens its own.
        offline(() -> {
            tap(picker, "海淀区");
            idleUntil(() -> "网络请求失败，请稍候重试。".equals(ShadowToast.getTextOfLatestToast()));
        });
        for (String n : new String[]{"朝阳区", "阳光小区"}) {
            tap(picker, n);
        }
        // Choosing a community finishes the picker.
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(i.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("阳光小区", MyApplication.getInstance().address);
        // The newly chosen community has no goods, so the list empties.
        idleUntil(() -> goods(lv) == 0);
    }

    /** A home cached without goods, announcement or news still opens; a tap on its header row opens nothing. */
    @Test
    public void j3HomeFromBareCache() {
        UserUtils.saveHomeinfo(MyApplication.getInstance(), new HomeInfo());
        MainActivityF main = start(MainActivityF.class);
        ListView lv = main.findViewById(R.id.home_xlv);
        // The 4 goods still come from the server.
        idleUntil(() -> goods(lv) == 4);
        // Position 1 is the home header, which opens no screen.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
