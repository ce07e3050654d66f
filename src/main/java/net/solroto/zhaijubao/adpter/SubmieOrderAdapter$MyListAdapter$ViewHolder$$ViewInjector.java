/*
 * Binds and clears the views of one goods row in the submit-order list. inject looks up each
 * required view by id in source through the ButterKnife finder and casts it into the matching
 * field of the holder. reset sets the same six fields back to null.
 */
package net.solroto.zhaijubao.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class SubmieOrderAdapter$MyListAdapter$ViewHolder$$ViewInjector {
  /**
   * The last argument of each findRequiredView call names the field for the error raised when the
   * id is not found in source. Each cast assumes the layout's view has that field's type.
   */
  public static void inject(ButterKnife.Finder finder, final SubmieOrderAdapter.MyListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = (TextView) view;
    view = finder.findRequiredView(source, R.id.prise, "field 'prise'");
    target.prise = (TextView) view;
    view = finder.findRequiredView(source, R.id.shop_lay, "field 'shopLay'");
    target.shopLay = (LinearLayout) view;
  }

  public static void reset(SubmieOrderAdapter.MyListAdapter.ViewHolder target) {
    target.img = null;
    target.shopName = null;
    target.num = null;
    target.discount = null;
    target.prise = null;
    target.shopLay = null;
  }
}
