/*
 * Shows a shopping cart as one row per shop. Each row holds the shop name, a shop-wide choice icon
 * and a nested ListView of that shop's goods, bound by GoodCarAdapter. The adapter is itself the
 * click listener for every row. A tap on the shop header opens OtherShopActivity. A tap on the
 * choice icon toggles all of that shop's goods, redraws only that row, posts UserEvent(9) on
 * EventBus and writes the new flags into the cart saved through UserUtils. getSelect reloads the
 * list from that saved cart and returns the shops that have any chosen good.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.OtherShopActivity;
import net.solroto.zhaijubao.entity.Goods;

import org.haitao.common.utils.AppLog;

public class ShopptingCartAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * One inner list per shop. Its first item supplies the shop name and shop id used by getView
     * and onClick.
     */
    private List<List<Goods.ResponseEntity>> data = new ArrayList<>();
    private Context context;
    /**
     * The outer list; onClick passes it to updateSingleRow to redraw a single row.
     */
    private XListView listview;

    public ShopptingCartAdapter(Context context, List<List<Goods.ResponseEntity>> data, XListView mXlistView) {
        this.context = context;
        if (data != null) {
            this.data = data;
        }
        this.listview = mXlistView;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller show in the adapter.
     */
    public List<List<Goods.ResponseEntity>> goBack() {
        return data;
    }

    public void append(List<List<Goods.ResponseEntity>> shoplist) {
        if (data != null) {
            data.addAll(shoplist);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the adapter's data with the cart read from UserUtils before collecting. A shop's
     * list is added once when any item in it is chosen.
     */
    public List<List<Goods.ResponseEntity>> getSelect() {
        List<List<Goods.ResponseEntity>> seldata = new ArrayList<>();
        Goods goods = UserUtils.getGoodCar(context);
        // From here the adapter shows the saved cart's lists, without a notify. getGoodCar and its
        // response must not be null. Example: shops A [chosen, not chosen] and B [not chosen] give
        // [A].
        data = goods.getResponse();
        for (List<Goods.ResponseEntity> shopGoods : data) {
            for (int i = 0; i < shopGoods.size(); i++) {
                Goods.ResponseEntity good = shopGoods.get(i);
                // The break after the first chosen good adds each shop at most once.
                if (good.isChoce() == true) {
                    seldata.add(shopGoods);
                    break;
                }
            }
        }
        return seldata;
    }

    /**
     * Redraws only the visible row whose item is the same list object (compared by reference) by
     * rebinding its existing child view. If no visible row holds mode, nothing happens.
     */
    public void updateSingleRow(ListView listView, List<Goods.ResponseEntity> mode) {
        AppLog.e("updateSingleRow----------->");
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            AppLog.e("getFirstVisiblePosition" + start + "");
            for (int i = start, j = listView.getLastVisiblePosition(); i <= j; i++)
                if (mode == listView.getItemAtPosition(i)) {
                    AppLog.e("i==" + i + "");
                    View view = listView.getChildAt(i - start);
                    // Example: first visible position 3 and a match at 5 rebind child 2 as adapter
                    // position 4.
                    getView(i - 1, view, listView);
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcart, parent, false);
            viewHolder.shoplay = (RelativeLayout) convertView.findViewById(R.id.shop_lay);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.shopChice = (ImageView) convertView.findViewById(R.id.shop_chice);
            viewHolder.good_list = (ListView) convertView.findViewById(R.id.good_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is stored in the tags and parsed back in onClick. Tags are reset on every
        // bind, so recycled views report the row they now show.
        viewHolder.shopChice.setTag(position);
        viewHolder.shoplay.setTag(position);
        viewHolder.shopChice.setOnClickListener(this);
        viewHolder.shoplay.setOnClickListener(this);
        /** 店名 **/
        List<Goods.ResponseEntity> goods = data.get(position);
        // An empty or null shop list leaves the recycled row's name, icon and nested list as they
        // were.
        if (goods != null && goods.size() > 0) {
            Goods.ResponseEntity good = goods.get(0);
            if (good.getShopName() != null) {
                viewHolder.shopName.setText(good.getShopName());
            }
            // The icon is blue only when every good is chosen: 2 chosen out of 3 shows chice_no.
            int chosenCount = 0;
            for (int i = 0; i < goods.size(); i++) {
                Goods.ResponseEntity item = goods.get(i);
                if (item.isChoce()) {
                    chosenCount++;
                }
            }
            if (chosenCount == goods.size()) {
                viewHolder.shopChice.setImageResource(R.drawable.chice_blue);
            } else {
                viewHolder.shopChice.setImageResource(R.drawable.chice_no);
            }

            // A new GoodCarAdapter is built on every bind, given the nested list and this row's
            // position.
            GoodCarAdapter adapter = new GoodCarAdapter(context, goods, viewHolder.good_list, position);
            viewHolder.good_list.setAdapter(adapter);
            // Sizes the nested list to all its children, so every good shows inside the outer row
            // without its own scrolling.
            Tools.setListViewHeightBasedOnChildren(viewHolder.good_list);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag set in getView is read back as the row position.
        final int position = Integer.parseInt(view.getTag().toString());
        List<Goods.ResponseEntity> goods = data.get(position);
        switch (view.getId()) {
            case R.id.shop_lay:
                // The shop list must hold at least one good; its first item supplies the shop id.
                Goods.ResponseEntity good = goods.get(0);
                Intent intent = new Intent(context, OtherShopActivity.class);
                // The shop id extra is added only when present.
                if (good.getShopId() != null) {
                    intent.putExtra(OtherShopActivity.SHOPID, good.getShopId());
                }
                context.startActivity(intent);
                break;
            case R.id.shop_chice:
                // As the shop icon shows: all chosen clears every item, otherwise every item is
                // chosen; both flags end up equal for every item.
                boolean all = true;
                for (Goods.ResponseEntity g : goods) all &= g.isChoce();
                for (int i = 0; i < goods.size(); i++) {
                    Goods.ResponseEntity item = goods.get(i);
                    if (all) {
                        item.setIsShopChoce(false);
                        item.setIsChoce(false);
                    } else {
                        item.setIsShopChoce(true);
                        item.setIsChoce(true);
                    }
                }
                // Redraws this row with the new flags, then posts event 9 so other listeners can
                // react.
                updateSingleRow(listview, data.get(position));
                EventBus.getDefault().post(new UserEvent(9));

                /** 修改本地存储的购物车 **/
                Goods.ResponseEntity first = goods.get(0);
                // The saved cart is read fresh and written back, matched by shop id, so the saved
                // copy gets the same flags as the rows on screen.
                Goods savedCart = UserUtils.getGoodCar(context);
                List<List<Goods.ResponseEntity>> shops = savedCart.getResponse();
                for (int j = 0; j < shops.size(); j++) {
                    List<Goods.ResponseEntity> shopGoods = shops.get(j);
                    for (int k = 0; k < shopGoods.size(); k++) {
                        Goods.ResponseEntity item = shopGoods.get(k);
                        // Only the goods of this shop take its new choice.
                        if (TextUtils.equals(item.getShopId(), first.getShopId())) {
                            item.setIsShopChoce(first.isChoce());
                            item.setIsChoce(first.isChoce());
                        }
                    }
                }
                UserUtils.saveGoodCar(context, savedCart);
                break;
        }
    }

    /**
     * Fields are filled in getView on inflation and reused for recycled rows.
     */
    class ViewHolder {
        private RelativeLayout shoplay;
        private TextView shopName;
        private ImageView shopChice;
        private ListView good_list;
    }
}
