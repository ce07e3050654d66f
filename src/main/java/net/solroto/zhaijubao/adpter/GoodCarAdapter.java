/*
 * Binds shopping-cart entries to list rows and keeps three copies of the cart in step: the server,
 * this adapter's list and the cart saved through UserUtils. Each row has a select toggle, minus
 * and plus buttons, and a long-press delete. Clicks on the select, minus and plus buttons go to
 * one shared onClick, which reads the row position from the view's tag. Count edits go through
 * editShoppingCar and deletes through delGood. Each updates the server first and, on success, the
 * local entry, the visible row and the saved cart, then posts UserEvent codes over EventBus for
 * other listeners.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.widget.AlertDialog;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class GoodCarAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Starts as an empty list so a null argument to the constructor still leaves a usable list.
     */
    private List<Goods.ResponseEntity> data = new ArrayList<>();
    /**
     * The list view the adapter is attached to; updateSingleRow uses it to redraw one visible row
     * in place.
     */
    private ListView listview;
    private int postionFlag;

    public GoodCarAdapter(Context context, List<Goods.ResponseEntity> data, ListView goodList, int pos) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        listview = goodList;
        postionFlag = pos;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * adapter.
     */
    public List<Goods.ResponseEntity> goBack() {
        return data;
    }

    public void append(List<Goods.ResponseEntity> list) {
        if (data != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws just the row showing the given entry instead of rebuilding the whole list. Entries
     * are matched by reference (==), not by equality, and the search covers only visible
     * positions. If the entry is off screen nothing happens, and it is bound normally when
     * scrolled into view.
     */
    public void updateSingleRow(ListView listView, Goods.ResponseEntity mode) {
        AppLog.e("updateSingleRow----------->");
        if (listView != null) {
            //得到开始和末尾的item的位置
            int start = listView.getFirstVisiblePosition();
            AppLog.e("getFirstVisiblePosition" + start);
            int j = listView.getLastVisiblePosition();
            for (int i = start; i <= j; i++)
                if (mode == listView.getItemAtPosition(i)) {
                    //找到要更新的位置并更新
                    AppLog.e("i==" + i);
                    // Child views are indexed from the first visible row. For example, with first
                    // visible position 5 and the match at 7, the child index is 2.
                    View view = listView.getChildAt(i - start);
                    // Passing the existing child as convertView makes getView rebind it in place
                    // through its cached holder.
                    getView(i, view, listView);
                    break;
                }
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodcar, parent, false);
            holder.good_lay = (RelativeLayout) convertView.findViewById(R.id.good_lay);
            holder.mGood_chice = (ImageView) convertView.findViewById(R.id.good_chice);
            holder.mGood_image = (ImageView) convertView.findViewById(R.id.good_image);
            holder.mGood_name = (TextView) convertView.findViewById(R.id.good_name);
            holder.mGood_disp = (TextView) convertView.findViewById(R.id.good_disp);
            holder.mGood_money = (TextView) convertView.findViewById(R.id.good_money);
            holder.mGood_del = (ImageView) convertView.findViewById(R.id.good_del);
            holder.mGood_num = (TextView) convertView.findViewById(R.id.good_num);
            holder.mGood_add = (ImageView) convertView.findViewById(R.id.good_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each tag holds the row's current position, because onClick is shared by all rows and
        // reads the position back from the tag.
        holder.mGood_chice.setTag(position);
        holder.mGood_del.setTag(position);
        holder.mGood_add.setTag(position);
        holder.good_lay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("删除").setMessage("确定删除？").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is looked up from data when the dialog is confirmed, using the
                        // position captured at bind time.
                        Goods.ResponseEntity good = data.get(position);
                        delGood(good);
                    }
                });
                builder.create().show();
                return true;
            }
        });
        holder.mGood_chice.setOnClickListener(this);
        holder.mGood_del.setOnClickListener(this);
        holder.mGood_add.setOnClickListener(this);
        Goods.ResponseEntity good = data.get(position);
        // The select icon reflects the entry's chosen flag. onClick flips this flag and then
        // redraws the row through updateSingleRow.
        if (good.isChoce()) {
            holder.mGood_chice.setImageResource(R.drawable.chice_blue);
        } else {
            holder.mGood_chice.setImageResource(R.drawable.chice_no);
        }
        holder.mGood_num.setText((good.getCount() == 0 ? 0 : good.getCount()) + "");
        if (good.getCommodity() != null) {
            CollectGood commodity = good.getCommodity();
            if (commodity.getImgUrl() != null && commodity.getImgUrl().size() > 0) {
                String url = commodity.getImgUrl().get(0);
                ImageUtils.loadPicNet(url, holder.mGood_image);
            }
            if (commodity.getCommodityName() != null) {
                holder.mGood_name.setText(commodity.getCommodityName());
            }
            if (commodity.getDescription() != null) {
                holder.mGood_disp.setText(commodity.getDescription());
            }
            if (commodity.getPrice() != null) {
                holder.mGood_money.setText("￥" + commodity.getPrice());
            }

        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag was set as an Integer in getView; converting it through toString and parseInt
        // recovers the position.
        int position = Integer.parseInt(view.getTag().toString());
        Goods.ResponseEntity good = data.get(position);
        switch (view.getId()) {
            // Flips the entry's chosen flag, redraws its row, then rewrites the chosen flags in
            // the saved cart.
            case R.id.good_chice: {
                if (good.isChoce()) {
                    good.setIsChoce(false);
                } else {
                    good.setIsChoce(true);
                }
                updateSingleRow(listview, data.get(position));
                Goods savedCart = UserUtils.getGoodCar(context);
                List<List<Goods.ResponseEntity>> shops = savedCart.getResponse();
                // When the entry becomes unchosen, the shop-level flag is cleared on the first
                // item of the first shop in the saved cart. This requires that shop and item to
                // exist.
                if (!good.isChoce()) {
                    shops.get(0).get(0).setIsShopChoce(false);
                }
                // Every saved item with the same commodity id gets the new flag, and every other
                // saved item gets the opposite. For example, choosing one good marks it true and
                // marks all other goods false.
                for (int i = 0; i < shops.size(); i++) {
                    List<Goods.ResponseEntity> shopGoods = shops.get(i);
                    for (int j = 0; j < shopGoods.size(); j++) {
                        Goods.ResponseEntity item = shopGoods.get(j);
                        if (item.getCommodityId().equals(good.getCommodityId())) {
                            item.setIsChoce(good.isChoce());
                        } else {
                            item.setIsChoce(!good.isChoce());
                        }
                    }
                }
                // The cart is saved before either event is posted, so listeners handling them read
                // the updated cart.
                UserUtils.saveGoodCar(context, savedCart);
                EventBus.getDefault().post(new UserEvent(9));
                EventBus.getDefault().post(new UserEvent(11));
                break;
            }
            // Only a chosen entry can be decremented, and never below 1. For example, a count of 3
            // requests 2, while a count of 1 just shows a toast.
            case R.id.good_del: {
                if (good.isChoce()) {
                    int num = good.getCount();
                    if (num > 1) {
                        editShoppingCar(good.getShoppingCartId(), num - 1, position, false);
                    } else {
                        ToastUtil.shortShowToast("不能再减了");
                    }
                } else {
                    ToastUtil.shortShowToast("选中才可以编辑哦");
                }
            }
            break;
            // Adding has no upper limit here; the request sends the current count plus one.
            case R.id.good_add:
                if (good.isChoce()) {
                    int num = good.getCount();
                    editShoppingCar(good.getShoppingCartId(), num + 1, position, true);
                } else {
                    ToastUtil.shortShowToast("选中才可以编辑哦");
                }
                break;

            default:
                break;
        }
    }

    /**
     * The new count is sent to the server as a string. Local state changes only in onSuccess, so a
     * failed request leaves the displayed count unchanged and only closes the wait dialog.
     */
    private void editShoppingCar(String id, final int count, final int position, final boolean isAdd) {
        Tools.showWaitDialog(context, "修改中。。。");
        NetUtils.getInstance().editGoodCar(id, count + "", new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                Tools.dismissWaitDialog();
                // The entry is fetched again by position when the response arrives, so this relies
                // on the list not having changed in between.
                final Goods.ResponseEntity good = data.get(position);
                if (isAdd) {
                    good.setCount(count);
                } else {
                    good.setCount(count);
                }
                updateSingleRow(listview, data.get(position));
                EventBus.getDefault().post(new UserEvent(9));
                // Copies the new count into every saved item with the same shopping-cart id, then
                // saves the cart and posts code 11.
                Goods savedCart = UserUtils.getGoodCar(context);
                List<List<Goods.ResponseEntity>> shops = savedCart.getResponse();
                for (int i = 0; i < shops.size(); i++) {
                    List<Goods.ResponseEntity> shopGoods = shops.get(i);
                    for (int j = 0; j < shopGoods.size(); j++) {
                        Goods.ResponseEntity item = shopGoods.get(j);
                        if (item.getShoppingCartId().equals(good.getShoppingCartId())) {
                            item.setCount(count);
                        }
                    }
                }
                UserUtils.saveGoodCar(context, savedCart);
                EventBus.getDefault().post(new UserEvent(11));
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String message) {
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    /**
     * Sends the delete by shopping-cart id. On success it posts code 10 before the saved cart is
     * rewritten, and code 11 after it is saved. This method does not remove the entry from the
     * adapter's own list.
     */
    private void delGood(final Goods.ResponseEntity good) {
        Tools.showWaitDialog(context, "删除中。。。");
        NetUtils.getInstance().delGoodCar(good.getShoppingCartId(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("删除成功");
                EventBus.getDefault().post(new UserEvent(10));
                // For each saved item whose cart id matches, remove is called on that shop's list
                // with the adapter's entry object.
                Goods savedCart = UserUtils.getGoodCar(context);
                List<List<Goods.ResponseEntity>> shops = savedCart.getResponse();
                for (int i = 0; i < shops.size(); i++) {
                    List<Goods.ResponseEntity> shopGoods = shops.get(i);
                    for (int j = 0; j < shopGoods.size(); j++) {
                        Goods.ResponseEntity item = shopGoods.get(j);
                        if (item.getShoppingCartId().equals(good.getShoppingCartId())) {
                            shopGoods.remove(good);
                        }
                    }
                }
                UserUtils.saveGoodCar(context, savedCart);
                EventBus.getDefault().post(new UserEvent(11));
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    class ViewHolder {
        private RelativeLayout good_lay;
        private ImageView mGood_chice;
        private ImageView mGood_image;
        private TextView mGood_name;
        private TextView mGood_disp;
        private TextView mGood_money;
        private ImageView mGood_del;
        private TextView mGood_num;
        private ImageView mGood_add;

    }
}
