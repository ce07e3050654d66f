/*
 * Generic base for list adapters. It keeps the caller's list by reference and lets subclasses read
 * it as data in getView. append and clear change that list and then call notifyDataSetChanged so
 * the attached view redraws; the caller's own list sees the same changes.
 */
package net.solroto.zhaijubao.adpter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over data; subclasses bind rows in getView. A null list starts empty.
 */
public abstract class MyBaseAdapter1<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public MyBaseAdapter1(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void append(List<T> list) {
        // addAll throws if list is null. An empty list still triggers a redraw.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}
