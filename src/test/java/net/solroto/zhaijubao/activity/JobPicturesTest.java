package net.solroto.zhaijubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListView;

import backend.CommunityRoutes;
import backend.Db;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.solroto.image.ImagePreviewActivity;
import net.solroto.image.ImagesGridActivity;
import net.solroto.zhaijubao.AppTest;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.CameraUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J31: pictures picked in the album and taken with the camera, one viewed and deleted, the rest compressed, uploaded, previewed. */
public class JobPicturesTest extends AppTest {

    private static void picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A picture in the device's gallery: a MediaStore row, then the file at the path it names. */
    private static void gallery(String name) throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try (Cursor c = cr.query(cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            picture(new File(c.getString(0)));
        }
    }

    /** Taps a row of the picture chooser (相机 / 相册) and returns what it started. */
    private static IntentForResult choose(LaunchActivity launch, String label) {
        itemClick(launch.findViewById(R.id.gridview), launch.<AdapterView<?>>findViewById(R.id.gridview).getCount() - 1);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        return shadowOf(launch).getNextStartedActivityForResult();
    }

    @Test
    public void j31PickViewDeleteUpload() throws Exception {
        login("13900000031");
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            gallery(name);
        }
        MainActivityF main = start(MainActivityF.class);
        ActivityActivity acts = CommunityJobsTest.tile(main, R.id.communtiy_activity, ActivityActivity.class);
        click(acts, R.id.next_tv);
        LaunchActivity launch = next(acts, LaunchActivity.class);
        type(launch, R.id.title_et, "摄影展");
        type(launch, R.id.adress_tv, "会所");
        type(launch, R.id.count_tv, "邻居的照片");
        CommunityJobsTest.pickTime(launch, R.id.start_time, 0);
        CommunityJobsTest.pickTime(launch, R.id.end_time, 1);

        IntentForResult pick = choose(launch, "相册");
        ImagesGridActivity grid = start(ImagesGridActivity.class, pick.intent);
        itemClick(grid.findViewById(R.id.images_gv), 0);
        itemClick(grid.findViewById(R.id.images_gv), 2);
        assertEquals("完成(2)", text(grid.getWindow().getDecorView(), R.id.next_tv));
        click(grid, R.id.next_tv);
        assertTrue(grid.isFinishing());
        shadowOf(launch).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        AdapterView<?> pics = launch.findViewById(R.id.gridview);
        assertEquals(3, pics.getCount());

        IntentForResult camera = choose(launch, "相机");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        picture(new File(CameraUtils.photoPath));
        shadowOf(launch).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(4, pics.getCount());
        itemClick(pics, 2);
        IntentForResult view = shadowOf(launch).getNextStartedActivityForResult();
        PhotoViewActivity photo = start(PhotoViewActivity.class, view.intent);
        click(photo, R.id.del_img);
        shadowOf(launch).receiveResult(view.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertEquals(3, pics.getCount());

        // A first 发起 whose create request fails after the uploads keeps the pictures for the next.
        int stored = Db.files.size();
        click(launch, R.id.next_tv);
        uploadedThenOffline(stored + 2, "发起失败");
        assertEquals(3, pics.getCount());
        click(launch, R.id.next_tv);
        idleUntil(launch::isFinishing);
        List<String> urls = CommunityRoutes.activities.get(0).getJSONArray("imgUrl").toJavaList(String.class);
        assertEquals(2, urls.size());
        for (String u : urls) {
            // Compressed (a JPEG of at most 600x800) and in the object store under the URL's name.
            assertTrue(u, u.startsWith(Db.baseUrl() + "/files/") && u.endsWith(".jpg"));
            assertTrue(Db.files.containsKey(u.substring(u.lastIndexOf('/') + 1)));
        }

        // The pictures of the new activity, previewed from its detail.
        ListView lv = acts.findViewById(R.id.xlistView);
        idleUntil(() -> lv.getCount() > 3);
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.main).performClick();
        ActivityDetailActivity detail = next(acts, ActivityDetailActivity.class);
        // The grid is in the list's header, attached once the list has laid it out.
        idleUntil(() -> detail.findViewById(R.id.activity_gv) != null
                && detail.<AdapterView<?>>findViewById(R.id.activity_gv).getCount() == 2);
        itemClick(detail.findViewById(R.id.activity_gv), 1);
        ImagePreviewActivity preview = next(detail, ImagePreviewActivity.class);
        assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.preview_index_tv));
    }

    @Test
    public void j32NinePicturesAtMostAndKeptForAnotherTry() throws Exception {
        login("13900000032");
        MainActivityF main = start(MainActivityF.class);
        ActivityActivity acts = CommunityJobsTest.tile(main, R.id.communtiy_activity, ActivityActivity.class);
        click(acts, R.id.next_tv);
        overfill(next(acts, LaunchActivity.class));

        click(main, R.id.communtiy_information);
        InformationActivity news = next(main, InformationActivity.class);
        click(news, R.id.next_tv);
        PublistActivity p = next(news, PublistActivity.class);
        type(p, R.id.name_et, "旧物");
        type(p, R.id.count_et, "九张图");
        overfill(p);
        int stored = Db.files.size();
        click(p, R.id.next_tv);
        uploadedThenOffline(stored + 9, "发布失败");
        click(p, R.id.next_tv);
        idleUntil(p::isFinishing);
        assertEquals(9, CommunityRoutes.articles.get(0).getJSONArray("imgUrl").size());
    }

    /** Picks eight pictures, then three more: the grid is full with the first of the three last. */
    private static void overfill(Activity a) throws Exception {
        AdapterView<?> pics = a.findViewById(R.id.gridview);
        itemClick(pics, 0);
        album(a, 8);
        itemClick(pics, 8);
        album(a, 3);
        assertEquals(9, pics.getCount());
        String first = AndroidImagePicker.getInstance().getSelectedImages().get(0).getPath();
        itemClick(pics, 8);
        assertEquals("file://" + first, shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("imageUrl"));
    }

    /**
     * Runs the looper until the object store holds that many files, then the rest of the step with the server
     * down, until the toast. The store takes Db's lock to keep a file, so none comes in while the looper runs
     * here: the reply to the last upload, which sends the next request, waits for the server to be down.
     */
    private static void uploadedThenOffline(int files, String toast) throws Exception {
        while (true) {
            synchronized (Db.class) {
                if (Db.files.size() == files) {
                    break;
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        offline(() -> idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }
}
