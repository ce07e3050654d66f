/*
 * Binds CollectGood items from the base class's list into item_collect_good rows showing a
 * picture, name and price, and opens GoodsDetailsActivity with the good's id when the content
 * panel is tapped. The picture is the first URL of the good's image list.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.CollectGood;

import org.haitao.common.utils.PixelUtil;

public class CollectionGoodAdapter extends MyBaseAdapter1<CollectGood>{

	public CollectionGoodAdapter(Context context, List<CollectGood> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_collect_good, parent, false);
			holder.mGood_image = (ImageView) view.findViewById(R.id.good_image);
			holder.mGood_name = (TextView) view.findViewById(R.id.good_name);
			holder.mGood_price = (TextView) view.findViewById(R.id.good_time);
			holder.mLl_content = (RelativeLayout) view.findViewById(R.id.ll_content);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		ViewGroup.LayoutParams lp = holder.mLl_content.getLayoutParams();
		// The content panel is stretched to the screen width on every bind.
		lp.width = PixelUtil.getScreenWidth(context);

		final CollectGood good = data.get(position);
		// Only the first image is shown; a null or empty list skips the load and leaves the image
		// view as it was.
		if (good.getImgUrl() != null && good.getImgUrl().size() > 0) {
			ImageUtils.loadPicNet(good.getImgUrl().get(0), holder.mGood_image);
		}
		// A null name or price skips setText, so the text view keeps whatever it showed before.
		if (good.getCommodityName() != null) {
			holder.mGood_name.setText(good.getCommodityName());
		}
		if (good.getPrice() != null) {
			holder.mGood_price.setText("￥" + good.getPrice());
		}
		// A new listener is set on every bind so that the tap opens the good shown in this row.
		holder.mLl_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra(GoodsDetailsActivity.COMMODITY_ID, good.getId());
				context.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Holds the views found when the row is first inflated; it is kept in the row's tag.
	 */
	class ViewHolder {
		private ImageView mGood_image;
		private TextView mGood_name;
		private TextView mGood_price;
		private RelativeLayout mLl_content;
	}
}
