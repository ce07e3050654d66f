/*
 * Shows the user's delivery addresses as list rows and handles taps on them. getView reuses rows
 * through ViewHolder and tags each clickable view with its row position. It draws the default
 * address (isDefault == 1) in the head colour with the checked image and saves that address
 * through UserUtils. onClick reads the position back from the tag and, by view id, sets a new
 * default, returns the address to the calling activity, opens the editor or deletes the address.
 * Deleting and changing the default go through NetUtils, with a wait dialog shown until the
 * callback arrives.
 */
package net.solroto.zhaijubao.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.AddressEditActivity;
import net.solroto.zhaijubao.activity.SubmitOrderActivity;
import net.solroto.zhaijubao.entity.Address;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * The adapter is the single click listener for all rows. A view's tag holds only the position it
 * had when bound, so a click acts on whatever list holds at that index when it fires.
 */
public class GoodsAddressAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity context;
	private List<Address> list;
	private LayoutInflater mInflater;
	private int color_blue = 0;
	private int color_black = 0;
	private int payType = 1;
	/**
	 * When false, tapping a row's content picks that address and finishes the activity with it as
	 * the result. When true, that tap does nothing.
	 */
	private boolean isEdit;

	public GoodsAddressAdapter(Activity context, List<Address> list, boolean isEdit) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.isEdit = isEdit;
		// A null list is replaced by an empty one, so getCount and getItem never dereference null.
		if (list == null) {
			this.list = new ArrayList<>();
		}
		// Both colours are read once here and then applied to the text on every bind in getView.
		color_blue = context.getResources().getColor(R.color.head_color);
		color_black = context.getResources().getColor(R.color.black_text);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_goods_address, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// On each bind the content block is widened to the screen width by changing its layout
		// params in place.
		ViewGroup.LayoutParams lp = holder.llContent.getLayoutParams();
		lp.width = PixelUtil.getScreenWidth(context);

		final Address address = list.get(pos);
		AppLog.e("----------收货地址列表--------------------" + address.getReceivingName());
		// The position tags and listeners are set again on every bind, because a reused row still
		// carries the tags of the position it showed before.
		holder.del.setTag(pos);
		holder.del.setOnClickListener(this);
		holder.edit.setTag(pos);
		holder.edit.setOnClickListener(this);
		holder.checkImg.setTag(pos);
		holder.checkImg.setOnClickListener(this);
		holder.nameTv.setText(address.getReceivingName());
		holder.phoneTv.setText(address.getReceivingPhone());
		holder.llContent.setTag(pos);
		holder.llContent.setOnClickListener(this);
		//是否是默认地址,1表示是,0表示不是
		if (address.getIsDefault() == 1) {
			// Binding the default row also stores it through UserUtils, so the saved default is
			// written again each time that row is drawn.
			holder.addressTv.setText("[默认] " + address.getDetailedAddress());
			holder.phoneTv.setTextColor(color_blue);
			holder.nameTv.setTextColor(color_blue);
			holder.addressTv.setTextColor(color_blue);
			holder.checkImg.setImageResource(R.drawable.good_num_y);
			UserUtils.saveDefurtAdress(context,address);
		} else {
			holder.addressTv.setText(address.getDetailedAddress());
			holder.phoneTv.setTextColor(color_black);
			holder.nameTv.setTextColor(color_black);
			holder.addressTv.setTextColor(color_black);
			holder.checkImg.setImageResource(R.drawable.good_num_n);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {

		// The tag is the Integer set in getView; toString followed by valueOf turns it back into
		// the row index.
		int postion = Integer.valueOf(view.getTag().toString());
		switch (view.getId()) {
			case R.id.check_img:
				Address address1 = list.get(postion);
				// Tapping the check image on the address that is already the default sends no
				// request. Only the other rows call changeDefult.
				if (address1.getIsDefault() != 1) {
					changeDefult(address1);
				}
				break;

			case R.id.ll_content:
				// The chosen address goes back under SubmitOrderActivity.ADDRESS_ENTITY with
				// RESULT_OK before the hosting activity closes.
				if (!isEdit) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra(SubmitOrderActivity.ADDRESS_ENTITY, list.get(postion));
					// 设置结果，并进行传送
					context.setResult(Activity.RESULT_OK, resultIntent);
					context.finish();
				}
				break;
			case R.id.edit:
				Intent intent = new Intent(context, AddressEditActivity.class);
				intent.putExtra("address", list.get(postion));
				context.startActivity(intent);
				break;
			case R.id.del:
				deleteAddress(list.get(postion));
				break;

		}
	}

	private void deleteAddress(final Address address) {
		Tools.showDialog(context);
		NetUtils.getInstance().addressDel(address.getId(), new NetCallBack() {
			@Override
			public void onSuccess(String mssage, ResultModel model) {
				// The row is removed only after the server confirms, and the removed object is the
				// Address captured when the row was clicked. On failure the list stays as it was
				// and only the dialog is closed.
				list.remove(address);
				notifyDataSetChanged();
				Tools.dismissWaitDialog();
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {
				Tools.dismissWaitDialog();
			}
		}, null);

	}

	private void changeDefult(final Address address) {
		Tools.showDialog(context);
		// On success nothing in list changes here. The callback posts UserEvent(4) on the default
		// EventBus and saves this address as the default.
		NetUtils.getInstance().adressDefult(address.getId(), new NetCallBack() {

			@Override
			public void onSuccess(String mssage, ResultModel model) {
				Tools.dismissWaitDialog();
				ToastUtil.shortShowToast("设置成功");
				EventBus.getDefault().post(new UserEvent(4));
				UserUtils.saveDefurtAdress(context,address);
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {
				Tools.dismissWaitDialog();
				// Only error code 1 shows a toast, saying the address no longer exists. Any other
				// failure just closes the dialog.
				if (errorCode==1) {
					ToastUtil.shortShowToast("收货地址已不存在");
				}
			}
		}, null);
	}

	/**
	 * ButterKnife.inject fills these fields through GoodsAddressAdapter$ViewHolder$$ViewInjector,
	 * using the ids in the annotations.
	 */
	static class ViewHolder {
		@InjectView(R.id.name_tv)
		TextView nameTv;
		@InjectView(R.id.phone_tv)
		TextView phoneTv;
		@InjectView(R.id.address_tv)
		TextView addressTv;
		@InjectView(R.id.ll_content)
		RelativeLayout llContent;
		@InjectView(R.id.check_img)
		ImageView checkImg;
		@InjectView(R.id.edit)
		TextView edit;
		@InjectView(R.id.del)
		TextView del;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
