/*
 * Binds OrderInfoActivity's order-detail views. inject looks up thirteen views by id in the
 * source, casts each to its field's type and stores it. It also gives the cancel and commit
 * buttons listeners that forward to the activity's onClick. reset nulls all thirteen fields.
 */
package net.solroto.zhaijubao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.widget.MyListView;
import net.solroto.zhaijubao.R;

public class OrderInfoActivity$$ViewInjector {
  /**
   * source is what the finder searches, so it must already hold the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final OrderInfoActivity target, Object source) {
    View view;
    // Each lookup is required: a missing id stops inject with an error quoting this description,
    // and a wrong view type fails at the cast.
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_name, "field 'mAct_shopstaydetail_name'");
    target.mAct_shopstaydetail_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_phone, "field 'mAct_shopstaydetail_phone'");
    target.mAct_shopstaydetail_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_adrr, "field 'mAct_shopstaydetail_adrr'");
    target.mAct_shopstaydetail_adrr = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_detail_mlv, "field 'mOrder_detail_mlv'");
    // The only field cast to MyListView; the activity later gives it an adapter of order items.
    target.mOrder_detail_mlv = (MyListView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_payway, "field 'mAct_shopstaydetail_payway'");
    target.mAct_shopstaydetail_payway = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_Logistics, "field 'mAct_shopstaydetail_Logistics'");
    target.mAct_shopstaydetail_Logistics = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_shopsPrice, "field 'mAct_shopstaydetail_shopsPrice'");
    target.mAct_shopstaydetail_shopsPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_tvMoney, "field 'mAct_shopstaydetail_tvMoney'");
    target.mAct_shopstaydetail_tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrder_num'");
    target.mOrder_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrder_time'");
    target.mOrder_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_cancle, "field 'mAct_shopstaydetail_cancle' and method 'onClick'");
    target.mAct_shopstaydetail_cancle = (Button) view;
    // Both button listeners pass the clicked view on, and the activity's onClick picks the action
    // by view id and order type.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.act_shopstaydetail_commitmoney, "field 'mAct_shopstaydetail_commitmoney' and method 'onClick'");
    target.mAct_shopstaydetail_commitmoney = (Button) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields only; the button listeners stay attached to their views.
   */
  public static void reset(OrderInfoActivity target) {
    target.mAct_shopstaydetail_name = null;
    target.mAct_shopstaydetail_phone = null;
    target.mAct_shopstaydetail_adrr = null;
    target.mOrder_detail_mlv = null;
    target.mAct_shopstaydetail_payway = null;
    target.mAct_shopstaydetail_Logistics = null;
    target.mAct_shopstaydetail_shopsPrice = null;
    target.mAddress = null;
    target.mAct_shopstaydetail_tvMoney = null;
    target.mOrder_num = null;
    target.mOrder_time = null;
    target.mAct_shopstaydetail_cancle = null;
    target.mAct_shopstaydetail_commitmoney = null;
  }
}
