/*
 * Binds the view with id good_commit to the activity's onClick. findRequiredView stops with an
 * error naming "method 'onClick'" if that view is missing, and reset has nothing to undo.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class GoodPublishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GoodPublishActivity target, Object source) {
    View view;

    view = finder.findRequiredView(source, R.id.good_commit, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }

    });
  }

  public static void reset(GoodPublishActivity target) {
  }
}
