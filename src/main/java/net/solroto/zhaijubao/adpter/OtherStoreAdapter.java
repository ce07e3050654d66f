/*
 * Lists GoodCar items in the home item layout, with the first picture, the name and the price.
 * Tapping a row's content area opens GoodsDetailsActivity for that item's commodity id. The view
 * is inflated through Tools.getContext(), while the activity is started with the context given to
 * the constructor.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.adpter.base.MyBaseAdapter1;
import net.solroto.zhaijubao.entity.GoodCar;

public class OtherStoreAdapter extends MyBaseAdapter1<GoodCar> {
    public OtherStoreAdapter(Context context, List<GoodCar> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated through Tools.getContext() rather than the adapter's context, and with no
            // parent.
            convertView = View.inflate(Tools.getContext(), R.layout.item_home,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Entries must not be null: getImgUrl is called on them without a check.
        final GoodCar goodCar = data.get(position);
        // Null or empty fields show the empty picture or text, so a recycled row keeps nothing of
        // the previous item.
        if (goodCar.getImgUrl() != null && goodCar.getImgUrl().size()>0) {
            ImageUtils.loadPicNet(goodCar.getImgUrl().get(0), viewHolder.goodimage);
        } else {
            ImageUtils.loadPicNet(null, viewHolder.goodimage);
        }
        if (goodCar.getCommodityName() != null) {
            viewHolder.goodname.setText(goodCar.getCommodityName());
        } else {
            viewHolder.goodname.setText("");
        }
        if (goodCar.getPrice() != null){
            // A price of 9.9 shows as "￥9.9".
            viewHolder.goodprice.setText("￥" + goodCar.getPrice());
        } else {
            viewHolder.goodprice.setText("");
        }
        // A new listener is set on every bind and captures the final goodCar, so a recycled row
        // opens the item it now shows.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor's context starts the activity; a context that is not an Activity
                // would need FLAG_ACTIVITY_NEW_TASK.
                Intent intent=new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra(GoodsDetailsActivity.COMMODITY_ID, goodCar.getCommodityId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public final View root;
        public final TextView goodprice;
        public final TextView goodname;
        public final ImageView goodimage;
        /**
         * Private and non-final, but getView can still read it because ViewHolder is nested in the
         * adapter.
         */
        private RelativeLayout ll_content;

        public ViewHolder(View convertView) {
            goodimage = (ImageView) convertView.findViewById(R.id.good_image);
            goodname = (TextView) convertView.findViewById(R.id.good_name);
            // The price is shown in the good_time view.
            goodprice = (TextView) convertView.findViewById(R.id.good_time);
            ll_content = (RelativeLayout) convertView.findViewById(R.id.ll_content);
            root = convertView;
        }
    }
}
