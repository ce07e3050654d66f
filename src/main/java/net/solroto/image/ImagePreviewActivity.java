/*
 * Full-screen picture pager: onCreate takes the image list and start position from the intent, the
 * adapter builds one ImageView per page on demand, and a page listener keeps a "current/total"
 * label in step. Remote and local paths load through different ImageUtils calls.
 */
package net.solroto.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;

/**
 * 图片预览: pages through the ArrayList<ImageItem> under IMAGEURL, opening at "key_pic_selected".
 * Paths are URLs (DetailsActivity, ActivityDetailActivity) or local files.
 */
public class ImagePreviewActivity extends Activity {

    public static final String IMAGEURL = "image_url";
    private static final String KEY_PIC_SELECTED = "key_pic_selected";

    private ArrayList<ImageItem> images;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_preview);
        // Must be present; getCount and the label read images without a null check.
        images = getIntent().getParcelableArrayListExtra(IMAGEURL);
        indexTv = (TextView) findViewById(R.id.preview_index_tv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_vp);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(KEY_PIC_SELECTED, 0);
        viewPager.setCurrentItem(position);
        // Set by hand because no page-selected event fires when the start page is already current,
        // as for position 0.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shown one-based: position 2 of five pictures reads "3/5".
        indexTv.setText((position + 1) + "/" + images.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = images.get(position).getPath();
            if (path.startsWith("http")) {
                ImageUtils.loadPicNet(path, imageView);
            } else {
                ImageUtils.LoadPicture("file://" + path, imageView, R.drawable.pic_grid_empty);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this for pages outside the range it keeps; removing the view lets it
            // be freed.
            container.removeView((View) object);
        }
    }
}
