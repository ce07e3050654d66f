/*
 * Builds picture cells for a grid directly as ImageViews, with no inflated layout, and loads each
 * from its URL through ImageUtils. A recycled view already carries its layout params and scale
 * type, so only new cells set them. Every call to getView loads the picture again.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.solroto.utils.ImageUtils;

/**
 * Picture grid cells, one per image URL; a null list shows no cells. Clicks are left to the grid's
 * own listener.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> urls;

    public GridViewAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid asks for no cells instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Square-ish cells of 90dp height.
            int height = (int) (90 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // CENTER_CROP fills the whole cell and cuts off the overflow instead of leaving empty
            // bands.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageUtils.loadPicNet(urls.get(position), imageView);
        return imageView;
    }
}
