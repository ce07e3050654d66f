/*
 * Lists collected goods in item_good rows whose content panel sits in a horizontal scroll view
 * beside an action area holding a delete button. Each bind stretches the content panel to the
 * screen width, scrolls the row back to its start, and fills the picture, name and price, blanking
 * any of them that are null. Tapping the content panel opens GoodsDetailsActivity with the good's
 * id. append adds to the held list and refreshes the view, while clear empties the list without a
 * refresh.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.entity.CollectGood;

import org.haitao.common.utils.PixelUtil;

public class CollectGoodAdapter extends BaseAdapter{
	/**
	 * Either the caller's list, held by reference, or a new empty list when null was passed, so it
	 * is never null after construction.
	 */
	private List<CollectGood> data;
	private Context context;

	public CollectGoodAdapter(Context context, List<CollectGood> list) {
		this.context = context;
		if (list == null) {
			data = new ArrayList<CollectGood>();
		} else {
			data = list;
		}
	}

	public void append(List<CollectGood> list) {
		// Because data is never null after the constructor, this check always passes.
		if (data != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged; the view updates only when the caller refreshes it, for
	 * example through a following append.
	 */
	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false);
			holder.mGood_image = (ImageView) view.findViewById(R.id.good_image);
			holder.mGood_name = (TextView) view.findViewById(R.id.good_name);
			holder.mGood_price = (TextView) view.findViewById(R.id.good_time);
			holder.mHsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
			holder.mLl_content = (RelativeLayout) view.findViewById(R.id.ll_content);
			holder.mLl_action = (LinearLayout) view.findViewById(R.id.ll_action);
			holder.mDelete_btn = (Button) view.findViewById(R.id.delete_btn);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		ViewGroup.LayoutParams lp = holder.mLl_content.getLayoutParams();
		// Sets the content panel's width to the screen width on every bind, so it fills the screen
		// and the action area lies beyond it inside the scroll view.
		lp.width = PixelUtil.getScreenWidth(context);

		// The row's position is stored on the delete button.
		holder.mDelete_btn.setTag(position);
		holder.mDelete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		// A recycled row may still be scrolled toward its action area, so it is reset to the start
		// before the new item is shown.
		if (holder.mHsv.getScrollX() != 0) {
			holder.mHsv.scrollTo(0, 0);
		}
		final CollectGood good = data.get(position);
		// Null fields show the empty picture or text, so a recycled row keeps nothing of the
		// previous item.
		if (good.getCommodityImgUrl() != null) {
			ImageUtils.loadPicNet(good.getCommodityImgUrl(), holder.mGood_image);
		} else {
			ImageUtils.loadPicNet(null, holder.mGood_image);
		}
		if (good.getCommodityName() != null) {
			holder.mGood_name.setText(good.getCommodityName());
		} else {
			holder.mGood_name.setText("");
		}
		if (good.getPrice() != null) {
			// Prefixed with the yuan sign, for example a price of 12.5 shows as "￥12.5".
			holder.mGood_price.setText("￥" + good.getPrice());
		} else {
			holder.mGood_price.setText("");
		}
		// A new listener is set on every bind so that it captures this row's good and opens its
		// details.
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
	 * Holds the row's child views; it is created once per inflated row and stored in the tag.
	 */
	class ViewHolder {
		private ImageView mGood_image;
		private TextView mGood_name;
		private TextView mGood_price;
		private HorizontalScrollView mHsv;
		private RelativeLayout mLl_content;
		private LinearLayout mLl_action;
		private Button mDelete_btn;
	}
}
