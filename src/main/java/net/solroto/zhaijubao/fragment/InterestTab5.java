package net.solroto.zhaijubao.fragment;

import net.solroto.zhaijubao.R;

/**
 * InterestTab1's paging flow; the category is entry 4 of interest_tabs_arrays, the tab's own
 * title. InterestTab6 to InterestTab8 list the entries after it.
 */
public class InterestTab5 extends InterestTab1 {

    /** This tab's entry of interest_tabs_arrays. */
    protected int categoryIndex() {
        return 4;
    }

    @Override
    protected String category() {
        return getResources().getStringArray(R.array.interest_tabs_arrays)[categoryIndex()];
    }
}
