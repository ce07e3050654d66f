/*
 * Shows the commodities of one order detail, one row each, with the first picture, the name, the
 * description and the count written as "x" plus the count. Only getView is defined here; the other
 * adapter methods and the context and data fields come from MyBaseAdapter1.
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
import net.solroto.zhaijubao.entity.OrderDetail;

public class OrderDetailAdapter extends MyBaseAdapter1<OrderDetail.CommodityEntity> {
    public OrderDetailAdapter(Context context, List<OrderDetail.CommodityEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView != null){
            viewHolder = (ViewHolder)convertView.getTag();
        }else {
            // Inflated with no parent, so the item layout's root params are not resolved against
            // the list.
            convertView = View.inflate(context, R.layout.item_order_detail,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final OrderDetail.CommodityEntity commodityEntity = data.get(position);
        // A null entry leaves the recycled row's content unchanged.
        if (commodityEntity != null){
            // A null name or description is shown as empty text, so a recycled row drops the old
            // text.
            viewHolder.act_shopstaydetail_shopName.setText(commodityEntity.getCommodityName() != null ? commodityEntity.getCommodityName() :"");
            // Only the first URL is used; with no URL the image view is not touched.
            if (commodityEntity.getImgUrl() != null && commodityEntity.getImgUrl().size() > 0){
                ImageUtils.loadPicNet(commodityEntity.getImgUrl().get(0), viewHolder.act_shopstaydetail_img);
            }
            // A count of 3 shows as "x3".
            viewHolder.act_shopstaydetail_num.setText("x" + commodityEntity.getCount());
            viewHolder.act_shopstaydetail_discount.setText(commodityEntity.getCommodityDescription() != null  ? commodityEntity.getCommodityDescription() : "");
        }
        return convertView;
    }

    static class ViewHolder {
        public final View root;
        public final ImageView act_shopstaydetail_img;
        public final TextView act_shopstaydetail_shopName;
        public final TextView act_shopstaydetail_discount;
        public final TextView act_shopstaydetail_num;

        public ViewHolder(View convertView) {
            act_shopstaydetail_img = (ImageView) convertView.findViewById(R.id.act_shopstaydetail_img);
            act_shopstaydetail_shopName = (TextView) convertView.findViewById(R.id.act_shopstaydetail_shopName);
            act_shopstaydetail_discount = (TextView) convertView.findViewById(R.id.act_shopstaydetail_discount);
            act_shopstaydetail_num = (TextView) convertView.findViewById(R.id.act_shopstaydetail_num);
            root = convertView;
        }
    }
}
