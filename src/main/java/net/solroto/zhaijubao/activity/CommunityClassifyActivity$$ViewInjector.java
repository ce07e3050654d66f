/*
 * Binds CommunityClassifyActivity's views through ButterKnife: inject stores the required
 * expandable list in mainlistview and makes a click on back_img call target.onClick(), and reset
 * clears that field again. The quoted strings only name the binding in findRequiredView's error
 * for a missing view.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class CommunityClassifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommunityClassifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ExpandableListView, "field 'mainlistview'");
    target.mainlistview = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(CommunityClassifyActivity target) {
    target.mainlistview = null;
  }
}
