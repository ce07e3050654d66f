/*
 * Checks the delivery address screens under Robolectric: add, edit, set the default, delete, a
 * limit of five, and returning a picked address to an order. The helper form adds one address from
 * the list, and fill types the fields and calls pick. Pick chooses province, city and district by
 * position in the region popup. After each step the tests wait for the list rows and compare them
 * with AccountRoutes.addresses, where the backend stores each picked district as a code.
 */
package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.AccountRoutes;

import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Address;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J12: delivery addresses and the region picker. */
public class JobAddressTest extends AppTest {
    static final String PHONE = "13900000021";

    @Test
    public void addEditDefaultDelete() {
        login(PHONE);
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_me);
        click(main, R.id.me_address);
        AddressListActivity list = next(main, AddressListActivity.class);
        ListView lv = list.findViewById(R.id.xlistView);
        // With no addresses the list says so by toast.
        idleUntil(() -> "您还没有收货地址".equals(ShadowToast.getTextOfLatestToast()));
        // Positions 1, 0 and 1 in the picker columns give the region shown later as 浙江省-杭州市-西湖区.
        form(list, "张三", 1, 0, 1);
        idleUntil(() -> rows(lv) == 1);
        form(list, "李四", 2, 1, 2);
        idleUntil(() -> rows(lv) == 2);
        assertEquals("330106", AccountRoutes.addresses.get(0).getString("district"));
        // The first address becomes the default and is shown with the [默认] prefix.
        assertEquals("[默认] 张三家", text(row(lv, 0), R.id.address_tv));
        assertEquals("李四家", text(row(lv, 1), R.id.address_tv));

        row(lv, 0).findViewById(R.id.edit).performClick();
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        assertEquals("浙江省-杭州市-西湖区", text(edit.getWindow().getDecorView(), R.id.addres_tv));
        type(edit, R.id.name_et, "张三丰");
        pick(edit, 2, 1, 2); // 确定 closes the picker, and the edit screen takes the choice
        click(edit, R.id.next_tv);
        // The edited address stays at row 0 with its new name.
        idleUntil(() -> "张三丰".equals(text(row(lv, 0), R.id.name_tv)));
        assertEquals("440305", AccountRoutes.addresses.get(0).getString("district"));

        // check_img makes row 1 the default, and row 0 loses the prefix.
        row(lv, 1).findViewById(R.id.check_img).performClick();
        idleUntil(() -> text(row(lv, 1), R.id.address_tv).equals("[默认] 李四家"));
        assertEquals("张三家", text(row(lv, 0), R.id.address_tv));
        // In the backend the edited record with 440305 is now at index 1, while the screen still
        // lists it first.
        assertEquals("440305", AccountRoutes.addresses.get(1).getString("district"));

        // Deleting row 0 leaves only 李四.
        row(lv, 0).findViewById(R.id.del).performClick();
        idleUntil(() -> rows(lv) == 1);
        assertEquals("李四", text(row(lv, 0), R.id.name_tv));
        assertEquals(1, AccountRoutes.addresses.size());
    }

    /** Five is the most: the list says so, and the server refuses a sixth; a picked row goes back to the order. */
    @Test
    public void sixthRefusedAndPickForOrder() {
        login(PHONE);
        AddressListActivity list = start(AddressListActivity.class);
        ListView lv = list.findViewById(R.id.xlistView);
        for (int i = 1; i <= 5; i++) {
            // Every address uses position 0 in each picker column.
            form(list, "收件人" + i, 0, 0, 0);
            final int n = i;
            idleUntil(() -> rows(lv) == n);
        }
        // At five addresses the list refuses locally with a toast and starts no add screen.
        click(list, R.id.add_tv);
        assertEquals("最多5个收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Starting the add screen directly skips the list's own check, so the server's refusal of
        // a sixth is what gets tested.
        AddressAddActivity add = start(AddressAddActivity.class);
        fill(add, "王五", 0, 1, 2);
        idleUntil(() -> "收货地址不能超过5个".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, AccountRoutes.addresses.size());

        // Tapping a row's content returns it as the result, an Address under
        // SubmitOrderActivity.ADDRESS_ENTITY; row 2 is the third one added.
        row(lv, 2).findViewById(R.id.ll_content).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Address picked = (Address) shadowOf(list).getResultIntent().getSerializableExtra(SubmitOrderActivity.ADDRESS_ENTITY);
        assertEquals("收件人3", picked.getReceivingName());
    }

    /** Adds an address from the list's add button; positions in the picker's province, city and district columns. */
    private static void form(AddressListActivity list, String name, int province, int city, int district) {
        click(list, R.id.add_tv);
        AddressAddActivity add = next(list, AddressAddActivity.class);
        fill(add, name, province, city, district);
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    private static void fill(AddressAddActivity add, String name, int province, int city, int district) {
        type(add, R.id.name_et, name);
        type(add, R.id.phone_et, PHONE);
        // The detail is the name plus 家, which is the text the list rows show.
        type(add, R.id.address_detail_et, name + "家");
        pick(add, province, city, district);
        click(add, R.id.commit);
    }

    private static void pick(Activity a, int province, int city, int district) {
        click(a, R.id.addres_tv);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View p = popup.getContentView();
        // ids and at are parallel arrays: column i gets the click at position at[i], from province
        // down to district.
        int[] ids = {R.id.province_lv, R.id.city_lv, R.id.district_lv}, at = {province, city, district};
        for (int i = 0; i < 3; i++) {
            ((ListView) p.findViewById(ids[i])).performItemClick(null, at[i], at[i]);
        }
        // city_ok confirms the choice and must close the popup.
        p.findViewById(R.id.city_ok).performClick();
        assertFalse(popup.isShowing());
    }
}
