/*
 * Inflates a tab strip above a ViewPager and hands a new MyFragmentAdapter for them to
 * setupAdapter, which a subclass fills with its pages.
 */
package net.solroto.zhaijubao.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.solroto.widget.PagerSlidingTabStrip;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.MyFragmentAdapter;

/**
 * A tab strip over a pager of child fragments; subclasses add the pages in setupAdapter.
 */
public abstract class BaseViewPagerFragment extends Fragment {

    /**
     * Called once per onCreateView, each time with a new adapter.
     */
    protected abstract void setupAdapter(MyFragmentAdapter adapter);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_viewpager, container, false);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.base_pager_tabs);
        ViewPager pager = (ViewPager) view.findViewById(R.id.base_pager);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        setupAdapter(new MyFragmentAdapter(getChildFragmentManager(), getActivity(), tabStrip, pager));
        return view;
    }
}
