/*
 * Base for list adapters over strings. A null list is replaced by an empty ArrayList, so getCount
 * reports 0 instead of failing. Row ids are the positions, and items are read straight from the
 * list, which is held by reference and stays shared with the caller.
 */
package net.solroto.zhaijubao.adpter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of strings; subclasses bind rows in getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context context;
    protected List<String> data;

    public MyBaseAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<String>() : data;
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
}
