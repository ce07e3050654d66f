/*
 * Binds the views of IntoActivityDetailActivity to its package-visible fields and clears them
 * again. inject looks up each id through ButterKnife's Finder and casts the result into the
 * matching field. The description string names the field in the error ButterKnife raises when a
 * required view is missing. reset sets the same seven fields back to null so the target no longer
 * holds its views.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.R;

public class IntoActivityDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.IntoActivityDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.theme_tv, "field 'themeTv'");
    target.themeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.data_tv, "field 'dataTv'");
    target.dataTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.runviewpager, "field 'runviewpager'");
    target.runviewpager = (RunViewPager) view;
    view = finder.findRequiredView(source, R.id.dot_ly, "field 'dotLy'");
    target.dotLy = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_content, "field 'activityContent'");
    target.activityContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = (TextView) view;
  }

  public static void reset(net.solroto.zhaijubao.activity.IntoActivityDetailActivity target) {
    target.themeTv = null;
    target.dataTv = null;
    target.timeTv = null;
    target.runviewpager = null;
    target.dotLy = null;
    target.activityContent = null;
    target.addressTv = null;
  }
}
