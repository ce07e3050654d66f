package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.loopj.android.http.RequestParams;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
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
import net.solroto.widget.SodukuGridView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.AddImageAdapter;
import net.solroto.zhaijubao.entity.GoodCar;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class GoodModifyActivity extends BaseActivity implements View.OnClickListener {
    /** The intent key of the shop owner's user id, which onCreate keeps in mUserid. */
    public static final String USERID = "userid";
    /**
     * Intent key of the GoodCar to edit; without it the form starts empty with only the add tile.
     */
    public static String GOODINFO = "goodinfo";

    //页面组件

    private SodukuGridView mGridview;
    private EditText mGood_name;
    private EditText mPrice;
    private EditText mPost;
    private EditText mNum;
    private EditText mDisp;

    //适配器
    private AddImageAdapter addImgAdapter;

    //视图模型
    private List<String> picList = new ArrayList<String>();
    //数据记录
    private String mShopid;
    private String mUserid;

    private TextView text_size;

    private TextView good_commit;

    /**
     * Server image URLs taken from the GoodCar; midifyGood appends them to imagesIdS after any new
     * uploads.
     */
    private List<String> afterUpLodpicList = new ArrayList<>();//上传前地图片列表
    /**
     * Comma-separated image URLs sent with the modify request; each attempt starts it again, and
     * new upload URLs are appended first, then existing ones.
     */
    private String imagesIdS;//传递 imagesId
    /** Set when an upload of this attempt fails; the good is then not modified. */
    private boolean upFailed;

    private GoodCar goodCar;

    /**
     * Caps the grid at nine pictures: the add tile is only re-added while picList holds fewer than
     * nine entries, so nine photos leave no tile.
     */
    private final int MAX_NUM = 9;

    /**
     * findView must run before setView and init, which use the fields it fills; both the title-bar
     * next button and good_commit lead to publish, and the isRegistered check keeps EventBus from
     * rejecting a second registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_goodpublish);
        ButterKnife.inject(this);
        setTitleTv("修改商品");
        setNextTv("修改");
        findView();
        mShopid = getIntent().getStringExtra("shopId");
        mUserid = getIntent().getStringExtra(USERID);
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        goodCar = (GoodCar) getIntent().getSerializableExtra(GOODINFO);

        setView();
        init();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted UserEvent. Only state 14 is handled:
     * its message is removed from afterUpLodpicList, so an equal URL is no longer sent by
     * midifyGood. Any other state, including the 5 this activity posts, is ignored.
     */
    public void onEventMainThread(UserEvent user) {
        final int state = user.getState();
        switch (state) {
            case 14: {
                AppLog.e("--------------溢出到第三方地方-----------" + user.getMessage());
                afterUpLodpicList.remove(user.getMessage());
                for (int i = 0; i < afterUpLodpicList.size(); i++) {
                    AppLog.e("afterUpLodpicList" + afterUpLodpicList.get(i));
                }
            }
            break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus keeps no reference to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    //设置界面数据
    private void setView() {

        if (goodCar != null) {
            //表示页面是改的 而不是新增的
            good_commit.setText("立即修改");
            if (goodCar.getImgUrl() != null) {
                picList = goodCar.getImgUrl();
                // The URLs are copied before the marker is appended, so the marker reaches picList
                // but never the list midifyGood sends.
                afterUpLodpicList.addAll((goodCar.getImgUrl()));

                AppLog.e("----立即修改--"+afterUpLodpicList.toString());
                picList.add("drawable://" + R.drawable.add_pic_goods);
            }

            if (goodCar.getCommodityName() != null) {
                mGood_name.setText(goodCar.getCommodityName());
            }

            if (goodCar.getPrice() != null) {
                mPrice.setText(goodCar.getPrice());
            }

            if (goodCar.getShipping() != null) {
                mPost.setText(goodCar.getShipping());
            }

            if (goodCar.getStock() != null) {
                mNum.setText(goodCar.getStock());
            }
            if (goodCar.getDescription() != null) {
                mDisp.setText(goodCar.getDescription());
            }

        } else {
            picList.add("drawable://" + R.drawable.add_pic_goods);

        }
    }

    @Override
    public void findView() {
        text_size = (TextView) findViewById(R.id.text_size);
        mGridview = (SodukuGridView) findViewById(R.id.gridview);
        mGood_name = (EditText) findViewById(R.id.good_name);
        mPrice = (EditText) findViewById(R.id.price);
        mPost = (EditText) findViewById(R.id.post);
        mNum = (EditText) findViewById(R.id.num);
        mDisp = (EditText) findViewById(R.id.disp);
        // setView's setText calls come after this, so a prefilled name also updates the counter.
        mGood_name.addTextChangedListener(mTextWatcher);
        good_commit = (TextView) findViewById(R.id.good_commit);

    }

    @Override
    public void init() {

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on a trailing marker opens the source chooser; any photo, including
                // the last one when nine fill the grid, opens the viewer with delete enabled under
                // request 11.
                String lastPic = picList.get(picList.size() - 1);
                if (picList.size() - 1 == position && lastPic.startsWith("drawable://")) {
                    KeyBoardUtils.closeKeybord(mPrice, GoodModifyActivity.this);
                    showAlertChooser();
                    return;
                }
                Intent it = new Intent(GoodModifyActivity.this, PhotoViewActivity.class);
                it.putExtra("imageUrl", "file://" + picList.get(position));
                it.putExtra("delete", true);
                startActivityForResult(it, 11);
            }
        });
        addImgAdapter = new AddImageAdapter(picList, MAX_NUM, this, 1);
        mGridview.setAdapter(addImgAdapter);

    }

    /**
     * onActivityResult treats request 1 as the camera result, reading CameraUtils.photoPath; the
     * album opens ImagesGridActivity as request 3 after setting the shared picker to select mode 1
     * without a camera entry.
     */
    private void showAlertChooser() {
        new AlertChooser.Builder(this).setTitle("选择图片").addItem("相机", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                chooser.dismiss();
                CameraUtils.takePhoto(GoodModifyActivity.this);
            }
        }).addItem("相册", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                AndroidImagePicker.getInstance().setSelectMode(1);
                AndroidImagePicker.getInstance().setShouldShowCamera(false);
                Intent it = new Intent(GoodModifyActivity.this, ImagesGridActivity.class);
                startActivityForResult(it, 3);
                chooser.dismiss();
            }
        }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                chooser.dismiss();
            }
        }).show();
    }


    /**
     * Caps the good name at 60 characters and shows the count in text_size. Example: typing a 61st
     * character with the cursor at 61 deletes the range 60 to 61, leaving 60 characters and 60/60.
     * The setText call re-enters afterTextChanged with the shorter text, which takes the else
     * branch.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {
            editStart = mGood_name.getSelectionStart();
            editEnd = mGood_name.getSelectionEnd();
            if (temp.length() > 60){
                Toast.makeText(GoodModifyActivity.this,"你输入的字数已经超过了限制！",Toast.LENGTH_SHORT).show();
                s.delete(editStart-1, editEnd);
                int tempSelection = editStart;
                mGood_name.setText(s);
                mGood_name.setSelection(tempSelection);
                text_size.setText(60 + "/" + 60);
            }else {
                text_size.setText(mGood_name.getText().toString().length() + "/" + 60);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && RESULT_OK == resultCode) {//相机
            AppLog.e(CameraUtils.photoPath);
            // Replaces the trailing marker with the photo: [a, b, +] becomes [a, b, c, +]; with
            // eight photos the ninth fills the grid and no marker returns.
            picList.remove(picList.size() - 1);//删除 +
            picList.add(CameraUtils.photoPath);
            if (picList.size() < MAX_NUM) {
                picList.add("drawable://" + R.drawable.add_pic_goods);
            }
            addImgAdapter.refesh(picList);
        } else if (requestCode == 3) {//相册
            // Runs on any result code, reading the picker's current selection; an empty or null
            // selection only refreshes the grid.
            List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
            if (imageList != null && imageList.size() > 0) {
                int size = imageList.size();
                // Stops once the marker is gone, so surplus picks are dropped: seven photos plus
                // three picks adds two and ignores the third.
                for (int i = 0; i < size && picList.contains("drawable://" + R.drawable.add_pic_goods); i++) {
                    picList.remove(picList.size() - 1);//删除 +
                    picList.add(imageList.get(i).getPath());
                    if (picList.size() < MAX_NUM) {
                        picList.add("drawable://" + R.drawable.add_pic_goods);
                    }
                }
            }
            addImgAdapter.refesh(picList);
        } else if (requestCode == 11 && RESULT_OK == resultCode) {
            // The viewer returns the deleted entry's prefixed path; the marker comes back if the
            // grid was full.
            String path = data.getStringExtra("imageUrl");
            picList.remove(path.substring(("file://").length()));
            if (!picList.contains("drawable://" + R.drawable.add_pic_goods)) {
                picList.add("drawable://" + R.drawable.add_pic_goods);
            }
            addImgAdapter.refesh(picList);
        }
    }

    //发布前需要检测 数据 完整性
    private void publish() {
        String nameS = mGood_name.getText().toString();
        String priseS = mPrice.getText().toString();
        String postS = mPost.getText().toString();
        String numS = mNum.getText().toString();
        String dispS = mDisp.getText().toString();
        // A size of 1 is the add tile alone; checks then run in form order and the first empty
        // field shows its toast and stops.
        if (picList == null || picList.size() == 1) {
            ToastUtil.shortShowToast("请选择相关图片");
            return;
        }
        if (nameS == null || nameS.length() <= 0) {
            ToastUtil.shortShowToast("请输入商品名字");
            return;
        }
        if (priseS == null || priseS.length() <= 0) {
            ToastUtil.shortShowToast("请输入商品价格");
            return;
        }

        if (postS == null || postS.length() <= 0) {
            ToastUtil.shortShowToast("请输入运费");
            return;
        }

        if (numS == null || numS.length() <= 0) {
            ToastUtil.shortShowToast("请输入商品库存");
            return;
        }

        if (dispS == null || dispS.length() <= 0) {
            ToastUtil.shortShowToast("请输入商品描述");
            return;
        }

        // The marker leaves both the list and the adapter so only real pictures are counted and
        // uploaded.
        picList.remove("drawable://" + R.drawable.add_pic_goods);
        addImgAdapter.remove("drawable://" + R.drawable.add_pic_goods);
        boolean hasLocalPic = false;
        int size = picList.size();
        for (int i = 0; i < size; i++) {
            String pic = picList.get(i);
            if (!pic.startsWith("http") && !pic.startsWith("https")) {
                hasLocalPic = true;
            } else {
                picList.remove(pic);
                i = i - 1;
                size = size - 1;
            }
        }

        // Reset on every attempt so a retry after a failed upload carries over no URLs or failure
        // flag.
        imagesIdS = null;
        upFailed = false;
        if (hasLocalPic) {
            upLoadPhoto();
        } else {
            midifyGood();
        }
    }

    //修改商品
    private void midifyGood() {
        String nameS = mGood_name.getText().toString();
        String priseS = mPrice.getText().toString();
        String postS = mPost.getText().toString();
        String numS = mNum.getText().toString();
        String dispS = mDisp.getText().toString();

        //id 需要 "," 分割
        for (int i = 0; i < afterUpLodpicList.size(); i++) {
            AppLog.e("afterUpLodpicList==" + i + afterUpLodpicList.get(i));
            if (imagesIdS == null) {
                imagesIdS = afterUpLodpicList.get(i);
            } else {
                imagesIdS += ("," + afterUpLodpicList.get(i));
            }
        }


        // Success posts a UserEvent with state 5 and finishes; on failure only codes 6 and 7 show
        // a toast, and any other code just closes the dialog.
        NetUtils.getInstance().modifyMygood(goodCar.getCommodityId(), nameS, dispS, priseS, numS, postS, mUserid, imagesIdS, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("修改成功");
                EventBus.getDefault().post(new UserEvent(5));
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 6) {//图片地址为空
                    ToastUtil.shortShowToast("图片地址为空");
                } else if (errorCode == 7) {//商品ID为空
                    ToastUtil.shortShowToast("商品ID为空");
                }
            }
        }, null);

    }


    @OnClick(R.id.good_commit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.good_commit:
                publish();
                break;
        }
    }

    //上传商品图片
    private void upLoadPhoto() {
        // The dialog stays up until changeAdapter finds a failure or midifyGood's callback closes
        // it.
        Tools.showDialog(this);

        picList.remove("drawable://" + R.drawable.add_pic_goods);
        addImgAdapter.remove("drawable://" + R.drawable.add_pic_goods);

        int length = picList.size();
        for (int i = 0; i < length; i++) {
            // Captured because the callbacks run later and must remove the original grid entry,
            // not the compressed file's path.
            final String picPath = picList.get(i);
            BitmapUtis.compress(picList.get(i), 600, 800, new BitmapUtis.CompressCallback() {
                @Override
                public void onsucces(String path) {
                    RequestParams params = new RequestParams();
                    File file = new File(path);
                    boolean exit = false;
                    // RequestParams.put throws FileNotFoundException for a missing file, so exit
                    // records whether the compressed file exists; every failure branch still calls
                    // changeAdapter so the count can reach zero.
                    try {
                        params.put("file", file);
                        exit = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtil.longShowToast("文件不存在");
                    }
                    if (exit) {
                        AliyunUploadUtils.getInstance(GoodModifyActivity.this).uploadPhoto(path, new AliUpLoadCallBack() {
                            @Override
                            public void onSuccess(String RootPath, String bucket, String fileName) {
                                AppLog.e("aliyun success=" + RootPath + fileName);
                                changeAdapter(true, picPath, RootPath + fileName);
                            }

                            @Override
                            public void onFailure(String objectKey, OSSException e) {
                                changeAdapter(false, picPath, null);
                                AppLog.e("aliyun fail=");
                            }
                        });
                    } else {
                        changeAdapter(false, picPath, null);
                    }
                }

                @Override
                public void onfail() {
                    changeAdapter(false, picPath, null);
                }
            });
        }
    }

    /**
     * Called once per image whether it failed or succeeded; only successful URLs are added to
     * imagesIdS, and a failed one marks the attempt as failed.
     */
    private void changeAdapter(boolean success, String picPath, String url) {
        addImgAdapter.remove(picPath);
        // Once set, the flag stays set for the attempt. Example: two uploads with one success
        // leave imagesIdS as that URL and upFailed true, so no request is sent.
        upFailed |= !success;
        if (success) {
            if (imagesIdS == null) {
                imagesIdS = url;
            } else {
                imagesIdS += ("," + url);
            }
        }
        AppLog.e("adapter.getCount()=" + addImgAdapter.getCount());
        // The adapter count reaching 0 means every image has reported back, so the modify request
        // is sent once if all uploads succeeded; otherwise the user is told and picks again.
        if (addImgAdapter.getCount() == 0) {
            AppLog.e("上传后的图片地址。。。" + imagesIdS);
            // picList returns to the add tile alone in both outcomes, before midifyGood runs.
            picList.clear();
            picList.add("drawable://" + R.drawable.add_pic_goods);
            if (upFailed) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("图片上传失败");
            } else {
                midifyGood();
            }
        }

    }
}
