/*
 * Drives the goods screens end to end under Robolectric: searching with its history and sort
 * orders, the goods detail with favouriting and the cart and buy-now popups, chatting with the
 * seller, and the two favourites lists. Tests seed or read the in-process backend lists such as
 * ShopRoutes.goods and OrderRoutes.carts directly. They then wait on the main looper until the
 * expected rows, text or toast appear. RICE and SHOP name seeded records that several tests share.
 * Failure paths are reached by running steps inside offline or by clearing the connectivity
 * manager's active network info.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Db;
import backend.OrderRoutes;
import backend.ShopRoutes;

import com.alibaba.fastjson.JSONObject;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.utils.ChatOperation;

import java.util.concurrent.CountDownLatch;

import net.solroto.http.HttpUtil;
import net.solroto.http.NetUtils;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** J4 search, J5 goods detail, J6 chat with the seller, J11 favourites. */
public class JobGoodsTest extends AppTest {
    /**
     * Ids of a seeded good and a seeded shop; the assertions expect RICE to show as 东北大米 5kg at
     * ￥39.9 and SHOP as 社区便利店.
     */
    static final String RICE = "g0000000000000000000000000000001", SHOP = "40285981525dd90c01525de2fe250003";

    @Test
    public void searchKeepsHistoryAndSorts() {
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.toolbar_right);
        SearchActivity search = next(main, SearchActivity.class);
        // Two keywords go into the history; the later one, "5", is expected at the top of the list
        // below, so the history is newest first.
        search(search, "油");
        search(search, "5");
        SearchResurtActivity result = next(search, SearchResurtActivity.class);
        // The search screen is finished and started again so the history is read back from what
        // was stored, not from the first instance's adapter.
        search.finish();
        search = start(SearchActivity.class);
        ListView history = search.findViewById(R.id.xlistView);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("5", history.getAdapter().getItem(0));
        click(search, R.id.clear_history);
        assertEquals(0, history.getAdapter().getCount());
        // A third instance shows the clear reached the stored history and not only the visible
        // adapter.
        assertEquals(0, start(SearchActivity.class).<ListView>findViewById(R.id.xlistView).getAdapter().getCount());

        ListView lv = result.findViewById(R.id.xlistView);
        // Results load asynchronously, so the test waits for the two matching goods before
        // changing the sort.
        idleUntil(() -> rows(lv) == 2);
        click(result, R.id.typesales);
        // Sorting by sales puts the rice first; sorting by newest then puts the milk first and the
        // rice second.
        idleUntil(() -> rows(lv) == 2 && "东北大米 5kg".equals(text(row(lv, 0), R.id.good_name)));
        click(result, R.id.typenew);
        idleUntil(() -> rows(lv) == 2 && "纯牛奶 250ml×12".equals(text(row(lv, 0), R.id.good_name)));
        assertEquals("东北大米 5kg", text(row(lv, 1), R.id.good_name));
        // The good_time view of a result row is where the price is shown.
        assertEquals("￥39.9", text(row(lv, 1), R.id.good_time));
        assertTrue(result.findViewById(R.id.ly_back).isShown());
    }

    /** A load-more of the results that fails offline stops its indicator. */
    @Test
    public void searchLoadMoreFailureStops() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten clones of the rice with distinct ids give enough matches for 米 that the first
            // page fills to ten rows and a load-more footer follows.
            ShopRoutes.goods.add(((JSONObject) Db.byId(ShopRoutes.goods, RICE).clone()).fluentPut("id", "rice" + i));
        }
        SearchActivity search = start(SearchActivity.class);
        search(search, "米");
        ListView lv = next(search, SearchResurtActivity.class).findViewById(R.id.xlistView);
        idleUntil(() -> rows(lv) == 10);
        // The last adapter position is the footer; its first child is the load-more text that is
        // clicked below.
        TextView more = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
        // The click has to happen inside offline so the load-more request fails and posts the
        // failure toast.
        offline(() -> {
            more.performClick();
            idleUntil(() -> "网络请求失败，请稍候重试。".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failure the footer goes back to its idle label instead of staying in a loading
        // state.
        assertEquals("加载更多", more.getText().toString());
    }

    @Test
    public void detailCollectAddToCart() {
        login("13900000041");
        MainActivityF main = start(MainActivityF.class);
        ListView home = main.findViewById(R.id.home_xlv);
        idleUntil(() -> rows(home) > 0);
        int at = home.getHeaderViewsCount() + 3; // oldest of the four seeded goods: the rice
        home.performItemClick(home.getAdapter().getView(at, null, home), at, at);
        GoodsDetailsActivity d = next(main, GoodsDetailsActivity.class);
        idleUntil(() -> "东北大米 5kg".equals(text(d.getWindow().getDecorView(), R.id.goods_name_tv)));
        assertEquals("￥39.9", text(d.getWindow().getDecorView(), R.id.goods_price_tv));
        // The right-hand tab shows the text description; settle lets the tab switch finish before
        // the text is read.
        click(d, R.id.goods_details_right__tv);
        settle();
        assertEquals("当季新米，颗粒饱满。", text(d.getWindow().getDecorView(), R.id.text_detail_tv));

        click(d, R.id.collection_ll);
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.findViewById(R.id.collection_ll).isSelected());

        click(d, R.id.add_cart_tv);
        // The popup is taken from the application shadow's latest popup window, so it must be
        // fetched right after the click that opened it.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One tap of plus from the starting count of 1 gives 2, which the single cart record
        // stores after confirm.
        pop.findViewById(R.id.add_ibtn).performClick();
        pop.findViewById(R.id.confirm_btn).performClick();
        idleUntil(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, OrderRoutes.carts.size());
        assertEquals(2, OrderRoutes.carts.get(0).getIntValue("count"));
        // A new popup counts from 1 again.
        click(d, R.id.buy_tv);
        // The buy-now popup is a new window, so one plus from 1 again shows 2 rather than 3.
        View buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        buy.findViewById(R.id.add_ibtn).performClick();
        assertEquals("2", text(buy, R.id.count_tv));
    }

    /** Until the detail has loaded (here it fails), the tabs, chat, shop, buy now and share do nothing or share no picture. */
    @Test
    public void detailTapsBeforeLoad() throws Exception {
        // Starting the detail offline makes its load fail, so every tap below runs against a
        // detail that never loaded.
        offline(() -> {
            GoodsDetailsActivity d = start(GoodsDetailsActivity.class, intent());
            click(d, R.id.goods_details_right__tv);
            click(d, R.id.comments_ll);
            click(d, R.id.shop_ll);
            click(d, R.id.buy_tv);
            // The buy-now popup's confirm is tried as well; like the taps, it must start nothing.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
            click(d, R.id.next_img);
            // getNextStartedActivity takes from the queue of started intents, so null means none
            // of the taps or the confirm started a screen.
            assertNull(shadowOf(d).getNextStartedActivity());
        });
    }

    /** A detail that arrives after the user has left the screen (its state saved) is still taken. */
    @Test
    public void detailArrivesAfterLeaving() {
        // A task occupies a thread of the HTTP client's pool until the latch opens; the test
        // expects this to hold the detail reply back until the activity has been paused, saved and
        // stopped.
        CountDownLatch hold = new CountDownLatch(1);
        HttpUtil.client.getThreadPool().submit(() -> {
            hold.await();
            return null;
        });
        ActivityController<GoodsDetailsActivity> c = Robolectric.buildActivity(GoodsDetailsActivity.class, intent()).setup();
        // Pause, save state and stop reproduce the user leaving the screen before the latch
        // releases the request.
        c.pause().saveInstanceState(new Bundle()).stop();
        hold.countDown();
        // The name being filled in afterwards shows the late reply was still applied to the
        // stopped activity.
        idleUntil(() -> text(c.get().getWindow().getDecorView(), R.id.goods_name_tv).length() > 0);
    }

    @Test
    public void chatWithSeller() {
        login("13900000042");
        // The chat service has its own login, done through chatAs after the app login.
        chatAs("13900000042");
        GoodsDetailsActivity d = detail();
        click(d, R.id.comments_ll);
        // peek leaves the intent queued for next and keeps a copy, used to check the seller's id
        // and later to reopen the chat as another buyer.
        Intent i = shadowOf(d).peekNextStartedActivity();
        ChatActivity chat = next(d, ChatActivity.class);
        assertEquals("13800000001", i.getStringExtra("userId"));
        // The chat title is the seller's display name, loaded asynchronously.
        idleUntil(() -> "社区便利店店主".equals(text(chat.getWindow().getDecorView(), R.id.title_tv)));
        type(chat, R.id.chat_et, "还有货吗");
        click(chat, R.id.chat_send_tv);
        chat.finish();
        // The seller sees the buyer's message; another buyer's chat with the seller is empty.
        chatAs("13800000001");
        // The seller opens the chat with the buyer's id and finds the single message sent above.
        ListView lv = start(ChatActivity.class, new Intent(d, ChatActivity.class).putExtra("userId", "13900000042"))
                .findViewById(R.id.chat_lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("还有货吗", text(lv.getAdapter().getView(0, null, lv), R.id.chat_msg_tv));
        chatAs("13900000044");
        // The buyer's intent, which targets the seller, opened as a third user shows no messages,
        // so history is kept per pair of users.
        assertEquals(0, ((ListView) start(ChatActivity.class, i).findViewById(R.id.chat_lv)).getAdapter().getCount());
    }

    private static void chatAs(String user) {
        final boolean[] in = new boolean[1];
        // Logs the chat client in with the shared test password; null is passed for the second
        // callback, so only the success callback sets the flag that ends the wait. The one-element
        // array lets the lambda write the flag.
        ChatOperation.getInstance().loginIM(MyApplication.getInstance(), user, "123456", () -> in[0] = true, null);
        idleUntil(() -> in[0]);
    }

    @Test
    public void favouritesInTwoTabs() {
        login("13900000043");
        // Both favourites are created through NetUtils before any screen opens, so each tab has
        // exactly one row to load.
        net(cb -> NetUtils.getInstance().collectStore(SHOP, cb, null));
        net(cb -> NetUtils.getInstance().collectGood(RICE, cb, null));
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_collect);
        CollectActivity c = next(main, CollectActivity.class);
        // The fragment manager's order is taken as tab order: shops first, goods second.
        Fragment[] tabs = c.getSupportFragmentManager().getFragments().toArray(new Fragment[0]);
        ListView shops = tabs[0].getView().findViewById(R.id.xlistView), goods = tabs[1].getView().findViewById(R.id.xlistView);
        // Both tabs load at the same time, so the wait needs both counts.
        idleUntil(() -> rows(shops) == 1 && rows(goods) == 1);
        assertEquals("社区便利店", text(row(shops, 0), R.id.shop_name));
        assertEquals("东北大米 5kg", text(row(goods, 0), R.id.good_name));
    }

    /** Offline the favourites fail; back online, each tab's retry button reloads it. */
    @Test
    public void favouritesRetryAfterFailure() {
        login("13900000044");
        net(cb -> NetUtils.getInstance().collectStore(SHOP, cb, null));
        net(cb -> NetUtils.getInstance().collectGood(RICE, cb, null));
        // The active network info is cleared only while CollectActivity starts, so both tabs'
        // first loads fail; the saved info is restored right after so the retry can succeed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CollectActivity c = start(CollectActivity.class);
        shadowOf(cm).setActiveNetworkInfo(on);
        for (Fragment tab : c.getSupportFragmentManager().getFragments()) {
            ListView lv = tab.getView().findViewById(R.id.xlistView);
            // A failed load leaves no rows, and the exception view's button is the retry.
            assertEquals(0, rows(lv));
            tab.getView().findViewById(R.id.exception_button).performClick();
            idleUntil(() -> rows(lv) == 1);
            // Offline a pull fails too, and the list's pull header closes again.
            shadowOf(cm).setActiveNetworkInfo(null);
            // A down, a move of 300 and an up pull the list far enough to start a refresh while
            // the network is gone.
            CommunityJobsTest.touch(lv, MotionEvent.ACTION_DOWN, 0);
            CommunityJobsTest.touch(lv, MotionEvent.ACTION_MOVE, 300);
            CommunityJobsTest.touch(lv, MotionEvent.ACTION_UP, 300);
            shadowOf(cm).setActiveNetworkInfo(on);
            // Adapter position 0 is the pull header; its label back at 下拉刷新 shows the header
            // closed after the failed refresh.
            assertEquals("下拉刷新", ((TextView) ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0)).getText().toString());
        }
    }

    private static Intent intent() {
        // The detail intent for the rice, built on the application context so tests need no
        // running activity.
        return new Intent(MyApplication.getInstance(), GoodsDetailsActivity.class).putExtra(GoodsDetailsActivity.COMMODITY_ID, RICE);
    }

    private static GoodsDetailsActivity detail() {
        GoodsDetailsActivity d = start(GoodsDetailsActivity.class, intent());
        // A non-empty goods name is the sign that the detail has loaded.
        idleUntil(() -> text(d.getWindow().getDecorView(), R.id.goods_name_tv).length() > 0);
        return d;
    }

    private static void search(SearchActivity s, String key) {
        // Types the keyword and taps the search button, which is what starts the result screen.
        type(s, R.id.search_edit, key);
        click(s, R.id.act_search_cearch);
    }
}
