/*
 * Binds the count and time TextViews of AnnouncementInfoActivity from the given source by view id;
 * reset() sets both fields back to null.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class AnnouncementInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.AnnouncementInfoActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'timeTv'");
    target.timeTv = (TextView) view;
  }

  public static void reset(net.solroto.zhaijubao.activity.AnnouncementInfoActivity target) {
    target.count = null;
    target.timeTv = null;
  }
}
