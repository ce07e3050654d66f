/*
 * Fills a community-post list in which each row shows one Info: its poster, time, title, content,
 * image grid, and like and comment counts. Tapping a row opens DetailsActivity for that post. The
 * type given to the constructor is not used for drawing and is only passed on to the details
 * screen. Each row reuses a ViewHolder kept in the view's tag.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.DetailsActivity;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.Info;

import org.haitao.common.utils.TimeUtil;

/**
 * 社区类型的TabAdapter
 */
public class TabAdapter extends MyBaseAdapter1 {
    private int detailType;//传给详情页面的类型
    public TabAdapter(Context ctx, List data, int type) {
        super(ctx,data);
        this.detailType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_interest,null);
            viewHolder=new ViewHolder();
            viewHolder.update_time=(TextView)convertView.findViewById(R.id.update_time);
            viewHolder.head_view = (RoundedImageView) convertView.findViewById(R.id.head_view);
            viewHolder.username=(TextView)convertView.findViewById(R.id.username);
            viewHolder.interest_title_tv=(TextView)convertView.findViewById(R.id.interest_title_tv);
            viewHolder.interest_content_tv=(TextView)convertView.findViewById(R.id.interest_content_tv);
            viewHolder.interest_gv=(GridView)convertView.findViewById(R.id.interest_gv);
            viewHolder.prise=(TextView)convertView.findViewById(R.id.prise);
            viewHolder.zanimg=(ImageView)convertView.findViewById(R.id.zan_img);
            viewHolder.chat=(TextView)convertView.findViewById(R.id.chat);
            viewHolder.main=(LinearLayout)convertView.findViewById(R.id.main);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // The cast assumes every element of data is an Info. A null element leaves the recycled
        // view's old contents and click listener in place.
        final Info info=(Info) data.get(position);
        if (info!=null){
            Log.i("00000", "" + info.isIsLike());
            viewHolder.update_time.setText(TimeUtil.getTime(info.getUpdateTime()));
            // A liked post shows its like count in the head color with the like icon selected;
            // otherwise both are gray and unselected. Both branches set the state so a recycled
            // row does not keep the old one.
            if(info.isIsLike()){
                viewHolder.prise.setTextColor(context.getResources().getColor(R.color.head_color));
                viewHolder.zanimg.setSelected(true);
            }else{
                viewHolder.prise.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.zanimg.setSelected(false);
            }
            // A missing name, title or content becomes an empty string, for the same reason.
            if ( info.getPromulgatorName()!=null){
                viewHolder.username.setText(info.getPromulgatorName());
            } else {
                viewHolder.username.setText("");
            }
			// The avatar load runs even without a URL, passing null to ImageUtils.
			if (info.getPromulgatorImg()!= null) {
				ImageUtils.loadPicNet(info.getPromulgatorImg(),viewHolder.head_view);
			} else {
				ImageUtils.loadPicNet(null, viewHolder.head_view);
			}
            if ( info.getTitle()!=null){
                viewHolder.interest_title_tv.setText(info.getTitle());
            } else {
                viewHolder.interest_title_tv.setText("");
            }
			if (info.getContent()!= null) {
				viewHolder.interest_content_tv.setText( info.getContent());
			} else {
				viewHolder.interest_content_tv.setText("");
			}
			viewHolder.prise.setText("" + info.getLikeCount());
			viewHolder.chat.setText("" + info.getCommentCount());
            // A new listener is set on every bind and captures this row's info, so a recycled view
            // opens the post it shows now.
            viewHolder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The details screen receives the post id, the constructor's type under
                    // DETAIL_TYPE, and the whole Info object.
                    intent.putExtra("id", info.getId());
                    intent.putExtra("DETAIL_TYPE", detailType);
                    intent.putExtra("info", info);
                    context.startActivity(intent);
                }
            });
            // The grid itself takes neither clicks nor focus.
            viewHolder.interest_gv.setClickable(false);
            viewHolder.interest_gv.setFocusable(false);
			// A new grid adapter is built on every bind, and it gets null when the post has no
			// images.
			if (info.getImgUrl() != null) {
				viewHolder.interest_gv.setAdapter(new GridViewAdapter(context, info.getImgUrl()));
			} else {
				viewHolder.interest_gv.setAdapter(new GridViewAdapter(context, null));
			}
        }
        return convertView;
    }

    class ViewHolder{
        private TextView update_time;//更新时间
        private RoundedImageView head_view;//用户头像
        private TextView username;//用户名
        private TextView interest_title_tv;//标题
        private TextView interest_content_tv;//内容
        private GridView interest_gv;
        private View root;
        private TextView prise;//点赞数量
        private ImageView zanimg;//点赞图片
        private TextView chat;//评论数量
        private LinearLayout main;
    }
}
