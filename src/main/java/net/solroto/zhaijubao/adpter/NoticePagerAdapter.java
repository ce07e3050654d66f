/*
 * Creates one ImageView for a carousel page when the pager asks for it and removes it when the
 * pager drops the page. No views are kept between calls. The returned view is itself the page key,
 * and isViewFromObject compares the two by identity.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import net.solroto.utils.ImageUtils;

/**
 * Carousel pages of RunViewPager: one picture per URL.
 */
public class NoticePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;

    public NoticePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no pages.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each instantiation starts a new load, so a page that comes back into range loads its
        // picture again.
        ImageUtils.loadPicNet(urls.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
