/*
 * Lists the device's pictures in a grid and hands the user's choice back through the shared
 * AndroidImagePicker. init loads every picture path from MediaStore once, newest first; taps
 * update the checked list, which the grid reads to draw ticks; complete turns checked into
 * ImageItems, passes them to the picker and finishes. The picker's select mode, read on each use,
 * decides between one-tap and multi-tick behaviour.
 */
package net.solroto.image;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.BaseActivity;

/**
 * 相册: a grid of the device's pictures. Select mode 0 returns the tapped picture at once; mode 1
 * ticks pictures until the done button. The choice goes into AndroidImagePicker's selected images
 * and the caller gets RESULT_OK; callers read the picker whatever the result code, so the old
 * choice is cleared on opening.
 */
public class ImagesGridActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView mGridView;
    private AndroidImagePicker picker;
    /**
     * Paths of the device's pictures, newest first.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Ticked paths in the order they were ticked.
     */
    private List<String> checked = new ArrayList<>();
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_images_grid);
        findView();
        init();
    }

    @Override
    public void findView() {
        mGridView = (GridView) findViewById(R.id.images_gv);
    }

    @Override
    public void init() {
        setTitleTv(R.string.pic_album);
        picker = AndroidImagePicker.getInstance();
        // complete appends to this same list, so clearing it here keeps only this visit's picks.
        picker.clearSelectedImages();
        // Any mode other than 1 gets the single-pick behaviour, with no done button.
        if (picker.getSelectMode() == 1) {
            setNextTv(getString(R.string.pic_done));
            setNextOnClick(this);
        } else {
            setNextGone();
        }
        // Only the DATA column is asked for, so index 0 below is the file path; a null cursor
        // leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter = new GridAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        if (picker.getSelectMode() == 1) {
            // Toggles: remove returns true when the path was ticked, so a second tap unticks it.
            // Example: tapping A, B, A leaves [B] and the label "(1)".
            if (!checked.remove(path)) {
                checked.add(path);
            }
            setNextTv(getString(R.string.pic_done) + "(" + checked.size() + ")");
            adapter.notifyDataSetChanged();
        } else {
            // Single mode: the tapped picture is the whole choice and the screen closes at once.
            checked.add(path);
            complete();
        }
    }

    /**
     * 完成
     */
    @Override
    public void onClick(View v) {
        complete();
    }

    private void complete() {
        List<ImageItem> items = picker.getSelectedImages();
        // Kept in tick order, so the first ticked picture comes first in the result.
        for (String path : checked) {
            ImageItem item = new ImageItem();
            item.setPath(path);
            items.add(item);
        }
        // Passed even when empty, e.g. done pressed with nothing ticked; the caller still gets
        // RESULT_OK.
        picker.notifyImagePickComplete(items);
        setResult(RESULT_OK);
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the grid so the cell's layout parameters apply, but not
                // attached; the GridView attaches it.
                convertView = LayoutInflater.from(ImagesGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.grid_image_iv);
            View tick = convertView.findViewById(R.id.grid_tick_iv);
            String path = paths.get(position);
            ImageUtils.LoadPicture("file://" + path, image, R.drawable.pic_grid_empty);
            // The tick shows only when several may be chosen.
            tick.setVisibility(picker.getSelectMode() == 1 ? View.VISIBLE : View.GONE);
            // Recycled cells are reset here, so a reused view never keeps another picture's tick.
            tick.setSelected(checked.contains(path));
            return convertView;
        }
    }
}
