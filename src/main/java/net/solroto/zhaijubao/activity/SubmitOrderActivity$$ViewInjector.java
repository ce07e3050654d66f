/*
 * Binds the order screen's two total TextViews and its submit button to a SubmitOrderActivity
 * through a ButterKnife finder, and reset clears the bound fields again.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class SubmitOrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SubmitOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.total_num, "field 'totalNum'");
    target.totalNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = (TextView) view;
    // Any click on go_order calls the target's no-argument onClick, which checks the address
    // before submitting; the clicked view itself is ignored.
    view = finder.findRequiredView(source, R.id.go_order, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listener set in inject stays on the view.
   */
  public static void reset(SubmitOrderActivity target) {
    target.totalNum = null;
    target.totalMoney = null;
  }
}
