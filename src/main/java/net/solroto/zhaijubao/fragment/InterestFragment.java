/*
 * Supplies the eight tabs of the pager that BaseViewPagerFragment builds. setupAdapter reads the
 * tab titles from a string array and registers InterestTab1 to InterestTab8 in order, each under
 * its title.
 */
package net.solroto.zhaijubao.fragment;

import android.os.Bundle;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.MyFragmentAdapter;
import net.solroto.zhaijubao.fragment.base.BaseViewPagerFragment;

public class InterestFragment extends BaseViewPagerFragment {

    @Override
    protected void setupAdapter(MyFragmentAdapter mAdapter) {
        // Indices 0 to 7 are read, so an array with fewer than eight entries throws
        // ArrayIndexOutOfBoundsException.
        String[] title = getResources().getStringArray(R.array.interest_tabs_arrays);

        // This one empty Bundle is passed to all eight tabs.
        Bundle bundle = new Bundle();

        mAdapter.addFragment(title[0], InterestTab1.class,bundle);
        mAdapter.addFragment(title[1], InterestTab2.class,bundle);
        mAdapter.addFragment(title[2], InterestTab3.class,bundle);
        mAdapter.addFragment(title[3], InterestTab4.class,bundle);
        mAdapter.addFragment(title[4], InterestTab5.class,bundle);
        mAdapter.addFragment(title[5], InterestTab6.class,bundle);
        mAdapter.addFragment(title[6], InterestTab7.class,bundle);
        mAdapter.addFragment(title[7], InterestTab8.class,bundle);

    }
}
