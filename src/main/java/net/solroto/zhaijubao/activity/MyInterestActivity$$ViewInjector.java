/*
 * Binds MyInterestActivity's title, publish button, list and refresh layout into its fields, and
 * sends clicks on the publish button and the back image to its onClick. Each id is a required
 * view, so a layout missing one fails at inject. reset clears the four fields.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;

public class MyInterestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyInterestActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mXlistView = (XListView) finder.findRequiredView(source, R.id.community_lv, "field 'mXlistView'");
    view = finder.findRequiredView(source, R.id.rf_layout, "field 'mRefesh_ly'");
    target.mRefesh_ly = (RefreshLayout) view;
    // The back image is wired only for its click, so it has no field and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(MyInterestActivity target) {
    target.titleTv = null;
    target.nextTv = null;
    target.mXlistView = null;
    target.mRefesh_ly = null;
  }
}
