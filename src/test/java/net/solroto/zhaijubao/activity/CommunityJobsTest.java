/*
 * Drives the community screens through real clicks under Robolectric, starting from the main
 * screen's tiles and its me tab. Each test checks both what the lists show and what the in-memory
 * backend collections in CommunityRoutes hold. The helpers tile and me open a screen and return
 * it. Publish fills the shared publish form, optionally sets a category through its picker, and
 * adds pictures. Because lists load asynchronously, each step waits with idleUntil on a row count
 * or a view state. The current user is changed between steps with login or MyApplication.saveUser,
 * and tests also edit CommunityRoutes data directly to set up cases the screens cannot create.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.CommunityRoutes;
import backend.Db;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActiveUser;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.fragment.InterestTab1;
import net.solroto.zhaijubao.fragment.InterestTab3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J24-J30: announcements, news, activities, interests, services, article detail, my posts. */
public class CommunityJobsTest extends AppTest {

    @Test
    public void j24AnnouncementsAndSystemMessages() {
        MainActivityF main = start(MainActivityF.class);
        AnnouncementActivity list = tile(main, R.id.communtiy_announcement, AnnouncementActivity.class);
        ListView lv = list.findViewById(R.id.xlistView);
        // More than two rows means real rows have arrived, since the list always carries two extra
        // rows around its data.
        idleUntil(() -> lv.getCount() > 2);
        assertEquals("公告", text(list, R.id.title_tv));
        // Three announcements plus the two extra rows, so the first announcement sits at position
        // 1, not 0.
        assertEquals(3 + 2, lv.getCount());
        assertEquals("物业服务中心工作时间调整为每天8:00-20:00。", text(item(lv, 1), R.id.announcement_content));
        // A pull from a row reloads the list and opens no row; a plain tap opens it.
        float y = lv.getChildAt(2).getTop() + 5;
        // The drag starts 5 px inside the third visible child, and ten moves of 60 px carry it 600
        // px down, so the list treats it as a pull rather than a tap.
        touch(lv, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 10; i++) {
            touch(lv, MotionEvent.ACTION_MOVE, y + i * 60);
        }
        touch(lv, MotionEvent.ACTION_UP, y + 600);
        // The pull must start no activity; a row opened here would fail this check.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // Waits until the first visible child is back to zero height after the reload, so the next
        // touches at the same y fall on a row again.
        idleUntil(() -> lv.getChildAt(0).getHeight() == 0);
        // DOWN and UP at the same y with no move between them form a plain tap, which opens the
        // row's detail.
        touch(lv, MotionEvent.ACTION_DOWN, y);
        touch(lv, MotionEvent.ACTION_UP, y);
        AnnouncementInfoActivity info = next(list, AnnouncementInfoActivity.class);
        idleUntil(() -> text(info, R.id.count).length() > 0);
        assertEquals("本月起小区实行垃圾分类，请按标识投放。", text(info, R.id.count));

        // The same AnnouncementActivity, reached from the me tab after login, lists system
        // messages under a different title.
        login("13900000001");
        AnnouncementActivity msgs = me(main, R.id.me_message, AnnouncementActivity.class);
        ListView ml = msgs.findViewById(R.id.xlistView);
        idleUntil(() -> ml.getCount() > 2);
        assertEquals("系统消息", text(msgs, R.id.title_tv));
        // Two messages plus the two extra rows.
        assertEquals(2 + 2, ml.getCount());
        assertEquals("宅居宝1.1版本已上线，欢迎更新。", text(item(ml, 1), R.id.announcement_content));
    }

    @Test
    public void j25PublishedNewsListsFirst() throws Exception {
        login("13900000021");
        MainActivityF main = start(MainActivityF.class);
        // Each publish opens a fresh InformationActivity through the tile and posts from it, so
        // the two posts are made in this order.
        publish(tile(main, R.id.communtiy_information, InformationActivity.class), "旧闻", -1);
        publish(tile(main, R.id.communtiy_information, InformationActivity.class), "新闻", -1);
        // This third screen is opened after both posts, so it loads both; more than three rows
        // means both data rows are present.
        ListView lv = tile(main, R.id.communtiy_information, InformationActivity.class).findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 3);
        // The later post is at position 1 and the earlier one at 2, so news lists newest first.
        assertEquals("新闻", text(item(lv, 1), R.id.count));
        assertEquals("旧闻", text(item(lv, 2), R.id.count));
    }

    @Test
    public void j26CreateJoinListDeleteActivity() throws Exception {
        // The creator is kept so the test can switch back to this user later with saveUser and no
        // login flow.
        User creator = login("13900000011");
        MainActivityF main = start(MainActivityF.class);
        ActivityActivity acts = tile(main, R.id.communtiy_activity, ActivityActivity.class);
        click(acts, R.id.next_tv);
        LaunchActivity launch = next(acts, LaunchActivity.class);
        type(launch, R.id.title_et, "篮球赛");
        type(launch, R.id.adress_tv, "3号楼球场");
        type(launch, R.id.count_tv, "周末友谊赛");
        // pickTime keeps today's date for the start and adds one year for the end, which is what
        // makes startTime < endTime hold below.
        pickTime(launch, R.id.start_time, 0);
        pickTime(launch, R.id.end_time, 1);
        pictures(launch, 2);
        click(launch, R.id.next_tv);
        idleUntil(launch::isFinishing);
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is read from the backend list directly; it is the only activity at this point,
        // as the size check after deletion shows.
        JSONObject a = CommunityRoutes.activities.get(0);
        assertEquals(2, a.getJSONArray("imgUrl").size());
        assertTrue(a.getLongValue("startTime") < a.getLongValue("endTime"));

        // Switches users while the list screen opened by the creator stays open; its list is
        // reused below.
        User joiner = login("13900000012");
        ListView lv = acts.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 3);
        // The row opens the detail through its R.id.main child, not through the list's item click.
        item(lv, 2).findViewById(R.id.main).performClick();
        ActivityDetailActivity detail = next(acts, ActivityDetailActivity.class);
        ListView dl = detail.findViewById(R.id.activity_detail_xlv);
        // The detail list's position 1 is the event header row carrying the address, and the join
        // label must read 报名 before joining.
        idleUntil(() -> text(detail, R.id.join_tv).equals("报名") && "3号楼球场".equals(text(item(dl, 1), R.id.address_tv)));
        item(dl, 1).findViewById(R.id.detail_ll).performClick();
        IntoActivityDetailActivity full = next(detail, IntoActivityDetailActivity.class);
        idleUntil(() -> text(full, R.id.address_tv).equals("3号楼球场"));
        // Joining adds a participant row at position 2, which is why the wait is for more than
        // three rows and the count reads 1.
        click(detail, R.id.join_us_ll);
        idleUntil(() -> dl.getCount() > 3);
        assertEquals("已报名", text(detail, R.id.join_tv));
        assertEquals("1", text(detail, R.id.join_count_tv));
        assertEquals(joiner.getUserAccount(), ((ActiveUser) dl.getItemAtPosition(2)).getPhone());
        assertEquals(joiner.getUserAccount(), text(item(dl, 2), R.id.active_name_tv));
        // A tap on the event header row is no user's; one on a user opens that user.
        itemClick(dl, 1);
        itemClick(dl, 2);
        // getNextStartedActivity returns the earliest start not yet read, so this check also
        // proves the tap on the header row started nothing.
        assertEquals(OtherActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("主办方", text(detail, R.id.zhu_ban_fang_tv));
        // The joiner's 我的活动 screen lists the joined event on its R.id.action tab.
        assertEquals("篮球赛", text(item(myActivities(main, R.id.action), 1), R.id.activity_title_tv));

        MyApplication.getInstance().saveUser(creator);
        ListView mine = myActivities(main, R.id.publish);
        assertEquals("篮球赛", text(item(mine, 1), R.id.activity_title_tv));
        item(mine, 1).findViewById(R.id.main).performClick();
        // The list's context is the MyActivityActivity hosting it, which is the screen the detail
        // is started from.
        ActivityDetailActivity own = next((Activity) mine.getContext(), ActivityDetailActivity.class);
        // The delete icon becomes visible only once the detail has loaded and the viewer is the
        // creator.
        idleUntil(() -> own.findViewById(R.id.next_img).getVisibility() == View.VISIBLE);
        click(own, R.id.next_img);
        // The delete asks for confirmation; only the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CommunityRoutes.activities.size());
        // The deleted activity, opened from the list not yet refreshed, says so.
        item(mine, 1).findViewById(R.id.main).performClick();
        // The stale row still holds the deleted activity, so the detail's load finds nothing and
        // the screen toasts 活动不存在.
        next((Activity) mine.getContext(), ActivityDetailActivity.class);
        idleUntil(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Closing the activity list ends its carousel's auto-play.
        ActivityController<ActivityActivity> c = Robolectric.buildActivity(ActivityActivity.class).setup();
        // A separate ActivityActivity under a controller gives direct control of its lifecycle;
        // the wait lets its carousel get an adapter first.
        idleUntil(() -> c.get().<RunViewPager>findViewById(R.id.runviewpager).getAdapter() != null);
        RunViewPager pager = c.get().findViewById(R.id.runviewpager);
        // Runs the full pause, stop and destroy chain, as closing the screen would.
        c.pause().stop().destroy();
        // The executor that drives auto-play is private, so reflection reads it and checks it was
        // shut down when the screen was destroyed.
        Field play = RunViewPager.class.getDeclaredField("scheduledExecutorService");
        play.setAccessible(true);
        assertTrue(((ExecutorService) play.get(pager)).isShutdown());
    }

    @Test
    public void j27InterestShowsInItsTabOnly() throws Exception {
        login("13900000031");
        MainActivityF main = start(MainActivityF.class);
        // Category 2 is the picker's third entry; it should appear only under the third interest
        // tab.
        publish(tile(main, R.id.communtiy_interest, InterestActivity.class), "拍日落", 2);
        InterestActivity interests = tile(main, R.id.communtiy_interest, InterestActivity.class);
        ListView first = tab(interests, InterestTab1.class);
        // Tapping the tab label 摄影 switches to the tab hosting InterestTab3.
        tap(interests.getWindow().getDecorView(), "摄影");
        ListView third = tab(interests, InterestTab3.class);
        idleUntil(() -> third.getCount() > 2);
        assertEquals("拍日落", text(item(third, 1), R.id.interest_title_tv));
        // The first tab holds only its two extra rows, so the new post is not listed there.
        assertEquals(2, first.getCount());
    }

    @Test
    public void j28ServiceShowsUnderItsTypeOnly() throws Exception {
        login("13900000041");
        MainActivityF main = start(MainActivityF.class);
        // The service is posted under the picker's entry at position 4.
        publish(tile(main, R.id.communtiy_service, CommunityServiceActivity.class), "上门保洁", 4);
        CommunityServiceActivity services = tile(main, R.id.communtiy_service, CommunityServiceActivity.class);
        ListView lv = services.findViewById(R.id.community_lv);
        // The default type shows the empty message, leaving only the two extra rows.
        idleUntil(() -> empty(services));
        assertEquals(2, lv.getCount());
        click(services, R.id.tab2_ll);
        // tab2_ll opens a popup of service types; life_tv3 picks the type the post was filed
        // under.
        popup().findViewById(R.id.life_tv3).performClick();
        idleUntil(() -> lv.getCount() > 2);
        assertEquals("上门保洁", text(item(lv, 1), R.id.interest_title_tv));
        // One data row plus the two extra rows.
        assertEquals(3, lv.getCount());
    }

    @Test
    public void j29CommentsLikesProfileAndDelete() throws Exception {
        // Logs in through the login screen itself, not the login helper.
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_head_ll);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.phone_et, "13800000001");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_btn);
        idleUntil(() -> MyApplication.getInstance().isLogin());
        User poster = MyApplication.getInstance().user;
        InformationActivity news = tile(main, R.id.communtiy_information, InformationActivity.class);
        publish(news, "跳蚤市场", -1);
        DetailsActivity d = detail(main);
        comment(d, "我也去");

        // Nine old comments by the poster are added straight into the backend, so together with
        // 我也去 there are ten before the second user comments.
        JSONObject article = CommunityRoutes.articles.get(0);
        for (int i = 0; i < 9; i++) {
            article.getJSONArray("comments").add(new JSONObject().fluentPut("userId", article.get("promulgatorId"))
                    .fluentPut("content", "旧评论" + i).fluentPut("time", Db.now()));
        }
        // A second user, who must not see the delete icon on someone else's post.
        login("13900000051");
        d = detail(main);
        assertEquals(View.GONE, d.findViewById(R.id.next_del).getVisibility());
        comment(d, "几点开始");
        ListView lv = d.findViewById(R.id.xlistView);
        // The newest comment is listed at position 2, right under the article's header row at
        // position 1.
        idleUntil(() -> text(item(lv, 2), R.id.prise_courent).equals("几点开始"));
        // Two extra rows, the article header row, and the first ten of eleven comments, so one
        // page holds ten.
        assertEquals(1 + 1 + 10 + 1, lv.getCount());
        ((ViewGroup) item(lv, lv.getCount() - 1)).getChildAt(0).performClick();
        // Clicking the first child of the last row loads the next page, which brings the eleventh
        // comment.
        idleUntil(() -> lv.getCount() == 1 + 1 + 11 + 1);
        // The oldest comment, 我也去, is last, at position 12.
        assertEquals("我也去", text(item(lv, 12), R.id.prise_courent));
        // Position 1 is a list header, and the header adapter returns the header view itself, so
        // head stays the live view whose like count the screen updates.
        View head = item(lv, 1);
        click(d, R.id.prise);
        idleUntil(() -> text(head, R.id.zan_count).equals("1"));
        // A second tap on prise takes the like back, leaving the count at 0 and the backend likes
        // list empty.
        click(d, R.id.prise);
        idleUntil(() -> text(head, R.id.zan_count).equals("0"));
        assertEquals(0, article.getJSONArray("likes").size());

        // The avatar on the header opens the poster's profile, and his_shop there starts the shop
        // screen with the shop id as an extra.
        head.findViewById(R.id.head_view).performClick();
        OtherActivity other = next(d, OtherActivity.class);
        click(other, R.id.his_shop);
        Intent shop = shadowOf(other).getNextStartedActivity();
        assertEquals("40285981525dd90c01525de2fe250003", shop.getStringExtra(OtherShopActivity.SHOPID));

        // Switches back to the poster, for whom next_del becomes visible once the detail has
        // loaded.
        MyApplication.getInstance().saveUser(poster);
        DetailsActivity own = detail(main);
        idleUntil(() -> own.findViewById(R.id.next_del).getVisibility() == View.VISIBLE);
        click(own, R.id.next_del);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CommunityRoutes.articles.size());
    }

    @Test
    public void j30MyInterestsAndServices() throws Exception {
        login("13900000061");
        MainActivityF main = start(MainActivityF.class);
        // The interest uses picker position 0 and the service picker position 9.
        publish(me(main, R.id.me_interest, MyInterestActivity.class), "钓鱼", 0);
        publish(me(main, R.id.me_service, MyServiceActivity.class), "出租电钻", 9);
        // Both me screens share one layout id for their list, so a single loop checks both.
        for (int id : new int[]{R.id.me_interest, R.id.me_service}) {
            Class<? extends Activity> screen = id == R.id.me_interest ? MyInterestActivity.class : MyServiceActivity.class;
            Activity mine = me(main, id, screen);
            ListView lv = mine.findViewById(R.id.community_lv);
            idleUntil(() -> lv.getCount() > 2);
            // One data row plus the two extra rows.
            assertEquals(3, lv.getCount());
            assertEquals(id == R.id.me_interest ? "钓鱼" : "出租电钻", text(item(lv, 1), R.id.interest_title_tv));
        }

        // Six services, five of them copies without pictures: after a second refresh (a return to the screen), load-more still brings the sixth.
        for (int i = 2; i <= 6; i++) {
            // CommunityRoutes.articles index 1 is the service posted above, so each clone is a
            // service; new ids s2 to s6 and a null imgUrl make five copies without pictures.
            CommunityRoutes.articles.add(CommunityRoutes.articles.get(1).clone().fluentPut("id", "s" + i).fluentPut("imgUrl", null));
        }
        // The click records the start intent, and the controller builds MyServiceActivity with it
        // so the test can pause and resume that screen.
        click(main, R.id.me_service);
        ActivityController<MyServiceActivity> c = Robolectric.buildActivity(MyServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ListView lv = c.get().findViewById(R.id.community_lv);
        // The first page shows five of the six services, plus the two extra rows.
        idleUntil(() -> lv.getCount() == 5 + 2);
        // Pause then resume triggers the second refresh, and settle lets it finish before
        // load-more.
        c.pause().resume();
        settle();
        ((ViewGroup) item(lv, lv.getCount() - 1)).getChildAt(0).performClick();
        // Load-more still brings the sixth service.
        idleUntil(() -> lv.getCount() == 6 + 2);
        // The row of the first service, with its picture, reused for a copy without pictures shows none.
        View reused = item(lv, 6);
        // Row 6 is bound to a service with a picture, so its grid has one cell.
        GridView pics = reused.findViewById(R.id.interest_gv);
        assertEquals(1, pics.getCount());
        // Rebinding the same row view to position 5, a copy without pictures, must empty the grid.
        lv.getAdapter().getView(5, reused, lv);
        assertEquals(0, pics.getCount());
        click(c.get(), R.id.ly_back);
        assertTrue(c.get().isFinishing());
    }

    /** Publishes from a list screen's 发布 with one picture; category at that position of the picker (-1 none). */
    private static void publish(Activity from, String title, int category) throws Exception {
        // next_tv on each list screen opens the shared PublistActivity form.
        click(from, R.id.next_tv);
        PublistActivity p = next(from, PublistActivity.class);
        type(p, R.id.name_et, title);
        type(p, R.id.count_et, title + "，欢迎参加");
        // A negative category skips the picker entirely.
        if (category >= 0) {
            click(p, R.id.type);
            // The picker is started for result; the test starts that picker itself from the
            // recorded intent, loading its class by name.
            Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
            @SuppressWarnings("unchecked")
            Activity c = start((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
            // The interest picker shows a plain list and any other picker an ExpandableListView;
            // the click lands on the category's position.
            itemClick(c.findViewById(c instanceof InterestClassifyActivity ? R.id.interest_classify_lv : R.id.ExpandableListView), category);
            // Hands the picker's result code and intent back to the form, as the system would on
            // return.
            shadowOf(p).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        }
        pictures(p, 1);
        click(p, R.id.next_tv);
        idleUntil(p::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Picks count fresh pictures through the album for the picture grid R.id.gridview. */
    private static void pictures(Activity a, int count) throws Exception {
        // The first cell of the picture grid opens the album.
        itemClick(a.findViewById(R.id.gridview), 0);
        album(a, count);
    }

    /** Opens the first news item's detail, its intent marshalled as Android does between activities. */
    private static DetailsActivity detail(MainActivityF main) {
        InformationActivity news = tile(main, R.id.communtiy_information, InformationActivity.class);
        ListView lv = news.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 2);
        itemClick(lv, 1);
        // The intent is written to a Parcel and read back, so the detail gets a marshalled copy;
        // extras that cannot be parcelled fail here as they would between real activities.
        Parcel p = Parcel.obtain();
        shadowOf(news).getNextStartedActivity().writeToParcel(p, 0);
        // Rewinds the Parcel to its start; reading would otherwise begin after the written data.
        p.setDataPosition(0);
        DetailsActivity d = start(DetailsActivity.class, Intent.CREATOR.createFromParcel(p));
        // More than two rows means the detail's own rows have loaded beyond the two extra ones.
        idleUntil(() -> ((ListView) d.findViewById(R.id.xlistView)).getCount() > 2);
        return d;
    }

    private static void comment(DetailsActivity d, String text) {
        click(d, R.id.ping);
        View pop = popup();
        ((TextView) pop.findViewById(R.id.et_sendmessage)).setText(text);
        pop.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so a later wait for 评论成功 cannot be met by this comment's toast.
        ShadowToast.reset();
    }

    static <T extends Activity> T tile(MainActivityF main, int id, Class<T> type) {
        // Switches to the community tab first so the tile is on screen before it is clicked.
        click(main, R.id.tab_talent);
        click(main, id);
        return next(main, type);
    }

    private static <T extends Activity> T me(MainActivityF main, int id, Class<T> type) {
        // Switches to the me tab first so its row is on screen before it is clicked.
        click(main, R.id.tab_me);
        click(main, id);
        return next(main, type);
    }

    /** 我的活动 on one of its two tabs, once rows have come. */
    private static ListView myActivities(MainActivityF main, int tab) {
        MyActivityActivity mine = me(main, R.id.me_activity, MyActivityActivity.class);
        // The back button is shown on this screen.
        assertTrue(mine.findViewById(R.id.ly_back).isShown());
        click(mine, tab);
        ListView lv = mine.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 2);
        return lv;
    }

    private static ListView tab(InterestActivity a, Class<? extends Fragment> type) {
        // A one-slot array is used because the lambda cannot assign a local variable.
        ListView[] out = new ListView[1];
        idleUntil(() -> {
            // The tabs live as child fragments of the fragment in interest_container_fl, so they
            // are looked up through its child fragment manager.
            Fragment pager = a.getSupportFragmentManager().findFragmentById(R.id.interest_container_fl);
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null) out[0] = f.getView().findViewById(R.id.base_list_xlv);
            }
            // Keeps polling until the wanted tab fragment exists and has built its view.
            return out[0] != null;
        });
        return out[0];
    }

    static void pickTime(LaunchActivity launch, int id, int addYears) {
        click(launch, id);
        View p = popup();
        DatePicker d = p.findViewById(R.id.date_picker);
        // Keeps the picker's month and day and shifts only the year, so 0 keeps today and 1 gives
        // the same day next year.
        d.updateDate(d.getYear() + addYears, d.getMonth(), d.getDayOfMonth());
        p.findViewById(R.id.date_confirm).performClick();
    }

    private static View popup() {
        // The popup is taken from the application shadow, the most recent one shown anywhere in
        // the app.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    private static boolean empty(Activity a) {
        View m = a.findViewById(R.id.laodMessage);
        // Returns false when the layout lacks the message view.
        return m != null && m.isShown();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View item(ListView lv, int position) {
        // With a null convertView the adapter builds a row from its current data, without needing
        // the row to be on screen.
        return lv.getAdapter().getView(position, null, lv);
    }

    static void touch(View v, int action, float y) {
        // The touch is sent at x 10; afterwards the main looper runs one second ahead so delayed
        // handlers for each step run before the next.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
