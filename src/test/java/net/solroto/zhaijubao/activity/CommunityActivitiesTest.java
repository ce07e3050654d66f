package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.CommunityRoutes;

import com.alibaba.fastjson.JSONObject;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;

import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActiveUser;
import net.solroto.zhaijubao.entity.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J24 announcements and system messages; J26 activities. */
public class CommunityActivitiesTest extends AppTest {

    @Test
    public void announcementsAndSystemMessages() {
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_talent);
        click(main, R.id.communtiy_announcement);
        AnnouncementActivity list = next(main, AnnouncementActivity.class);
        ListView lv = list.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 2);
        assertEquals("公告", text(list, R.id.title_tv));
        assertEquals(3 + 2, lv.getCount());
        assertEquals("物业服务中心工作时间调整为每天8:00-20:00。", text(row(lv, 1), R.id.announcement_content));
        itemClick(lv, 2);
        AnnouncementInfoActivity info = next(list, AnnouncementInfoActivity.class);
        idleUntil(() -> text(info, R.id.count).length() > 0);
        assertEquals("本月起小区实行垃圾分类，请按标识投放。", text(info, R.id.count));

        login("13900000001");
        click(main, R.id.tab_me);
        click(main, R.id.me_message);
        AnnouncementActivity msgs = next(main, AnnouncementActivity.class);
        ListView ml = msgs.findViewById(R.id.xlistView);
        idleUntil(() -> ml.getCount() > 2);
        assertEquals("系统消息", text(msgs, R.id.title_tv));
        assertEquals(2 + 2, ml.getCount());
        assertEquals("宅居宝1.1版本已上线，欢迎更新。", text(row(ml, 1), R.id.announcement_content));
    }

    @Test
    public void createJoinListDelete() throws Exception {
        User creator = login("13900000011");
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_talent);
        click(main, R.id.communtiy_activity);
        ActivityActivity acts = next(main, ActivityActivity.class);
        click(acts, R.id.next_tv);
        LaunchActivity launch = next(acts, LaunchActivity.class);
        type(launch, R.id.title_et, "篮球赛");
        type(launch, R.id.adress_tv, "3号楼球场");
        type(launch, R.id.count_tv, "周末友谊赛");
        pickTime(launch, R.id.start_time, 0);
        pickTime(launch, R.id.end_time, 1);
        AdapterView<?> grid = launch.findViewById(R.id.gridview);
        itemClick(grid, 0);
        for (TextView t : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册")) t.performClick();
        Intent album = shadowOf(launch).getNextStartedActivityForResult().intent;
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pic", ".png");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ImageItem item = new ImageItem();
            item.setPath(f.getPath());
            AndroidImagePicker.getInstance().getSelectedImages().add(item);
        }
        shadowOf(launch).receiveResult(album, Activity.RESULT_OK, null);
        click(launch, R.id.next_tv);
        idleUntil(launch::isFinishing);
        assertEquals("发起成功", ShadowToast.getTextOfLatestToast());
        JSONObject a = CommunityRoutes.activities.get(0);
        assertEquals(2, a.getJSONArray("imgUrl").size());
        assertEquals(true, a.getLongValue("startTime") < a.getLongValue("endTime"));

        User joiner = login("13900000012");
        ListView lv = acts.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 3);
        row(lv, 2).findViewById(R.id.main).performClick();
        ActivityDetailActivity detail = next(acts, ActivityDetailActivity.class);
        ListView dl = detail.findViewById(R.id.activity_detail_xlv);
        idleUntil(() -> text(detail, R.id.join_tv).equals("报名"));
        assertEquals("3号楼球场", text(row(dl, 1), R.id.address_tv));
        click(detail, R.id.join_us_ll);
        idleUntil(() -> dl.getCount() > 3);
        assertEquals("已报名", text(detail, R.id.join_tv));
        assertEquals("1", text(detail, R.id.join_count_tv));
        assertEquals(joiner.getUserAccount(), ((ActiveUser) dl.getItemAtPosition(2)).getPhone());
        assertEquals("篮球赛", myActivity(main, R.id.action));

        MyApplication.getInstance().saveUser(creator);
        assertEquals("篮球赛", myActivity(main, R.id.publish));
        MyActivityActivity mine = (MyActivityActivity) last;
        row(mine.findViewById(R.id.xlistView), 1).findViewById(R.id.main).performClick();
        ActivityDetailActivity own = next(mine, ActivityDetailActivity.class);
        idleUntil(() -> own.findViewById(R.id.next_img).getVisibility() == View.VISIBLE);
        click(own, R.id.next_img);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CommunityRoutes.activities.size());
    }

    private static Activity last;

    /** Opens 我的活动 from the me tab, picks a tab, returns the first row's title. */
    private static String myActivity(MainActivityF main, int tab) {
        click(main, R.id.tab_me);
        click(main, R.id.me_activity);
        MyActivityActivity mine = next(main, MyActivityActivity.class);
        last = mine;
        click(mine, tab);
        ListView lv = mine.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 2);
        return text(row(lv, 1), R.id.activity_title_tv);
    }

    private static void pickTime(LaunchActivity launch, int id, int addYears) {
        click(launch, id);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DatePicker d = p.getContentView().findViewById(R.id.date_picker);
        d.updateDate(d.getYear() + addYears, d.getMonth(), d.getDayOfMonth());
        p.getContentView().findViewById(R.id.date_confirm).performClick();
    }

    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void itemClick(AdapterView<?> v, int position) {
        v.performItemClick(v.getAdapter().getView(position, null, (ViewGroup) v), position, 0);
    }

    private static java.util.List<TextView> views(View root, String text) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }
}
