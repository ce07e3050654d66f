/*
 * Binds announcement or system message rows from Version entries and reuses each row's ViewHolder
 * through the view tag. The content is set as given, and the time line is formatted by
 * Tools.priseTimeToString.
 */
package net.solroto.zhaijubao.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.Version;

/**
 * 公告或系统消息: 内容和时间.
 */
public class AnnouncementAdapter extends MyBaseAdapter1<Version> {

    public AnnouncementAdapter(Activity context, List<Version> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_announcement, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rows follow the list order, because getView reads by position only.
        Version version = data.get(position);
        holder.content.setText(version.getContent());
        // 时间为 0 时不显示
        if (version.getUpdateTime() != 0) {
            holder.time.setText(Tools.priseTimeToString(version.getUpdateTime()));
        } else {
            // The text must be cleared here: a recycled row would otherwise keep showing the time
            // of the entry it displayed before.
            holder.time.setText("");
        }
        return view;
    }

    /**
     * Holds the content and time views of one inflated row, found once when the row is created.
     */
    static class ViewHolder {
        public final TextView content;
        public final TextView time;

        public ViewHolder(View root) {
            content = (TextView) root.findViewById(R.id.announcement_content);
            time = (TextView) root.findViewById(R.id.announcement_time);
        }
    }
}
