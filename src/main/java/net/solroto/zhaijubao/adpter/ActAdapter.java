/*
 * Binds each ActBean into an item_act row showing title, address, creator nickname, formatted
 * start time, creator avatar and a nested picture grid. Rows are recycled: the child views are
 * found once by ViewHolder and read back from the view's tag, so every bind sets the text views
 * again. Tapping the row opens ActivityDetailActivity with the bean's id under the "activityId"
 * extra.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.RoundedImageView;
import net.solroto.widget.SodukuGridView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.ActivityDetailActivity;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.ActBean;

public class ActAdapter extends MyBaseAdapter1<ActBean> {
	public ActAdapter(Context context, List<ActBean> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reuses the holder stored in the tag when the list hands back a recycled row, avoiding
		// repeated findViewById lookups.
		ViewHolder viewHolder;
		if (view == null) {
			view = View.inflate(context, R.layout.item_act, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final ActBean actBean = data.get(position);

		// Null strings are shown as "" so that a recycled row does not keep the previous item's
		// text.
		viewHolder.activity_title_tv.setText(actBean.getTitle() != null ? actBean.getTitle() : "");
		viewHolder.activity_address_tv.setText(actBean.getAddress() != null ? actBean.getAddress() : "");
		viewHolder.username.setText(actBean.getCreatorNickName() != null ? actBean.getCreatorNickName() : "");
		// A start time of 0 is treated as unset and shows nothing; any other value is formatted by
		// Tools.getTime.
		viewHolder.start_time_tv.setText(actBean.getStartTime() != 0l ? Tools.getTime(actBean.getStartTime()) : "");
		// A fresh listener is set on every bind so that it captures this position's bean rather
		// than the one the recycled row last showed.
		viewHolder.main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityDetailActivity.class);
				// Without an id, the tap does nothing and no activity is started.
				if (actBean.getId() != null) {
					intent.putExtra("activityId", actBean.getId());
					context.startActivity(intent);
				}
			}
		});

		// When the avatar URL is null, no load is issued and the image view is left as it is.
		if (actBean.getCreatorHeadImg() != null) {
			ImageUtils.loadPicNet(actBean.getCreatorHeadImg(), viewHolder.head_view);
		}
		// A new GridViewAdapter is built on each bind; when the bean has no image list, null is
		// passed to it.
		viewHolder.activity_gv.setAdapter(actBean.getImgUrl() != null ? new GridViewAdapter(context, actBean.getImgUrl()) : new GridViewAdapter(context, null));
		return view;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder {
		private RoundedImageView head_view;
		private TextView username;
		private TextView activity_title_tv;
		private TextView start_time_tv;
		private TextView end_time_tv;
		private TextView activity_address_tv;
		private SodukuGridView activity_gv;
		private LinearLayout main;
		private View root;

		public ViewHolder(View root) {
			head_view = (RoundedImageView) root.findViewById(R.id.head_view);
			username = (TextView) root.findViewById(R.id.username);
			activity_title_tv = (TextView) root.findViewById(R.id.activity_title_tv);
			start_time_tv = (TextView) root.findViewById(R.id.start_time_tv);
			end_time_tv = (TextView) root.findViewById(R.id.end_time_tv);
			activity_address_tv = (TextView) root.findViewById(R.id.activity_address_tv);
			activity_gv = (SodukuGridView) root.findViewById(R.id.activity_gv);
			main = (LinearLayout) root.findViewById(R.id.main);
			this.root = root;
		}
	}

}
