/*
 * Binds and releases the text view of GoodsTextDetailFragment: inject finds text_detail_tv in the
 * given source, where findRequiredView throws if it is missing, and stores it in textDetailTv,
 * while reset sets the field back to null.
 */
package net.solroto.zhaijubao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.solroto.zhaijubao.R;

public class GoodsTextDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.solroto.zhaijubao.fragment.GoodsTextDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_detail_tv, "field 'textDetailTv'");
    target.textDetailTv = (TextView) view;
  }

  public static void reset(net.solroto.zhaijubao.fragment.GoodsTextDetailFragment target) {
    target.textDetailTv = null;
  }
}
