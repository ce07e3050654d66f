/*
 * Binds the MyServiceActivity views to the activity. next_tv is stored and also forwards clicks,
 * the list and refresh layout are only stored, and ly_back only forwards clicks. Every click goes
 * to the activity's onClick(View).
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;

public class MyServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.MyServiceActivity target, Object source) {
    View view;
    // next_tv is bound as both a field and a click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.community_lv, "field 'mXlistView'");
    target.mXlistView = (XListView) view;
    view = finder.findRequiredView(source, R.id.rf_layout, "field 'mRefesh_ly'");
    target.mRefesh_ly = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.ly_back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears the three stored views; ly_back held no field, so there is nothing to clear for it.
   */
  public static void reset(net.solroto.zhaijubao.activity.MyServiceActivity target) {
    target.nextTv = null;
    target.mXlistView = null;
    target.mRefesh_ly = null;
  }
}
