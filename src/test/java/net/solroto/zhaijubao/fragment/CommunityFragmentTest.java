/*
 * Opens the community tab, checks that its carousel has 2 pages and that each of the six entries
 * starts its screen, and reads the extras the announcement and shops entries pass.
 */
package net.solroto.zhaijubao.fragment;

import static org.junit.Assert.assertEquals;

import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.*;

import org.junit.Test;

/** J23: the community tab's carousel and its six entries. */
public class CommunityFragmentTest extends AppTest {

    @Test
    public void j23CommunityEntries() {
        MainActivityF main = start(MainActivityF.class);
        click(main, R.id.tab_talent);
        RunViewPager carousel = main.getSupportFragmentManager().findFragmentByTag("CommunityFragment").getView().findViewById(R.id.runviewpager);
        idleUntil(() -> carousel.getAdapter() != null);
        assertEquals(2, carousel.getAdapter().getCount());
        // ISANNOUNCEMENT is true here; the me tab's message entry opens the same screen with it
        // false.
        assertEquals(true, open(main, R.id.communtiy_announcement, AnnouncementActivity.class).getBooleanExtra(AnnouncementActivity.ISANNOUNCEMENT, false));
        open(main, R.id.communtiy_information, InformationActivity.class);
        open(main, R.id.communtiy_activity, ActivityActivity.class);
        open(main, R.id.communtiy_interest, InterestActivity.class);
        open(main, R.id.communtiy_service, CommunityServiceActivity.class);
        // The shops entry opens OtherShopActivity with this fixed shop id.
        assertEquals("40285981525dd90c01525de2fe250003", open(main, R.id.shops_lay, OtherShopActivity.class).getStringExtra(OtherShopActivity.SHOPID));
    }
}
