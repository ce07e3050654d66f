package net.solroto.zhaijubao.fragment;

/**
 * InterestTab5's flow for entry 5 of interest_tabs_arrays, the tab's own title.
 */
public class InterestTab6 extends InterestTab5 {

    @Override
    protected int categoryIndex() {
        return 5;
    }
}
