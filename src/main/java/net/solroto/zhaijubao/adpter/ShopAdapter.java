/*
 * Binds shop rows from Shop entries. A row's ViewHolder is reused through the view tag, so child
 * views are looked up only when the row is inflated. The icon is the first URL of the shop's icon
 * list, loaded by ImageUtils; the name and introduction are set as given, and the count gets a
 * fixed label in front.
 */
package net.solroto.zhaijubao.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.Shop;

/**
 * 收藏的店铺: 图标, 店名, 简介, 被收藏数.
 */
public class ShopAdapter extends MyBaseAdapter1<Shop> {

    public ShopAdapter(Activity context, List<Shop> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a null convertView inflates a new row; any other view passed in is assumed to carry
        // a ViewHolder tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shop, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Shop shop = data.get(position);
        // The null and size checks let a shop with no icons still be shown. Only the first URL is
        // ever used, even when the list holds several.
        if (shop.getIcon() != null && shop.getIcon().size() > 0) {
            ImageUtils.loadPicNet(shop.getIcon().get(0), holder.shopImage);
        }
        holder.shopName.setText(shop.getName());
        holder.shopIntroduce.setText(shop.getIntroduce());
        // String concatenation turns the count into text; a count of 12 shows as 被收藏：12.
        holder.shopCount.setText("被收藏：" + shop.getCollectCount());
        return view;
    }

    /**
     * Holds the four child views of one row, found once when the row is created.
     */
    static class ViewHolder {
        public final ImageView shopImage;
        public final TextView shopName;
        public final TextView shopIntroduce;
        public final TextView shopCount;

        public ViewHolder(View root) {
            shopImage = (ImageView) root.findViewById(R.id.shop_image);
            shopName = (TextView) root.findViewById(R.id.shop_name);
            shopIntroduce = (TextView) root.findViewById(R.id.shop_introduce);
            shopCount = (TextView) root.findViewById(R.id.shop_count);
        }
    }
}
