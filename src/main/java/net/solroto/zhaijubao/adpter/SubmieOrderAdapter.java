/*
 * Shows the confirm-order list with one row per shop, each row holding a nested list of that
 * shop's chosen goods, two delivery-way buttons and a remark box. data is a list of shops, each a
 * list of goods whose first entry carries the shop-wide state: shop name, whether the delivery
 * options are folded, and the delivery way. Clicks on the delivery controls change that first
 * entry and redraw only that row through updateSingleRow, which calls getView again on the row's
 * existing view. Remarks typed in a row are stored in messages at the row index, and backMessage
 * hands that array to the caller.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods.ResponseEntity;

import org.haitao.common.utils.AppLog;

/**
 * 确认订单
 */
public class SubmieOrderAdapter extends BaseAdapter implements View.OnClickListener,AdapterView.OnItemClickListener {
	private List<List<ResponseEntity>> data = new ArrayList<List<ResponseEntity>>();
	private Context context;
	private XListView mXlistView;
	/**
	 * Holds one remark per shop row, indexed like data. It is null until append runs, so
	 * backMessage returns null before then.
	 */
	private String[] messages;

	/**
	 * A null datas keeps the empty list from the field initializer, so data is never null.
	 * Otherwise the caller's list object itself is kept, so getView's removal of unchosen goods
	 * edits the caller's inner lists.
	 */
	public SubmieOrderAdapter(Context context, List<List<ResponseEntity>> datas, XListView mXlistView) {
		this.context = context;
		if(datas!=null){
			this.data=datas;
		}
		this.mXlistView=mXlistView;
	}

	public void append(List<List<ResponseEntity>> list) {
		if (data != null)
			data.addAll(list);
		 // The array is rebuilt at the new size on every append, dropping remarks already typed.
		 // For example, 2 shops plus 1 more gives a fresh array of 3 nulls.
		 messages=new String[data.size()];
		notifyDataSetChanged();
	}
    public String[] backMessage(){
    	return  messages;
    }


	/**
	 * Empties data but does not notify the list or resize messages, so the caller must refresh the
	 * view.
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

	/**
	 * Scans the visible list positions for the item that is the same object as mode (compared with
	 * ==, not equals) and rebinds only that child view. The child index is i - start, and the
	 * adapter position passed to getView is i - 2. For example, a match at list position 5 with
	 * first visible position 3 reuses child 2 and binds data row 3. If mlv is null or nothing
	 * matches, nothing is redrawn.
	 */
	public void updateSingleRow(XListView mlv, List<ResponseEntity> mode) {
		AppLog.e("updateSingleRow----------->");
		if (mlv != null) {
			int start = mlv.getFirstVisiblePosition();
			AppLog.e("getFirstVisiblePosition" + start);
			int end = mlv.getLastVisiblePosition();
			for (int i = start; i <= end; i++) {
				if (mode == mlv.getItemAtPosition(i)) {
					AppLog.e("i==" + i);
					View view = mlv.getChildAt(i - start);
					getView(i - 2, view, mlv);
					return;
				}
			}
		}
	}

	/**
	 * Maps an adapter position to its on-screen child by subtracting the first visible position,
	 * with no other offset, then rebinds that child.
	 */
	private void updateSingleRow(int position) {
		View view = mXlistView.getChildAt(position
				- mXlistView.getFirstVisiblePosition());
		getView(position, view, mXlistView);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_summitorder, parent, false);
			holder = new ViewHolder();
			holder.shop_lay=(ListView) view.findViewById(R.id.shop_lay);
			holder.mShopName = (TextView) view.findViewById(R.id.shop_name);
			holder.mPostway_lay = (RelativeLayout) view.findViewById(R.id.postway_lay);
			holder.mPostway = (TextView) view.findViewById(R.id.postway);
			holder.mArrow_down = (ImageView) view.findViewById(R.id.arrow_down);
			holder.mPost_type_way = (LinearLayout) view.findViewById(R.id.post_type_way);
			holder.mPostway1 = (Button) view.findViewById(R.id.postway1);
			holder.mPostway2 = (Button) view.findViewById(R.id.postway2);
			holder.mPosttext=(EditText) view.findViewById(R.id.posttext);
			// One watcher per row view, added once; it reads the row from the tag set on each bind.
			final EditText posttext = holder.mPosttext;
			posttext.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Stores the remark for this shop at the row index the view shows now (its tag);
					// backMessage hands out the same array.
					messages[(Integer) posttext.getTag()]=s.toString();
				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The tags are set again on every bind because views are recycled. onClick and the remark
		// watcher read the row index from these tags.
		holder.shop_lay.setTag(Integer.valueOf(position));
		holder.shop_lay.setOnItemClickListener(this);
		holder.mPostway_lay.setTag(Integer.valueOf(position));
		holder.mPostway_lay.setOnClickListener(this);
		holder.mPostway1.setTag(Integer.valueOf(position));
		holder.mPostway1.setOnClickListener(this);
		holder.mPostway2.setTag(Integer.valueOf(position));
		holder.mPostway2.setOnClickListener(this);
		holder.mPosttext.setTag(Integer.valueOf(position));
		List<ResponseEntity> shopGoods = data.get(position);
		// Each shop list must hold at least one good, since get(0) throws on an empty list. The
		// first good stands for the whole shop.
		ResponseEntity first = shopGoods.get(0);
		// When isPostShow is true, the delivery options are folded and the down arrow is shown;
		// when false, they are unfolded with the up arrow.
		if (first.isPostShow()) {
			holder.mPost_type_way.setVisibility(View.GONE);
			holder.mArrow_down.setImageResource(R.drawable.arrow_down);

		} else {
			holder.mPost_type_way.setVisibility(View.VISIBLE);
			holder.mArrow_down.setImageResource(R.drawable.arrow_up);
		}

		holder.mShopName.setText(first.getShopName() == null ? "" : first.getShopName());
		// Delivery way 0 means shop delivery and highlights postway1. Any other value means store
		// pickup and highlights postway2.
		if (first.getPostWay() == 0) {
			holder.mPostway.setText("商家配送");
			holder.mPostway1.setBackgroundResource(R.drawable.input_blue);
			holder.mPostway1.setTextColor(context.getResources().getColor(R.color.head_color));
			holder.mPostway2.setBackgroundResource(R.drawable.input_gray);
			holder.mPostway2.setTextColor(context.getResources().getColor(R.color.text_gray));
		} else {
			holder.mPostway.setText("到店自取");
			holder.mPostway1.setBackgroundResource(R.drawable.input_gray);
			holder.mPostway1.setTextColor(context.getResources().getColor(R.color.text_gray));
			holder.mPostway2.setBackgroundResource(R.drawable.input_blue);
			holder.mPostway2.setTextColor(context.getResources().getColor(R.color.head_color));
		}
		// Removes goods not marked chosen from the shop's own list. The i-- steps back so the good
		// that slides into slot i is also checked; for example, [chosen, not, not, chosen] ends as
		// [chosen, chosen].
		for(int i=0;i<shopGoods.size();i++){
              if(!shopGoods.get(i).isChoce()){
				  shopGoods.remove(shopGoods.get(i));
				  i--;
			  }
		}
        // The inner adapter gets the filtered list, so it shows only chosen goods, and a new
        // adapter is built on every bind.
        holder.shop_lay.setAdapter(new MyListAdapter(shopGoods));
		Tools.setListViewHeightBasedOnChildren(holder.shop_lay);
		return view;
	}

	@Override
	public void onClick(View view) {
		// The row index comes from the tag getView set on the clicked view.
		int position=Integer.parseInt(view.getTag().toString());
		List<ResponseEntity> orders=data.get(position);
		ResponseEntity order=orders.get(0);
		// shop_lay opens the goods details screen with no extras. postway_lay flips the folded
		// state, and postway1 and postway2 set the way to 0 or 1. The last three cases redraw only
		// this row.
		switch (view.getId()) {
			case R.id.shop_lay:
				Intent intent=new Intent(context, GoodsDetailsActivity.class);
				context.startActivity(intent);
				break;
			case R.id.postway_lay:
				if (order.isPostShow()) {
					order.setIsPostShow(false);
				} else {
					order.setIsPostShow(true);
				}
				updateSingleRow(mXlistView, data.get(position));
				break;
			case R.id.postway1:
				order.setPostWay(0);
				updateSingleRow(mXlistView, data.get(position));
				break;
			case R.id.postway2:
				order.setPostWay(1);
				updateSingleRow(mXlistView, data.get(position));
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	class ViewHolder {
		private ListView shop_lay;
		private TextView mShopName;
		private RelativeLayout mPostway_lay;
		private TextView mPostway;
		private ImageView mArrow_down;
		private LinearLayout mPost_type_way;
		private Button mPostway1;
		private Button mPostway2;
		private EditText mPosttext;
	}
	 /**
	  * Lists one shop's goods inside a row. A null list becomes an empty one, so getCount returns
	  * 0.
	  */
	 class  MyListAdapter extends BaseAdapter{
		 private List<ResponseEntity> datas;

         public MyListAdapter(List<ResponseEntity> datas) {
			 if(datas!=null){
				 this.datas=datas;
			 }else{
				 this.datas=new ArrayList<ResponseEntity>();
			 }
		 }

		 @Override
		 public int getCount() {
			 return datas.size();
		 }

		 @Override
		 public Object getItem(int i) {
			 return datas.get(i);
		 }

		 @Override
		 public long getItemId(int i) {
			 return i;
		 }

		 @Override
		 public View getView(int position, View view, ViewGroup viewGroup) {
			 ViewHolder holder;
			 if(view==null){
				 view=LayoutInflater.from(context).inflate(R.layout.item_shoplay, viewGroup, false);
				 holder=new ViewHolder(view);
				 view.setTag(holder);
			 }else{
				 holder=(ViewHolder) view.getTag();
			 }
            // A field whose value is null is left unset, so a recycled view keeps the text or
            // image of the good it showed before.
            ResponseEntity good=datas.get(position);
			 holder.num.setText("x" + (good.getCount() == 0 ? 0 : good.getCount()));
			 if (good.getCommodity() != null) {
				 CollectGood commodity = good.getCommodity();
				 if (commodity.getImgUrl() != null && commodity.getImgUrl().size() > 0) {
					 ImageUtils.loadPicNet(commodity.getImgUrl().get(0), holder.img);
				 }
				 if (commodity.getCommodityName() != null) {
					 holder.shopName.setText(commodity.getCommodityName());
				 }
				 if (commodity.getDescription() != null) {
					 holder.discount.setText(commodity.getDescription());
				 }
				 if (commodity.getPrice() != null) {
					 holder.prise.setText("￥" + commodity.getPrice());
				 }
			 }
			 return view;
		 }
		 class ViewHolder {
			 @InjectView(R.id.img)
			 ImageView img;
			 @InjectView(R.id.shopName)
			 TextView shopName;
			 @InjectView(R.id.num)
			 TextView num;
			 @InjectView(R.id.discount)
			 TextView discount;
			 @InjectView(R.id.prise)
			 TextView prise;
			 @InjectView(R.id.shop_lay)
			 LinearLayout shopLay;

			 ViewHolder(View view) {
				 // Fills the annotated fields from view by their ids through ButterKnife, which
				 // uses this holder's injector class.
				 ButterKnife.inject(this, view);
			 }
		 }
	 }
}
