/*
 * Binds the view with id version_tv to AdoutActivity.versionTv through ButterKnife's finder, which
 * requires that view to exist; reset clears the field again.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class AdoutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.AdoutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'versionTv'");
    target.versionTv = (TextView) view;
  }

  public static void reset(net.solroto.zhaijubao.activity.AdoutActivity target) {
    target.versionTv = null;
  }
}
