/*
 * Shows the commodities of an order as item_order_commodity rows with picture, name, description,
 * quantity and price. The child views are found once per inflated row by ViewHolder and reused
 * from the row's tag.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.OrderList;

public class CommodityAdapter extends MyBaseAdapter1<OrderList.CommodityEntity> {

	public CommodityAdapter(Context context, List<OrderList.CommodityEntity> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = View.inflate(context, R.layout.item_order_commodity, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		OrderList.CommodityEntity commodity = data.get(position);
		// When the URL is null, no load is issued and the image view is left as it is.
		if (commodity.getCommodityImgUrl() != null) {
			ImageUtils.loadPicNet(commodity.getCommodityImgUrl(), holder.goodimage);
		}
		holder.name.setText(commodity.getCommodityName() != null ? commodity.getCommodityName() : "");
		holder.disp.setText(commodity.getDescription() != null ? commodity.getDescription() : "");
		// The quantity is shown after an "x" and the price after a yuan sign; for example, an
		// order count of 3 shows as "x3".
		holder.num.setText("x" + commodity.getOrderCount());
		holder.price.setText("￥" + commodity.getOrderPrice());
		return view;
	}

	/**
	 * Static, so it holds no reference to the adapter; it only caches the row's views.
	 */
	static class ViewHolder {
		public ImageView goodimage;
		public TextView name;
		public TextView disp;
		public TextView price;
		public TextView num;
		public View root;

		public ViewHolder(View root) {
			this.goodimage = (ImageView) root.findViewById(R.id.good_image);
			this.name = (TextView) root.findViewById(R.id.name);
			this.disp = (TextView) root.findViewById(R.id.disp);
			// The price text is read from the act_onligation_shopPrice view in this layout.
			this.price = (TextView) root.findViewById(R.id.act_onligation_shopPrice);
			this.num = (TextView) root.findViewById(R.id.num);
			this.root = root;
		}
	}

}
