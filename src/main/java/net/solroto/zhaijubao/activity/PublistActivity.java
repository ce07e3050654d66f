package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.ImagePresenter;
import com.pizidea.imagepicker.UilImagePresenter;
import com.pizidea.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagesGridActivity;
import net.solroto.inter.AliUpLoadCallBack;
import net.solroto.utils.AliyunUploadUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertChooser;
import net.solroto.widget.SodukuGridView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.AddImageAdapter;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class PublistActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,AndroidImagePicker.OnPictureTakeCompleteListener,
        AndroidImagePicker.OnImageCropCompleteListener,AndroidImagePicker.OnImagePickCompleteListener {


// data
    private List<String> picList = new ArrayList<>();
    /**
     * Category names from R.array.interest_tabs_arrays, loaded in onCreate; TypeAdapter and
     * onItemClick index into this array.
     */
    private String[] typeS;
    private PopupWindow mPopu;
    /**
     * Request code for the classify screens; onActivityResult copies their TYPE_CODE extra into
     * mTypeText.
     */
    private static final int TYPE_CODE=321;
    /**
     * Upper bound on picList size, counting the add tile. With 8 pictures plus the tile the list
     * holds 9, and the next picture replaces the tile without a new tile being appended.
     */
    private final int MAX_NUM = 9;
    /**
     * Post kind from the TITLE extra. Kind 3 hides the category row and skips its check, kinds 1
     * and 2 choose which classify screen opens, and the value is sent to publishArticle.
     */
    private int postKind=0;
    /**
     * Comma-joined URLs of the pictures uploaded in this attempt; null until one succeeds.
     */
    private String imagesIdS;

//component
    private EditText nameET;
    private EditText countTv;
    private TextView mTypeText;
    private RelativeLayout mType;
    private ListView mTypeList;
    private LinearLayout root;

    private SodukuGridView gridview;
    private AddImageAdapter adapter;
    /**
     * Intent extra key carrying the post kind that setTitleView reads.
     */
    public static String TITLE="title";
    private final int REQ_IMAGE = 1433;
    private final int REQ_IMAGE_CROP = 1435;
    ImagePresenter presenter = new UilImagePresenter();


    @Override
    protected void onCreate(Bundle savedInstanced){
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_pulishintreast);
        setNextTv("发布");
        ButterKnife.inject(this);
        findView();
        setTitleView();
        typeS = getResources().getStringArray(R.array.interest_tabs_arrays);
        // The crop listener is added here and removed in onDestroy; the take and pick listeners
        // are set in onResume instead.
        AndroidImagePicker.getInstance().addOnImageCropCompleteListener(this);
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Checks stop at the first failure. picList.size()<2 means only the add tile is
              // present, so no picture has been chosen; a full list of 9 pictures has no tile and
              // still passes.
              if(postKind!=3){
                if(TextUtils.isEmpty((nameET.getText())))
                    ToastUtil.shortShowToast("请填入标题");
                else if(TextUtils.isEmpty((countTv.getText())))
                    ToastUtil.shortShowToast("请填入相关内容");

                else if(picList==null||picList.size()<2)
                    ToastUtil.shortShowToast("请上传相关图片");
                else if(mTypeText.getText().equals("选择分类"))
                    ToastUtil.shortShowToast("请选择分类");
                else if(picList.size()>1)
                    upLoadPhoto();

                else
                    publis();
              }
                else {
                  // Same checks as above without the category, which setTitleView already set for
                  // this kind.
                  if(TextUtils.isEmpty((nameET.getText())))
                      ToastUtil.shortShowToast("请填入标题");
                  else if(TextUtils.isEmpty((countTv.getText())))
                      ToastUtil.shortShowToast("请填入相关内容");

                  else if(picList==null||picList.size()<2)
                      ToastUtil.shortShowToast("请上传相关图片");
                  else if(picList.size()>1)
                      upLoadPhoto();

                  else
                      publis();
              }


            }
        });


    }

    private void setTitleView() {
      // Defaults to 0 when the extra is absent. 0 matches no case, so the title stays unset and
      // the category check still applies.
      postKind = getIntent().getIntExtra(TITLE,0);
        switch (postKind){
            case 1:
                setTitleTv("发布兴趣");
                break;
            case 2:
                setTitleTv("发布服务");
                break;
            case 3:
                setTitleTv("发布资讯");
                mType.setVisibility(View.GONE);
                // News has the one category "1" that InformationActivity lists.
                mTypeText.setText("1");

                break;
        }
    }

    @Override
    protected void onResume() {
        // Set again on every resume; onDestroy deletes both from the picker singleton.
        AndroidImagePicker.getInstance().setOnPictureTakeCompleteListener(this);
        AndroidImagePicker.getInstance().setOnImagePickCompleteListener(this);
        super.onResume();
    }

    @Override
    public void findView() {
        nameET = (EditText) findViewById(R.id.name_et);
        countTv = (EditText)findViewById(R.id.count_et);
        mType = (RelativeLayout)findViewById(R.id.type);
        mTypeText = (TextView)findViewById(R.id. typetext);
        gridview = (SodukuGridView) findViewById(R.id.gridview);
        root = (LinearLayout)findViewById(R.id.root);



        mType.setOnClickListener(this);
        // Seeds the add tile. Later edits keep it as the last entry while picList is under
        // MAX_NUM.
        picList.add("drawable://" + R.drawable.add_pic);


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = picList.get(picList.size() - 1);
                if (picList.size() - 1 == position && url.startsWith("drawable://")) {
                    KeyBoardUtils.closeKeybord(countTv, PublistActivity.this);
                    showAlertChooser();
                } else {
                    Intent intent = new Intent(PublistActivity.this, PhotoViewActivity.class);
                    intent.putExtra(PhotoViewActivity.IMAGE_URL, "file://" + picList.get(position));
                    intent.putExtra(PhotoViewActivity.IMAGE_DEL, true);
                    startActivityForResult(intent, IMAGE_BIG);
                }
            }

        });

        adapter = new AddImageAdapter(picList, MAX_NUM, PublistActivity.this, 0);
        gridview.setAdapter(adapter);


    }
    /**
     * Request code for PhotoViewActivity; on RESULT_OK onActivityResult removes the returned
     * picture from picList.
     */
    private int IMAGE_BIG = 11;
    @Override
    public void init() {}


    //选择图片
    private void showAlertChooser() {
        new AlertChooser.Builder(this)
                .setTitle("选择图片")
                .addItem("相机", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        chooser.dismiss();
                        CameraUtils.takePhoto(PublistActivity.this);
                    }
                })
                .addItem("相册", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        // The picker's selection is read back from the picker singleton under
                        // request code 3 in onActivityResult.
                        AndroidImagePicker.getInstance().setSelectMode(1);
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        Intent intent = new Intent(PublistActivity.this, ImagesGridActivity.class);
                        PublistActivity.this.startActivityForResult(intent, 3);
                        chooser.dismiss();
                    }
                })
                .setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        chooser.dismiss();
                    }
                })
                .show();
    }
    //拍照 、 选择 、页面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is treated as the camera result, and the new photo's path is read from
        // CameraUtils.photoPath.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            AppLog.e(CameraUtils.photoPath);
            // Replaces the add tile with the photo, then appends the tile again while room
            // remains: 3 pictures plus the tile become 4 plus the tile, and 8 plus the tile become
            // 9 with no tile.
            picList.remove(picList.size() - 1);
            picList.add(CameraUtils.photoPath);
            if (picList.size() < MAX_NUM) {
                picList.add("drawable://" + R.drawable.add_pic);
            }
            adapter.refesh(picList);
        } else if (requestCode == 3) {
            // Handled without checking resultCode. Each selected path takes the place of the
            // trailing entry, which is appended again while under 9 items. Once the list is full
            // there is no entry, and the rest are left out.
            List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
            if (imageList != null && imageList.size() > 0) {
                int size = imageList.size();
                for (int i = 0; i < size && picList.contains("drawable://" + R.drawable.add_pic); i++) {
                    picList.remove(picList.size() - 1);
                    picList.add(imageList.get(i).getPath());
                    if (picList.size() < MAX_NUM) {
                        picList.add("drawable://" + R.drawable.add_pic);
                    }
                }
            }
            adapter.refesh(picList);
        } else if (requestCode == IMAGE_BIG && Activity.RESULT_OK == resultCode) {
            String url = data.getStringExtra(PhotoViewActivity.IMAGE_URL);
            picList.remove(url.substring("file://".length()));
            if (!picList.contains("drawable://" + R.drawable.add_pic)) {
                picList.add("drawable://" + R.drawable.add_pic);
            }
            adapter.refesh(picList);
        }else if(requestCode==TYPE_CODE){

            // Runs whatever the result code. The string becomes the category that publis sends,
            // and the next button compares it with the placeholder text.
            String type = data.getExtras().getString("TYPE_CODE");
            Log.e("TYPE_CODE",type);
            mTypeText.setText(type);

        }
    }




    @Override
    public void onClick(View view) {
       switch (view.getId()){
           // Kinds 1 and 2 open different classify screens under the same request code; other
           // kinds do nothing here.
           case R.id.type:
               //选择分类

               if(postKind==2){
                   Intent intent1 = new Intent(this, CommunityClassifyActivity.class);
                   startActivityForResult(intent1, TYPE_CODE);

               }
               else if(postKind==1){
                   Intent intent = new Intent(this, InterestClassifyActivity.class);
                   startActivityForResult(intent, TYPE_CODE);
               }

               break;

           // Cancel button inside the category popup built by showPopuType.
           case R.id.type_cancle:
               mPopu.dismiss();
               break;
       }

    }


    //popuWindows
    private void showPopuType() {

        // Dims the activity window to 0.6 while the popup shows; poponDismissListener restores
        // full opacity when it closes.
        View view = getLayoutInflater().inflate(R.layout.popu_intreasttype, null);
      mPopu=  new PopupWindow( view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mPopu.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.6f);
        mPopu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopu.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
        mPopu.setOnDismissListener(new poponDismissListener());

        view.findViewById(R.id.type_cancle).setOnClickListener(this);
        view.findViewById(R.id.finish).setOnClickListener(this);


        mTypeList = (ListView)view.findViewById(R.id.list);
        mTypeList.setAdapter(new TypeAdapter());
        mTypeList.setOnItemClickListener(this);
    }

    /**
     * Lists typeS in the popup, one row per category, reusing row views through their ViewHolder
     * tags.
     */
    class TypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return typeS.length;
        }

        @Override
        public Object getItem(int i) {
            return typeS[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;

            if(view==null){
                view = View.inflate(PublistActivity.this,R.layout.item_intearsttype,null);
                holder =new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }

          holder.text.setText(typeS[i]);

            return view;
        }

        class ViewHolder{
            public TextView text;
            public ViewHolder(View root){
                this.text = (TextView)root.findViewById(R.id.text);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

       // Sets the category from the popup list by position.
       mTypeText.setText(typeS[position]);

    }
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    // 监听popupWindow取消
    class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }

    @Override
    public void onImageCropComplete(Bitmap bmp, float ratio) {

    }

    @Override
    public void onImagePickComplete(List<ImageItem> items) {

    }

    @Override
    public void onPictureTakeComplete(String picturePath) {
    }



    private void publis() {

        // imagesIdS is null when no upload succeeded. Both callbacks dismiss the wait dialog shown
        // in upLoadPhoto.
        NetUtils.getInstance().publishArticle(imagesIdS, nameET.getText().toString(), countTv.getText().toString(), mTypeText.getText().toString(), postKind, new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {

                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("发布成功");
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("发布失败");
                // The pictures come back to the grid for another attempt.
                if (picList.size() < MAX_NUM)
                    picList.add("drawable://" + R.drawable.add_pic);
                adapter.refesh(picList);
            }
        }, null);
    }


    @Override
    protected void onDestroy() {
        // Removes the three listeners added in onCreate and onResume from the picker singleton.
        AndroidImagePicker.getInstance().deleteOnImagePickCompleteListener(this);
        AndroidImagePicker.getInstance().removeOnImageCropCompleteListener(PublistActivity.this);
        AndroidImagePicker.getInstance().deleteOnPictureTakeCompleteListener(this);
        super.onDestroy();
    }


    private void upLoadPhoto(){

        Tools.showDialog(this);

        // Each attempt uploads every picture again, so it starts with no URLs.
        imagesIdS = null;
        // Remove the add entry, and give the adapter its own copy of the pictures to count down
        // as they report, so picList keeps them all for another attempt.
        picList.remove("drawable://" + R.drawable.add_pic);
        adapter.refesh(new ArrayList<>(picList));

        // length is read after the tile is removed, so only real pictures are compressed and
        // counted.
        int length = picList.size();
        for(int i=0;i<length;i++){
            // Kept because the callbacks run later and the adapter's entry is keyed by this path,
            // not by the compressed path they receive.
            final String originalPath = picList.get(i);
            BitmapUtis.compress(picList.get(i), 600, 800, new BitmapUtis.CompressCallback() {
                //压缩成功
                @Override
                public void onsucces(String path) {
                    boolean load = true;
                    RequestParams params = new RequestParams();
                    final File file =new File(path);
                    try{
                        // put throws FileNotFoundException when the compressed file is absent.
                        // That case is reported as a failure, so the countdown in changeAdapter
                        // still reaches zero.
                        params.put("file",file);
                    }catch (FileNotFoundException e){
                        e.printStackTrace();
                        load=false;
                        ToastUtil.longShowToast("文件不存在");
                    }

                    if(load){
                        AliyunUploadUtils.getInstance(PublistActivity.this).uploadPhoto(path, new AliUpLoadCallBack() {
                            @Override
                            public void onSuccess(String RootPath, String bucket, String fileName) {
                                AppLog.e("aliyun success="+RootPath+fileName);
                                // The stored URL is RootPath followed by fileName.
                                changeAdapter(true, originalPath,RootPath+fileName);
                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                changeAdapter(false, originalPath,null);
                                AppLog.e("aliyun fail=");
                            }
                        });

                    }else{
                       changeAdapter(false, originalPath,null);
                    }

                }

                //压缩失败
                @Override
                public void onfail() {
                    changeAdapter(false, originalPath,null);
                }



            });
        }

    }


    //当图片压缩失败 或者 上传失败的时候
    //或者上传成功的时候 都对队列进行更新
    private void changeAdapter(boolean success,String originalPath,String url){


        // Every outcome removes one entry from the adapter's copy, so with n pictures publis runs
        // after the nth report, whether each one succeeded or not.
        adapter.remove(originalPath);

        if(success){
          // URLs join in completion order, not grid order. For example, with pictures A and B, B
          // uploads first as u2 and A fails: imagesIdS is u2 and the post goes out with that one
          // URL. If all fail it stays null.
          if(imagesIdS==null)
              imagesIdS=url;

            else
              imagesIdS+=(","+url);


        }
        AppLog.e("adapter.getCount()="+adapter.getCount());
        // Zero means every picture has reported. picList keeps the pictures until publishing
        // succeeds.
        if(adapter.getCount()==0){
            AppLog.e("上传后的图片地址。。。"+imagesIdS);

            publis();//发布
        }
    }




}
