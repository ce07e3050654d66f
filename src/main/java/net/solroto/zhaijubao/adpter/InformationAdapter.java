/*
 * Lists information posts in two row layouts: item_information for posts with no image URL and
 * item_information2 for posts with at least one. getItemViewType picks the type from the image
 * list, and getView uses the same type both to inflate the layout and to decide which holder
 * fields to fill. Because of this, a reused view always matches its row's type. Each row shows the
 * title, the update time, the like and comment counts, and the like state as a text colour plus a
 * selected thumb image. append adds items and redraws the list; clear empties the list without
 * redrawing it.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Info;

public class InformationAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The list given to the constructor is kept as it is, not copied, so append and clear change
     * the caller's list. A null argument keeps this empty list instead.
     */
    private List<Info> data = new ArrayList<Info>();
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    /**
     * getViewTypeCount returns this value, and it must cover every value getItemViewType returns:
     * 0 and 1 here.
     */
    private final int TYPE_COUNT = 2;

    public InformationAdapter(Context context, List<Info> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
    }


    public void append(List<Info> list) {
        if (data != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Info info = data.get(position);
        // A null or empty image list gives TYPE_ONE. A list with one URL gives TYPE_TWO.
        if (info.getImgUrl() == null || info.getImgUrl().size() <= 0) {
            return TYPE_ONE;
        }
        return TYPE_TWO;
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
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;
        if (view == null) {
            // Only TYPE_TWO rows set mImage; in TYPE_ONE rows it stays null. The image loading
            // below runs only when the image list is not empty, which is exactly the TYPE_TWO
            // rows.
            holder = new ViewHolder();
            if (type == TYPE_ONE) {
                view = LayoutInflater.from(context).inflate(R.layout.item_information, parent, false);
                holder.mTitle = (TextView) view.findViewById(R.id.count);
                holder.mTime = (TextView) view.findViewById(R.id.time);
                holder.mLikeCout = (TextView) view.findViewById(R.id.prise);
                holder.mPingCount = (TextView) view.findViewById(R.id.chat);
                holder.mZanImg = (ImageView) view.findViewById(R.id.zan_img);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_information2, parent, false);
                holder.mTitle = (TextView) view.findViewById(R.id.count);
                holder.mTime = (TextView) view.findViewById(R.id.time);
                holder.mImage = (ImageView) view.findViewById(R.id.imageView);
                holder.mZanImg = (ImageView) view.findViewById(R.id.zan_img);
                holder.mLikeCout = (TextView) view.findViewById(R.id.prise);
                holder.mPingCount = (TextView) view.findViewById(R.id.chat);
            }
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        Info info = data.get(position);
        if (info.getImgUrl() != null && info.getImgUrl().size() > 0) {
            ImageUtils.loadPicNet(info.getImgUrl().get(0), holder.mImage);
        }
        if (info.getTitle() != null) {
            holder.mTitle.setText(info.getTitle());
        }
        // An update time of 0 leaves the text from the row's previous use. Any other value is
        // formatted by Tools, and the last three characters are cut off before it is shown.
        if (info.getUpdateTime() != 0) {
            String time = Tools.priseTimeToString(info.getUpdateTime());
            holder.mTime.setText(time.substring(0, time.length() - 3));
        }
        // Both branches set the colour and the selected state, so a reused row never keeps the
        // like state of the post it showed before.
        if (info.isIsLike()) {
            holder.mLikeCout.setTextColor(context.getResources().getColor(R.color.head_color));
            holder.mZanImg.setSelected(true);
        } else {
            holder.mLikeCout.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.mZanImg.setSelected(false);
        }
        // The "" + turns the int counts into text. Passing an int straight to setText would be
        // taken as a string resource id.
        holder.mLikeCout.setText("" + info.getLikeCount());
        holder.mPingCount.setText("" + info.getCommentCount());
        return view;
    }


    @Override
    public void onClick(View view) {

        view.getId();

    }


    /**
     * The holder is filled by hand in getView. mImage is set only for TYPE_TWO rows.
     */
    static class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mLikeCout;
        private TextView mPingCount;
        private TextView mTime;
        private ImageView mZanImg;

    }
}
