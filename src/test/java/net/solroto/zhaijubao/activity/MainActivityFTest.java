package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertTrue;

import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.fragment.HomeFragment;

import org.junit.Test;

/** J1: the start and the three tabs. */
public class MainActivityFTest extends AppTest {
    @Test
    public void startsOnHome() {
        MainActivityF main = start(MainActivityF.class);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).isVisible());
    }
}
