/*
 * Binds home-page commodity entries to item_home rows that show the first picture, the name and
 * the price with a currency sign. Rows are reused through a ViewHolder kept as the view's tag, and
 * the data list comes from MyBaseAdapter1.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.HomeInfo;

public class HomeAdapter  extends MyBaseAdapter1<HomeInfo.CommoditiesEntity> {
    public HomeAdapter(Context context, List<HomeInfo.CommoditiesEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if(view == null){
            // The row is inflated with the context from Tools.getContext() and no parent view.
            view = View.inflate(Tools.getContext(), R.layout.item_home, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        HomeInfo.CommoditiesEntity commodity = data.get(position);
        // Only the first image URL is shown. A null or empty list shows the empty picture, so a
        // recycled row drops the previous one.
        if(commodity.getImgUrl() != null && commodity.getImgUrl().size() > 0){
            Log.i("goodCar.getImgUrl()" , commodity.getImgUrl().get(0));
            ImageUtils.loadPicNet(commodity.getImgUrl().get(0), holder.goodimage);

        }else{
            ImageUtils.loadPicNet(null, holder.goodimage);
        }
        // A null name leaves the text that a reused row already had.
        if(commodity.getCommodityName() != null){
            holder.goodname.setText(commodity.getCommodityName());
        }

        // The price is added exactly as getCommodityPrice returns it, so a value of 12.5 is shown
        // as ￥12.5.
        holder.goodprice.setText("￥" + commodity.getCommodityPrice());


        return view;
    }

    static class ViewHolder { public final ImageView goodimage;
        public final TextView goodname;
        public final TextView goodprice;
        public final View root;

        public ViewHolder(View root) {
            goodimage = (ImageView) root.findViewById(R.id.good_image);
            goodname = (TextView) root.findViewById(R.id.good_name);
            // The price is written into the view whose id is good_time.
            goodprice = (TextView) root.findViewById(R.id.good_time);
            this.root = root;
        }
    }
}
