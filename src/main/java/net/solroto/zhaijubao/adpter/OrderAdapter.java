/*
 * Binds a list of OrderList entries to order rows. Each row shows the order number, the total
 * price, a status label, a nested list of commodities and two buttons. The int type given at
 * construction sets the status label and button texts for every row alike, and it travels with
 * each click. The adapter does not act on button taps itself: each tap goes through a
 * MyClickListener to the one OnOrderItemViewClickListener set by the caller. append adds entries
 * and refreshes the list; clear empties it without a refresh.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.widget.MyListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.OrderList;

public class OrderAdapter extends BaseAdapter {
    /**
     * Fixed for the adapter's life. getView changes the labels only for 1, 2, 7 and 8; any other
     * value leaves the texts the layout was inflated with.
     */
    private int type ;
    /**
     * buttonType values handed to the listener: LEFT for the cancle button, RIGHT for the doit
     * button.
     */
    private final int LEFT = 0;
    private final int RIGHT = 1;
    /**
     * Starts empty so a null constructor argument still gives getCount 0; a given list is kept by
     * reference, so append and clear change the caller's list too.
     */
    private List<OrderList> data = new ArrayList<>();
    private Context context;

    public OrderAdapter(Context context, List<OrderList> data,int type) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        this.type = type;
    }

    /**
     * New entries go to the end, so positions of rows already shown stay the same.
     */
    public void append(List<OrderList> orderLists){
        if (data!=null){
            data.addAll(orderLists);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the list shows the empty state only at the next refresh,
     * such as an append.
     */
    public void clear(){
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
        // The row position doubles as the id, so ids are not stable across append or clear.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the view. The holder is kept as the tag, so recycled rows skip
        // findViewById.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: type 2 hides the left button and shows "删除订单" on the right with the label
        // "已收货".
        switch (type){
            case 1:
                viewHolder.mCancle.setText("删除订单");
                viewHolder.mDoit.setText("确认收货");
                viewHolder.mOrder_type.setText("待收货");
                break;
            case 2:
                viewHolder.mCancle.setVisibility(View.GONE);
                viewHolder.mDoit.setText("删除订单");
                viewHolder.mOrder_type.setText("已收货");
                break;
            case 7:
                viewHolder.mCancle.setVisibility(View.GONE);
                viewHolder.mDoit.setText("立即发货");
                viewHolder.mOrder_type.setText("待发货");
                break;
            case 8:
                viewHolder.mCancle.setVisibility(View.GONE);
                viewHolder.mDoit.setText("删除订单");
                viewHolder.mOrder_type.setText("已发货");
                break;
        }
        // Turning the nested commodity list unclickable, unpressed and disabled keeps it from
        // reacting to taps inside the order row.
        viewHolder.mCommoditymlv.setClickable(false);
        viewHolder.mCommoditymlv.setPressed(false);
        viewHolder.mCommoditymlv.setEnabled(false);
        Log.i("POSOTION++", position + "");
        OrderList orderList =  data.get(position);
        // A null entry leaves the recycled row's texts and listeners as they were.
        if (orderList != null){
            // getOrderInfo is used without a null check. A total of 12.5 shows as "￥12.5".
            viewHolder.mFrag_all_TvMoney.setText("￥"+orderList.getOrderInfo().getOrderTotalPrice());
            viewHolder.mOrder_num.setText("订单号:\t"+orderList.getOrderInfo().getId());

            // A new CommodityAdapter is built on every bind; a missing commodity list is passed on
            // as null.
            if (orderList.getCommodity() != null){
                List<OrderList.CommodityEntity> commodity = orderList.getCommodity();
                viewHolder.mCommoditymlv.setAdapter(new CommodityAdapter(this.context,commodity));
            }else{
                viewHolder.mCommoditymlv.setAdapter(new CommodityAdapter(this.context,null));
            }

            // Both buttons get their own listener with the same position, type and order id, and
            // onClick tells them apart by view id. Replacing the listeners on each bind makes
            // recycled buttons report the current row.
            viewHolder.mCancle.setOnClickListener(new MyClickListener(position,type,orderList.getOrderInfo().getId()));
            viewHolder.mDoit.setOnClickListener(new MyClickListener(position,type,orderList.getOrderInfo().getId()));
        }

        return convertView;
    }

    public class ViewHolder{
        public final View root;
        public TextView mOrder_num;
        public TextView mOrder_type;
        public MyListView mCommoditymlv;
        public TextView mFrag_all_TvMoney;
        public Button mCancle;
        public Button mDoit;

        public ViewHolder(View convertView) {
            mOrder_num = (TextView) convertView.findViewById(R.id.order_num);
            mOrder_type = (TextView) convertView.findViewById(R.id.order_type);
            mCommoditymlv = (MyListView) convertView.findViewById(R.id.commodity_mlv);
            mFrag_all_TvMoney = (TextView) convertView.findViewById(R.id.frag_all_TvMoney);
            mCancle = (Button) convertView.findViewById(R.id.cancle);
            mDoit = (Button) convertView.findViewById(R.id.doit);
            root = convertView;
        }
    }

    /**
     * Captures position, type and order id at bind time, but passes the adapter's live list, so
     * the receiver sees any later changes to it.
     */
    class MyClickListener implements View.OnClickListener{
        private int position;
        private int type;
        private String orderId;

        public MyClickListener(int position,int type,String orderId){
            this.position = position;
            this.orderId = orderId;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            Log.i("++++++++","__________");
            switch (view.getId()){
                case R.id.cancle://左边的删除按钮 用于取消订单等
                    Log.i("++++++++","OOOO");
                    if (onOrderItemViewClickListener != null){
                        onOrderItemViewClickListener.onOrderItemViewClick(view,LEFT,type,position,orderId,data);
                    }
                    break;
                case R.id.doit://右边的立即处理按钮  用于立即发货
                    if (onOrderItemViewClickListener != null){
                        onOrderItemViewClickListener.onOrderItemViewClick(view,RIGHT,type,position,orderId,data);
                    }
                    break;
            }
        }
    }

    /**
     * While no listener is set, taps only write log lines.
     */
    OnOrderItemViewClickListener onOrderItemViewClickListener;
    public void setOnOrderItemViewClickListener(OnOrderItemViewClickListener listener){
        this.onOrderItemViewClickListener = listener;
    }
    /**
     * buttonType is LEFT (0) or RIGHT (1); itemType is the adapter's type; data is the adapter's
     * own list, not a copy.
     */
    public interface OnOrderItemViewClickListener{
        void onOrderItemViewClick(View view,int buttonType,int itemType,int position,String orderId,List<OrderList> data);
    }
}
