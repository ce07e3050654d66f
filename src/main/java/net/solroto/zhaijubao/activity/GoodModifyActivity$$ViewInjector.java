/*
 * Binds the activity's commit view to its onClick, so a tap on good_commit is forwarded with the
 * tapped view; ButterKnife.inject runs this class.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class GoodModifyActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.GoodModifyActivity target, Object source) {
        View view;
        // Throws when the layout has no good_commit view; the last argument only names the binding
        // for that error.
        view = finder.findRequiredView(source, R.id.good_commit, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nothing to clear, since no view is kept in a field of the target.
     */
    public static void reset(net.solroto.zhaijubao.activity.GoodModifyActivity target) {
    }
}
