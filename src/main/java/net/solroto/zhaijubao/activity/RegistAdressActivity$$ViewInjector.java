/*
 * Binds RegistAdressActivity's views: it looks up the city and commcity text views and routes
 * clicks on the two picker rows and the register button to target.onClick. Each findRequiredView
 * gets a description of the binding for its error when an id is absent. reset nulls the two view
 * fields but leaves the click listeners attached.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class RegistAdressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.activity.RegistAdressActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = (TextView) view;
    view = finder.findRequiredView(source, R.id.commcity, "field 'commcity'");
    target.commcity = (TextView) view;
    view = finder.findRequiredView(source, R.id.city_lay, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commcity_lay, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(net.solroto.zhaijubao.activity.RegistAdressActivity target) {
    target.city = null;
    target.commcity = null;
  }
}
