/*
 * Binds PayTypeActivity2's views and click handlers from a source that ButterKnife.Finder can
 * search. inject looks up the pay_1, pay_2, title, total_money and go_order views, stores four of
 * them in the target's fields, and sends clicks on pay_1, pay_2 and go_order to target.onClick.
 * reset clears those four fields again, so inject must run before the target touches them.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class PayTypeActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayTypeActivity2 target, Object source) {
    View view;
    // The description string names the field and method bound here, so a missing required view
    // reports which binding failed.
    view = finder.findRequiredView(source, R.id.pay_1, "field 'pay1' and method 'onClick'");
    target.pay1 = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_2, "field 'pay2' and method 'onClick'");
    target.pay2 = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.title = (LinearLayout) finder.findRequiredView(source, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = (TextView) view;
    // go_order has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.go_order, "method 'onClick'");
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

  /**
   * Only the field references are cleared; the click listeners set on the views stay attached.
   */
  public static void reset(PayTypeActivity2 target) {
    target.pay1 = null;
    target.pay2 = null;
    target.title = null;
    target.totalMoney = null;
  }
}
