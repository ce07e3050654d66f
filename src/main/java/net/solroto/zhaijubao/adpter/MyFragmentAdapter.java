/*
 * Backs a ViewPager with fragments, each given as a class plus an argument Bundle, and keeps a
 * PagerSlidingTabStrip with one tab per fragment. The constructor sets itself as the pager's
 * adapter and links the strip to the pager, so addFragment can be called right after construction.
 * Each addFragment call inflates a tab with the title, stores the class and the bundle, and tells
 * the pager the count changed.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.solroto.widget.PagerSlidingTabStrip;
import net.solroto.zhaijubao.R;

public class MyFragmentAdapter extends FragmentStatePagerAdapter{

    /**
     * fragments and bundles are parallel lists: index i holds a fragment class and its arguments.
     * Only addFragment adds to them, one entry to each, which keeps them in step.
     */
    ArrayList<Class> fragments = new ArrayList<>();
    ArrayList<Bundle> bundles = new ArrayList<>();
    private final Context context;
    private final PagerSlidingTabStrip tabStrip;

    public MyFragmentAdapter(FragmentManager fm, Context context, PagerSlidingTabStrip mTabStrip,ViewPager mViewPager) {
        super(fm);
        this.context = context;
        tabStrip = mTabStrip;
        mViewPager.setAdapter(this);
        mTabStrip.setViewPager(mViewPager);

    }
    public void addFragment(String title,Class fragment,Bundle bundle){
        View titleView = View.inflate(context, R.layout.base_viewpage_fragment_tab_item, null);
        TextView tv = (TextView) titleView.findViewById(R.id.tab_title_tv);
        tv.setText(title);
        tabStrip.addTab(titleView);
        bundles.add(bundle);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the fragment from its class name and passes the bundle as
        // its arguments. Each class therefore needs a public no-argument constructor, and a null
        // bundle means no arguments.
        return Fragment.instantiate(context, fragments.get(position).getName(), bundles.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
