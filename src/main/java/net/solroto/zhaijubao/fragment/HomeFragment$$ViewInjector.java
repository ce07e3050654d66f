/*
 * Binds HomeFragment's four InjectView fields. inject finds each view by id in source through the
 * ButterKnife finder and casts it to the field's type, and reset sets the same four fields back to
 * null.
 */
package net.solroto.zhaijubao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;

public class HomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.fragment.HomeFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.home_xlv, "field 'mXlistView'");
    target.mXlistView = (XListView) view;
    view = finder.findRequiredView(source, R.id.interest_ref, "field 'mRefesh_ly'");
    target.mRefesh_ly = (RefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft'");
    target.toolbarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight'");
    target.toolbarRight = (ImageView) view;
  }

  public static void reset(net.solroto.zhaijubao.fragment.HomeFragment target) {
    target.mXlistView = null;
    target.mRefesh_ly = null;
    target.toolbarLeft = null;
    target.toolbarRight = null;
  }
}
