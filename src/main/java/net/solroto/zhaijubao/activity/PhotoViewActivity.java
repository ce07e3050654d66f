/*
 * Shows one image full screen from the url in the IMAGE_URL extra, and a tap on the photo closes
 * it. When the IMAGE_DEL extra is true, a delete view is shown. Clicking it returns RESULT_OK with
 * the same url to the caller.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.StatusBarCompat;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends Activity implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * The same key is used for the incoming extra and for the url in the result intent.
     */
    public static final String IMAGE_URL = "imageUrl";
    public static final String IMAGE_DEL = "delete";
    PhotoView photoView;
    String imageUrl;
    private View del_img;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image);
        StatusBarCompat.compat(this, getResources().getColor(R.color.head_color));
        imageUrl = getIntent().getStringExtra(IMAGE_URL);
        photoView = (PhotoView) findViewById(R.id.photoView);
        photoView.setOnPhotoTapListener(this);
        ImageUtils.LoadPicture(imageUrl,photoView);
        del_img = findViewById(R.id.del_img);
        // With the flag false or absent, the method returns here, so del_img keeps its layout
        // visibility and gets no click listener.
        if (getIntent().getBooleanExtra(IMAGE_DEL, false)) {
            del_img.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // Hand the shown image's url back to the caller so it can delete it
        del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(IMAGE_URL, imageUrl);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }
}
