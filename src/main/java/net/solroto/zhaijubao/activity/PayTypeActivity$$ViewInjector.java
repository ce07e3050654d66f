/*
 * Binds PayTypeActivity's annotated view fields and routes clicks on pay_1, pay_2 and go_order to
 * its single onClick, which switches on the view id. inject must run after the layout is set,
 * because every lookup is required and ButterKnife fails when a view is missing. reset nulls the
 * four fields but leaves the click listeners on the views.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class PayTypeActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final PayTypeActivity target, final Object source) {
        // The description string is what the finder reports if this view is absent from the
        // layout.
        final View payOneView = finder.findRequiredView(source, R.id.pay_1, "field 'pay1' and method 'onClick'");
        target.pay1 = (ImageView)payOneView;
        payOneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                target.onClick(view);
            }
        });
        final View payTwoView = finder.findRequiredView(source, R.id.pay_2, "field 'pay2' and method 'onClick'");
        target.pay2 = (ImageView)payTwoView;
        payTwoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                target.onClick(view);
            }
        });
        target.title = (LinearLayout)finder.findRequiredView(source, R.id.title, "field 'title'");
        target.totalMoney = (TextView)finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
        // go_order is wired for clicks only and is stored in no field.
        finder.findRequiredView(source, R.id.go_order, "method 'onClick'").setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                target.onClick(view);
            }
        });
    }
    
    public static void reset(final PayTypeActivity payTypeActivity) {
        payTypeActivity.pay1 = null;
        payTypeActivity.pay2 = null;
        payTypeActivity.title = null;
        payTypeActivity.totalMoney = null;
    }
}
