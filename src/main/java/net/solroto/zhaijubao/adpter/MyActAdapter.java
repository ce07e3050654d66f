/*
 * Lists the user's activities in item_act rows. Each row shows an avatar, nickname, title,
 * address, start time, end time as hour and minute, and a nested grid of the activity's pictures.
 * Tapping a row's main layout opens ActivityDetailActivity with the activity id. Rows are reused
 * through ViewHolder, and data and context come from MyBaseAdapter1.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.widget.RoundedImageView;
import net.solroto.widget.SodukuGridView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.ActivityDetailActivity;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.MyActBean;

import org.haitao.common.utils.TimeUtil;

public class MyActAdapter extends MyBaseAdapter1<MyActBean> {
	public MyActAdapter(Context context, List<MyActBean> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Log.i("time","ssssssssss"+data);
		ViewHolder viewHolder = null;
		if(view == null){
			view = View.inflate(context,R.layout.item_act,null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		MyActBean actBean = data.get(position);
		//加载头像
		if(actBean.getHeadImgUrl() != null){
			ImageUtils.loadPicNet(actBean.getHeadImgUrl(), viewHolder.head_view);
		}
		if(actBean != null){
			//设置标题
			viewHolder.activity_title_tv.setText(actBean.getTitle() != null ? actBean.getTitle() : "");
			//设置活动地址
			viewHolder.activity_address_tv.setText(actBean.getAddress()!= null ? actBean.getAddress() : "");
			//设置开始时间
		    viewHolder.start_time_tv.setText(TimeUtil.getTime(actBean.getStartTime()));
			//设置结束时间
			viewHolder.end_time_tv.setText(TimeUtil.getHourAndMin(actBean.getEndTime()));
			//设置用户名
			viewHolder.username.setText(actBean.getNickName() != null ? actBean.getNickName() : "");
			// Each bind gives the grid a new GridViewAdapter. When there is no image list it gets
			// null.
			viewHolder.activity_gv.setAdapter(actBean.getImgUrl() != null ? new GridViewAdapter(context,actBean.getImgUrl()) :new GridViewAdapter(context,null));
			// The id is copied into a final local so the listener opens this row's activity. The
			// listener is replaced on every bind, so a reused row never opens the activity it
			// showed before.
			final String activityId = actBean.getId();
			viewHolder.main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到活动详情界面
					Intent intent = new Intent(context, ActivityDetailActivity.class);
					// With a null id the detail screen still starts, just without the activityId
					// extra.
					if (activityId !=null){
						intent.putExtra("activityId",activityId);
					}
					context.startActivity(intent);
				}
			});
		}
		return view;
	}
	static class ViewHolder { public final RoundedImageView head_view;
		public final TextView username;
		public final TextView activity_title_tv;
		public final TextView start_time_tv;
		public final TextView end_time_tv;
		public final TextView activity_address_tv;
		public final SodukuGridView activity_gv;
		public final LinearLayout main;
		public final View root;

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
