/*
 * Binds the MyInterestDetailsActivity views to the activity. inject stores the list view in the
 * activity's xlistView field and sends clicks on next_img, ping and prise to the activity's single
 * onClick(View), which tells them apart by view id.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;

public class MyInterestDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.MyInterestDetailsActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the
    // missing binding in the error.
    view = finder.findRequiredView(source, R.id.xlistView, "field 'xlistView'");
    target.xlistView = (XListView) view;
    view = finder.findRequiredView(source, R.id.next_img, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.ping, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.prise, "method 'onClick'");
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
   * Only the stored field is cleared; the click listeners stay on their views.
   */
  public static void reset(net.solroto.zhaijubao.activity.MyInterestDetailsActivity target) {
    target.xlistView = null;
  }
}
