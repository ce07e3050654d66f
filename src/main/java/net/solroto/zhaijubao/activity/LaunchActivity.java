/*
 * Creates a new event from a title, address, content, start and end time and up to nine grid
 * entries. Pictures come from the camera, the album or preview-delete results, and each path goes
 * into picList, which ends with an add-picture entry while there is room. Pressing "发起" checks the
 * fields in order. It then compresses and uploads every picture, and each upload reports to
 * changeAdapter. When the last picture has reported, changeAdapter sends the event with the
 * comma-joined image URLs. A successful send posts a UserEvent(12) and closes the screen.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagesGridActivity;
import net.solroto.inter.AliUpLoadCallBack;
import net.solroto.inter.UserEvent;
import net.solroto.utils.AliyunUploadUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertChooser;
import net.solroto.widget.DatePickerPopWindow;
import net.solroto.widget.SodukuGridView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.AddImageAdapter;
import net.solroto.zhaijubao.entity.ActBean;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.TimeUtil;
import org.haitao.common.utils.ToastUtil;

/********************************************
 * 文件名称：活动专题开展页面
 * **************************************
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AndroidImagePicker.OnPictureTakeCompleteListener, AndroidImagePicker.OnImageCropCompleteListener, AndroidImagePicker.OnImagePickCompleteListener {

    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private LinearLayout mStart_time;
    private LinearLayout mEnd_time;
    private DatePickerPopWindow datePopWindow;
    private EditText mTitle_tv;
    private SodukuGridView mGridview;
    private List<String> picList=new ArrayList<>();
    private EditText mAdress_tv;
    private EditText mCount_tv;
    private AddImageAdapter adapter;
    private String mStartTimeS;
    private String mEndTimeS;
    /**
     * Caps the entries in picList, the add entry included. Nine pictures leave no add entry, while
     * eight pictures and the add entry make nine entries.
     */
    private final int MAX_NUM=9;
    private ActBean actBean;
    /**
     * Comma-separated uploaded URLs, built up by changeAdapter and sent as the image IDs.
     */
    private String imagesIdS;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_launchact);
        setTitleTv("创建活动");
        setNextTv("发起");
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity();//发起按钮点击事件
            }
        });
        findView();
        init();
        // Registers this screen with the picker singleton, and onDestroy removes it.
        AndroidImagePicker.getInstance().addOnImageCropCompleteListener(this);
    }

    @Override
    protected void onDestroy() {
        // The picker is a singleton, so it would keep this screen after it is gone.
        AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(this);
        super.onDestroy();
    }

    /*
    发布功能按钮
     */
    private void launchActivity() {
        // A fresh bean is made on every press, so fields from a failed attempt are not carried
        // over.
        actBean = new ActBean();
        // Checks stop at the first missing field and show a toast for it.
        if (TextUtils.isEmpty(mTitle_tv.getText())) {
            ToastUtil.shortShowToast("请填写活动标题");
        } else if (TextUtils.isEmpty(mAdress_tv.getText())) {
            ToastUtil.shortShowToast("请填写活动地址");
        } else if (TextUtils.isEmpty(mCount_tv.getText())) {
            ToastUtil.shortShowToast("请填写活动内容");
        } else if (TextUtils.isEmpty(mStartTimeS)) {
            ToastUtil.shortShowToast("请选择活动开始时间");
        } else if (TextUtils.isEmpty(mEndTimeS)) {
            ToastUtil.shortShowToast("请选择活动结束时间");
        } else if (picList == null || picList.size() < 2) {
            ToastUtil.shortShowToast("请设置图片描述");
        }else {
            if (picList.size()>1) {
                upLoadPhoto();
            }else{
                sendToService();
            }
        }

    }
    /*
    向服务器传送数据
     */
    private void sendToService(){
        //准备请求参数
        actBean.setTitle(mTitle_tv.getText().toString());
        actBean.setAddress(mAdress_tv.getText().toString());
        actBean.setContent(mCount_tv.getText().toString());
        // Both times are parsed with the pattern yyyy-MM-ddHH:mm, so the strings chosen in the
        // picker must match it.
        actBean.setStartTime(TimeUtil.stringToLong(mStartTimeS, "yyyy-MM-ddHH:mm"));
        actBean.setEndTime(TimeUtil.stringToLong(mEndTimeS, "yyyy-MM-ddHH:mm"));
        // picList holds local paths with no add entry at this point, because upLoadPhoto removed
        // it.
        actBean.setImgUrl(picList);
        actBean.setImageIDs(imagesIdS );

        // No response type is passed, so the success callback reads nothing from the model.
        NetUtils.getInstance().createActive(actBean, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("发起成功");
                // Posts UserEvent(12) on the default bus before closing, so subscribers learn that
                // an event was created.
                EventBus.getDefault().post(new UserEvent(12));
               finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                ToastUtil.shortShowToast("发起失败");
                Tools.dismissWaitDialog();
                // The pictures come back to the grid for another attempt.
                if (picList.size() < MAX_NUM)
                    picList.add("drawable://" + R.drawable.add_pic);
                // The add entry is re-added only below nine pictures. [a, b] becomes [a, b, +],
                // while nine pictures stay as they are.
                adapter.refesh(picList);
            }
        }, null);

    }

    @Override
    public void findView() {
        mStartTimeTV = (TextView) findViewById(R.id.tv_starttime);
        mEndTimeTV = (TextView) findViewById(R.id.tv_endtime);
        mStart_time = (LinearLayout) findViewById(R.id.start_time);
        mEnd_time = (LinearLayout) findViewById(R.id.end_time);
        mTitle_tv = (EditText) findViewById(R.id.title_et);
        mAdress_tv = (EditText) findViewById(R.id.adress_tv);
        mCount_tv = (EditText) findViewById(R.id.count_tv);
        mGridview = (SodukuGridView) findViewById(R.id.gridview);
    }

    @Override
    public void init() {
        mStart_time.setOnClickListener(this);
        mEnd_time.setOnClickListener(this);
        // The list starts with only the add entry, so the grid first shows one tile.
        picList.add("drawable://" + R.drawable.add_pic);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the last tile, when that tile is the add entry, opens the camera or
                // album chooser after closing the keyboard. Any other tile opens a preview with
                // deletion enabled.
                String lastPath = picList.get(picList.size() - 1);
                if (picList.size() - 1 == position && lastPath.startsWith("drawable://")) {
                    KeyBoardUtils.closeKeybord(mTitle_tv, LaunchActivity.this);
                    showAlertChooser();
                } else {
                    Intent photoIntent=new Intent(LaunchActivity.this,PhotoViewActivity.class);
                    photoIntent.putExtra(PhotoViewActivity.IMAGE_URL,"file://"+picList.get(position));
                    photoIntent.putExtra(PhotoViewActivity.IMAGE_DEL, true);
                    startActivityForResult(photoIntent, 11);
                }
            }
        });
        // The adapter gets MAX_NUM and the same picList instance that the click handler indexes
        // into.
        adapter = new AddImageAdapter(picList,  MAX_NUM, this, 0);
        mGridview.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time:
                // Type 1 writes to the start time. Any other type writes to the end time.
                showTimePopu(1);

                break;
            case R.id.end_time:
                showTimePopu(2);
                break;
        }
    }

    /*
    日期选择pop显示
     */
    private void showTimePopu(final int type) {
        Date nowTime = new Date();
        // The picker is seeded with the current time formatted as yyyyMMddHHmmss.
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        datePopWindow = new DatePickerPopWindow(this, df.format(nowTime));
        datePopWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, the background drawable lets a touch outside dismiss
        // the pop-up.
        datePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window dims to 0.6 while the pop-up shows, and poponDismissListener restores it to
        // 1.
        backgroundAlpha(0.6f);
        datePopWindow.setOnDismissListener(new poponDismissListener());
        datePopWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        datePopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        datePopWindow.showAtLocation(mStart_time, Gravity.BOTTOM, 0, 0);
        datePopWindow.setOnFinishCickListener(new DatePickerPopWindow.OnFinishCickListener() {
            @Override
            public void onFinishCickListener(String time) {
                if (type == 1) {
                    mStartTimeTV.setText(time);
                    // Both the label and the string field are set. launchActivity validates the
                    // string field, and sendToService parses it.
                    mStartTimeS = time;
                } else {
                    mEndTimeTV.setText(time);
                    mEndTimeS = time;
                }
                datePopWindow.dismiss();
            }
        });
    }

    /*
       设置添加屏幕的背景透明
        0.0-1.0
    */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of this activity's whole window, from 0.0 (fully transparent) to 1.0
        // (opaque).
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPictureTakeComplete(String picturePath) {

    }

    @Override
    public void onImageCropComplete(Bitmap bmp, float ratio) {
       
    }

    @Override
    public void onImagePickComplete(List<ImageItem> items) {

    }

    /**
     * 弹出popwindow，选择相册或者相机
     */
    private void showAlertChooser() {
        new AlertChooser.Builder(this).setTitle("选择图片")
                .addItem("相机", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                chooser.dismiss();
                CameraUtils.takePhoto(LaunchActivity.this);
            }
        }).addItem("相册", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                // The album opens with select mode 1 and without a camera tile, under request code
                // 3.
                AndroidImagePicker.getInstance().setSelectMode(1);
                AndroidImagePicker.getInstance().setShouldShowCamera(false);
                Intent intent = new Intent(LaunchActivity.this,ImagesGridActivity.class);
                startActivityForResult(intent, 3);
                chooser.dismiss();

            }
                }).setNegativeItem("取消",
                        new AlertChooser.OnItemClickListener() {
                            @Override
                            public void OnItemClick(AlertChooser chooser) {
                                chooser.dismiss();

                            }
                        }).show();
    }

    /**
     * 处理拍照、相册选择和图片预览删除的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo takes the place of the trailing add entry, which is re-added only while the
        // list has fewer than 9 items: [a, b, +] becomes [a, b, photo, +].
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AppLog.e(CameraUtils.photoPath);
            picList.remove(picList.size() - 1);
            picList.add(CameraUtils.photoPath);
            if (picList.size() < MAX_NUM)
                picList.add("drawable://" + R.drawable.add_pic);
            adapter.refesh(picList);
        } else if (requestCode == 3) {//相册
            // The selection is read from the picker singleton, and the grid is refreshed for
            // request 3 whatever the result code.
            List<ImageItem> list= AndroidImagePicker.getInstance().getSelectedImages();
            if (list!=null && list.size()>0) {
                int length=list.size();
                // Each selected image takes the trailing slot, and the add entry is re-added while
                // the list is under MAX_NUM. With [a, +] and b and c picked: [a, b, +], then [a,
                // b, c, +]. Once the list is full there is no add entry, and the rest are left out.
                for (int i = 0; i < length && picList.contains("drawable://" + R.drawable.add_pic); i++) {
                    picList.remove(picList.size() - 1);
                    picList.add(list.get(i).getPath());
                    if (picList.size() < MAX_NUM)
                        picList.add("drawable://" + R.drawable.add_pic);
                }
            }
            adapter.refesh(picList);
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
          String path=data.getStringExtra(PhotoViewActivity.IMAGE_URL);
            picList.remove(path.substring("file://".length()));
            if(!picList.contains("drawable://" + R.drawable.add_pic)){
                picList.add("drawable://" + R.drawable.add_pic);
            }
            adapter.refesh(picList);
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPhoto() {
        //图片压缩
        Tools.showDialog(this);
        // Each attempt uploads every picture again, so it starts with no URLs.
        imagesIdS = null;
        // The add entry is removed, and the adapter gets its own copy of the pictures, so its count
        // equals the number of pictures that have not yet reported while picList keeps them all.
        picList.remove("drawable://" + R.drawable.add_pic);
        // With three pictures the adapter starts at count 3, and picList still holds all three.
        adapter.refesh(new ArrayList<>(picList));
        int length=picList.size();
        for (int i = 0; i < length; i++) {
            // originalPath is the key changeAdapter later removes from the adapter.
            final String originalPath=picList.get(i);
            // Each picture is compressed with the arguments 600 and 800 before upload. Every
            // outcome shown here, whether a compress failure, a missing file, or an upload success
            // or failure, ends in one call to changeAdapter for that picture.
            BitmapUtis.compress(picList.get(i), 600, 800, new BitmapUtis.CompressCallback() {

                @Override
                public void onsucces(String path) {

                    RequestParams params=new RequestParams();
                    boolean exists=false;
                    try {
                        File file=new File(path);
                        // RequestParams.put throws FileNotFoundException when the compressed file
                        // is absent, so exists stays false and the picture is reported as failed.
                        params.put("file",file);
                        exists=true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtil.longShowToast("文件不存在");
                    }
                    if (exists) {
                        AliyunUploadUtils.getInstance(LaunchActivity.this).uploadPhoto(path, new AliUpLoadCallBack() {
                            @Override
                            public void onSuccess(String RootPath, String bucket, String fileName) {
                                AppLog.e("aliyun success="+RootPath+fileName);
                                // The public URL is the root path joined with the uploaded file
                                // name.
                                changeAdapter(true, originalPath, RootPath+fileName);

                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                changeAdapter(false, originalPath, null);
                                AppLog.e("aliyun fail=");
                            }
                        });


                    }else{
                        changeAdapter(false, originalPath, null);
                    }
                }

                @Override
                public void onfail() {
                   changeAdapter(false,originalPath,null);

                }
            });

        }
    }

    private void changeAdapter(boolean success,String originalPath,String url){
        // Each report, successful or not, removes the picture from the adapter. A failed picture
        // adds no URL but still counts toward the end of the upload.
        adapter.remove(originalPath);
            if(success)
            if (imagesIdS==null) {
                imagesIdS = url;
            } else {
                imagesIdS = imagesIdS + "," + url;
            }
        AppLog.e("adapter.getCount()="+adapter.getCount());

        // A count of zero means every picture has reported, so the request goes out once. picList
        // keeps the pictures until the request succeeds.
        if(adapter.getCount()==0){
            AppLog.e("上传后的图片地址。。。"+imagesIdS);
            sendToService();
        }
    }
}
