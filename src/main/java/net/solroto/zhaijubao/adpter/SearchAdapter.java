/*
 * Shows search results in the home item layout, with the first picture, the name and the price
 * after a "￥" sign. There is no click handling; everything else comes from MyBaseAdapter1.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.SearchResurt;

public class SearchAdapter extends MyBaseAdapter1<SearchResurt> {
    public SearchAdapter(Context context, List<SearchResurt> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated through Tools.getContext(), with no parent.
            convertView = View.inflate(Tools.getContext(), R.layout.item_home,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final SearchResurt result = data.get(position);
        // Each field is set only when present. A missing picture or name, or a price of 0, leaves
        // what a recycled row showed before.
        if (result.getImgUrl() != null && result.getImgUrl().size()>0) {
            ImageUtils.loadPicNet(result.getImgUrl().get(0), viewHolder.goodimage);
        }
        if (result.getCommodityName() != null) {
            viewHolder.goodname.setText(result.getCommodityName());
        }
        if (result.getPrice() != 0){
            // The price is written after a "￥" sign using Java's default number-to-text
            // conversion.
            viewHolder.goodprice.setText("￥" + result.getPrice());
        }

        return convertView;
    }

    static class ViewHolder {
        public final View root;
        public final TextView goodprice;
        public final TextView goodname;
        public final ImageView goodimage;

        public ViewHolder(View convertView) {
            goodimage = (ImageView) convertView.findViewById(R.id.good_image);
            goodname = (TextView) convertView.findViewById(R.id.good_name);
            // The price is shown in the good_time view.
            goodprice = (TextView) convertView.findViewById(R.id.good_time);
            root = convertView;
        }
    }
}
