/*
 * Shows a seller's goods as swipeable list rows and handles per-row edit, delete and open-details
 * actions. getView binds each GoodCar to a recycled row. It wires the row's buttons to start the
 * modify screen, start the details screen, or confirm and then call deleteGood. deleteGood asks
 * the server to delete the good and, only on success, removes it from the shared list and
 * refreshes the list. The shop and user ids given at construction are passed on to the modify
 * screen unchanged.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertDialog;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.GoodModifyActivity;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.entity.GoodCar;

import org.haitao.common.utils.PixelUtil;

public class GoodAdapter extends BaseAdapter {
    private Context context;
    private List<GoodCar> data;
    private String shopid;
    private String userid;

    /**
     * A null list is replaced by an empty one so getCount and getView never see null. A non-null
     * list is kept by reference, so the caller and this adapter share the same list.
     */
    public GoodAdapter(Context context, List<GoodCar> data, String shopid, String userid) {
        this.context = context;
        this.shopid = shopid;
        this.userid = userid;
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }

    }

    /**
     * The incoming list must not be null, because addAll is called on it directly; the refresh
     * runs even when nothing was added.
     */
    public void append(List<GoodCar> list) {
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
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in a ViewHolder stored as the tag. A recycled
        // row reuses the cached holder, so findViewById runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good, parent, false);
            holder.mGood_image = (ImageView) convertView.findViewById(R.id.good_image);
            holder.mGood_name = (TextView) convertView.findViewById(R.id.good_name);
            holder.mGood_price = (TextView) convertView.findViewById(R.id.good_time);
            holder.mHsv = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            holder.mLl_content = (RelativeLayout) convertView.findViewById(R.id.ll_content);
            holder.mLl_action = (LinearLayout) convertView.findViewById(R.id.ll_action);
            holder.mModify_btn = (Button) convertView.findViewById(R.id.modify_btn);
            holder.mDelete_btn = (Button) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodCar goodCar = data.get(position);
        // Making the content exactly as wide as the screen pushes the action area holding the
        // modify and delete buttons off to the right inside the horizontal scroll view. It stays
        // hidden until the row is swiped.
        ViewGroup.LayoutParams lp = holder.mLl_content.getLayoutParams();
        lp.width = PixelUtil.getScreenWidth(context);
        holder.mDelete_btn.setTag(position);
        // Listeners are replaced on every bind and capture this call's goodCar, so a recycled row
        // always acts on the item it currently shows. Delete first asks for confirmation and only
        // the positive button calls deleteGood.
        holder.mDelete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder =  new AlertDialog.Builder(context).setTitle("删除").setMessage("确定删除吗？").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGood(goodCar);
                    }
                });
                builder.create().show();
            }
        });

        // The modify screen receives the whole good plus the user id and shop id given to the
        // constructor.
        holder.mModify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent modify_intent = new Intent(context, GoodModifyActivity.class);
                modify_intent.putExtra(GoodModifyActivity.GOODINFO, goodCar);
                modify_intent.putExtra(GoodModifyActivity.USERID,userid);
                modify_intent.putExtra("shopId",shopid);
                context.startActivity(modify_intent);
            }
        });
        // A recycled row may still be scrolled open from its previous item. Resetting it to 0
        // makes every newly bound row appear closed.
        if (holder.mHsv.getScrollX() != 0) {
            holder.mHsv.scrollTo(0,0);
        }
        // Only the first image URL is shown, and only when the list exists and is non-empty.
        if (goodCar.getImgUrl() != null && goodCar.getImgUrl().size() > 0) {
            String url = goodCar.getImgUrl().get(0);
            ImageUtils.loadPicNet(url, holder.mGood_image);
        }
        if (goodCar.getCommodityName() != null) {
            holder.mGood_name.setText(goodCar.getCommodityName());
        }
        if (goodCar.getPrice() != null) {
            holder.mGood_price.setText("￥" + goodCar.getPrice());
        }
        // Tapping the content area opens details by commodity id alone, not the whole object.
        holder.mLl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent details = new Intent(context, GoodsDetailsActivity.class);
                details.putExtra(GoodsDetailsActivity.COMMODITY_ID, goodCar.getCommodityId());
                context.startActivity(details);
            }
        });

        return convertView;
    }

    /**
     * A wait dialog is shown before the request and dismissed in both callbacks.
     */
    private void deleteGood(final GoodCar goodCar) {
        Tools.showDialog(context);
        NetUtils.getInstance().delMygood(goodCar.getCommodityId(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // The local list is changed only after the server reports success. On failure the
                // row stays and nothing else happens.
                data.remove(goodCar);
                notifyDataSetChanged();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, null);

    }

    class ViewHolder {
        private ImageView mGood_image;
        private TextView mGood_name;
        private TextView mGood_price;
        private HorizontalScrollView mHsv;
        private RelativeLayout mLl_content;
        private LinearLayout mLl_action;
        private Button mModify_btn;
        private Button mDelete_btn;


    }
}
