/*
 * Binds each participant row of an activity. A recycled row gets its ViewHolder back from the view
 * tag, so findViewById runs only when a row is first inflated. The avatar is loaded from its
 * network URL through ImageUtils.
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
import net.solroto.zhaijubao.entity.ActiveUser;

/**
 * 活动的参与者: 头像和昵称 (没有昵称时显示账号).
 */
public class ActivityDetailAdapter extends MyBaseAdapter1<ActiveUser> {

    public ActivityDetailAdapter(Context context, List<ActiveUser> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated without a parent. Its holder is stored as the tag so that later
        // calls can skip the lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_active_user, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ActiveUser activeUser = data.get(position);
        ImageUtils.loadHeadImgNet(activeUser.getHeadImgUrl(), holder.headView);
        // Only a null nickname triggers the fallback; an empty nickname is shown as an empty line.
        holder.nameTv.setText(activeUser.getNickName() != null ? activeUser.getNickName() : activeUser.getUserAccount());
        return view;
    }

    /**
     * Caches the two child views of one row, so binding a recycled row does no view lookups.
     */
    static class ViewHolder {
        public final ImageView headView;
        public final TextView nameTv;

        public ViewHolder(View root) {
            headView = (ImageView) root.findViewById(R.id.active_head_view);
            nameTv = (TextView) root.findViewById(R.id.active_name_tv);
        }
    }
}
