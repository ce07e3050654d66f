package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.AppLog;

public class AddImageAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<String> adImageUrl;

    private int maxSize;
    private LayoutInflater mInflater;
    /**
     * Selects the placeholder drawable: 1 uses add_pic_goods, and any other value uses add_pic.
     */
    private int type = 0;

    public AddImageAdapter(List<String> adImageUrl, int maxSize, Context context, int type) {
        this.context = context;
        this.adImageUrl = adImageUrl;
        this.maxSize = maxSize;
        this.type = type;
    }

    /**
     * Removes the first entry equal to path.
     */
    public void remove(String path) {
        adImageUrl.remove(path);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference, so later deletes change this new list rather than the old
     * one.
     */
    public void refesh(List<String> adImageUrl) {
        this.adImageUrl = adImageUrl;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicModelHodler holder;
        if (convertView == null) {
            holder = new PicModelHodler();
            // The inflater is created when the first row is inflated and then kept.
            mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.grid_view_item_add, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.add_img);
            holder.del = (ImageView) convertView.findViewById(R.id.del_img);
            convertView.setTag(holder);
        } else {
            holder = (PicModelHodler) convertView.getTag();
        }
        String path = adImageUrl.get(position);
        // Matching is done by substring, so any path containing a scheme is loaded from the
        // network.
        if (path.contains("http://") || path.contains("https://")) {
            ImageUtils.loadPicNet(path, holder.imageView);
        } else {
            if (position == adImageUrl.size() - 1 && path.startsWith("drawable://")) {
                ImageUtils.LoadPicture(path, holder.imageView, R.drawable.pictures_no);
            } else {
                path = "file://" + adImageUrl.get(position);
                ImageUtils.LoadPicture(path, holder.imageView, R.drawable.pictures_no);
            }
        }
        if (position == adImageUrl.size() - 1 && path.startsWith("drawable://")) {
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);

        }
        // The position is kept on the icon so onClick knows which entry to remove.
        holder.del.setTag(position);
        holder.del.setOnClickListener(this);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path stored at it.
        return position;
    }

    @Override
    public int getCount() {
        return adImageUrl.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_img:
                // Reads back the position stored in getView.
                int pos = Integer.parseInt(v.getTag().toString());
                String url = adImageUrl.get(pos);
                // Only network pictures are announced through EventBus with code 14, so a listener
                // can act on the removed URL.
                if (url.contains("http://") || url.contains("https")) {
                    AppLog.e("post" + url);
                    UserEvent event = new UserEvent(14);
                    event.setMessage(url);
                    EventBus.getDefault().post(event);
                }
                // pos is an int, so List.remove(int) is used and deletes by index rather than by
                // value.
                adImageUrl.remove(pos);
                // re-append the "add picture" placeholder image at the end
                if (type == 1) {
                    // The contains check prevents a second placeholder when one is already at the
                    // end; for example, deleting from [photo, placeholder] leaves [placeholder],
                    // while deleting from a list holding only photos appends one.
                    if (!adImageUrl.contains("drawable://" + R.drawable.add_pic_goods)) {
                        adImageUrl.add("drawable://" + R.drawable.add_pic_goods);
                    }
                } else {
                    if (!adImageUrl.contains("drawable://" + R.drawable.add_pic)) {
                        adImageUrl.add("drawable://" + R.drawable.add_pic);
                    }
                }
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private final class PicModelHodler {
        public ImageView imageView;
        // 删除图片
        public ImageView del;
    }

}
