/*
 * Shows a product's detail pictures in a ListView, one full-width row per URL taken from the
 * fragment arguments.
 */
package net.solroto.zhaijubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;

/**
 * 关于商品的图片详情: 图片一张一行.
 */
public class PictureDetailFragment extends Fragment {

    private static final String IMGURLS = "imgurls";
    /**
     * Starts empty so the adapter reports zero rows when the arguments hold no list.
     */
    private ArrayList<String> imgUrls = new ArrayList<String>();

    /**
     * 图片地址放在 arguments 里, 重建后仍在; null 表示没有图片.
     */
    public static PictureDetailFragment getInstance(ArrayList<String> imgUrls) {
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMGURLS, imgUrls);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment attaches the returned view itself.
        View view = View.inflate(Tools.getContext(), R.layout.fragment_picture_detail, null);
        if (getArguments() != null && getArguments().getStringArrayList(IMGURLS) != null) {
            imgUrls = getArguments().getStringArrayList(IMGURLS);
        }
        ListView listView = (ListView) view.findViewById(R.id.picture_lv);
        listView.setAdapter(new PictureAdapter());
        return view;
    }

    class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return imgUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the list has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows were all made below as ImageViews, so the cast holds. A null view
            // means a new row is needed.
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                // A list child needs AbsListView.LayoutParams: full width with wrap-content
                // height. adjustViewBounds lets the height follow the picture's aspect ratio.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setAdjustViewBounds(true);
            }
            // Loaded on every bind, so a recycled row gets the URL of its new position.
            ImageUtils.loadPicNet(imgUrls.get(position), imageView);
            return imageView;
        }
    }
}
