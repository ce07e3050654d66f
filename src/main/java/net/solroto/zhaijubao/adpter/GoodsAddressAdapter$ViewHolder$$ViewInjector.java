/*
 * Binds the seven views of a GoodsAddressAdapter row to the fields of its ViewHolder, and later
 * clears them. inject looks up each id in source through the ButterKnife finder and casts the view
 * to the field's widget type. reset sets the same seven fields back to null so the holder no
 * longer refers to those views.
 */
package net.solroto.zhaijubao.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class GoodsAddressAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView gets a field description to use in its error when source has no view with
   * that id. If the layout uses another widget type for an id, the cast that follows throws.
   */
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.adpter.GoodsAddressAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.check_img, "field 'checkImg'");
    target.checkImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (TextView) view;
    view = finder.findRequiredView(source, R.id.del, "field 'del'");
    target.del = (TextView) view;
  }

  public static void reset(net.solroto.zhaijubao.adpter.GoodsAddressAdapter.ViewHolder target) {
    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.llContent = null;
    target.checkImg = null;
    target.edit = null;
    target.del = null;
  }
}
