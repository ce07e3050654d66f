/*
 * Binds the view fields of CommunityServiceActivity from a layout source and clears them again.
 * inject looks up each id through the ButterKnife Finder and casts it into the matching field.
 * reset sets those same fields back to null. inject must run before the activity touches any of
 * these fields.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;

public class CommunityServiceActivity$$ViewInjector {
  /**
   * Each view is looked up in source by id. If a view is missing, findRequiredView throws, and its
   * message names the field through the quoted description. If the id belongs to a view of another
   * type, the cast that follows throws ClassCastException. The order of the lookups has no effect,
   * because each one is independent.
   */
  public static void inject(ButterKnife.Finder finder, final CommunityServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
    target.backImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = (TextView) view;
    // mXlistView and mRefesh_ly are custom widget types, so the layout must declare exactly those
    // classes at these ids.
    view = finder.findRequiredView(source, R.id.community_lv, "field 'mXlistView'");
    target.mXlistView = (XListView) view;
    view = finder.findRequiredView(source, R.id.rf_layout, "field 'mRefesh_ly'");
    target.mRefesh_ly = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tab1_ll, "field 'tab1Ll'");
    target.tab1Ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tab2_iv, "field 'tab2Iv'");
    target.tab2Iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tab2_ll, "field 'tab2Ll'");
    target.tab2Ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tab3_iv, "field 'tab3Iv'");
    target.tab3Iv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tab3_ll, "field 'tab3Ll'");
    target.tab3Ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tab_ll, "field 'tabLl'");
    target.tabLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tab1_tv, "field 'tab1Tv'");
    target.tab1Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab2_tv, "field 'tab2Tv'");
    target.tab2Tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab3_tv, "field 'tab3Tv'");
    target.tab3Tv = (TextView) view;
  }

  /**
   * Nulls every field that inject assigns, so the target stops holding references to the views.
   * Any later use of these fields by the activity fails with NullPointerException until inject
   * runs again.
   */
  public static void reset(CommunityServiceActivity target) {
    target.backImg = null;
    target.titleTv = null;
    target.nextTv = null;
    target.mXlistView = null;
    target.mRefesh_ly = null;
    target.tab1Ll = null;
    target.tab2Iv = null;
    target.tab2Ll = null;
    target.tab3Iv = null;
    target.tab3Ll = null;
    target.tabLl = null;
    target.tab1Tv = null;
    target.tab2Tv = null;
    target.tab3Tv = null;
  }
}
