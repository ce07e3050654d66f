/*
 * Collects a goods item (up to nine pictures plus name, price, shipping, stock and description)
 * and sends it to the server. picList holds local picture paths, and while there is room its last
 * entry is a placeholder string that opens the picture chooser; onActivityResult adds camera or
 * album pictures and removes ones deleted in the viewer. publish validates the form, then
 * upLoadPhoto compresses and uploads every picture asynchronously. changeAdapter collects the
 * returned URLs into imagesIdS and, once every picture has finished, calls publishGood, which
 * posts the form and closes the screen on success.
 */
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

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.BitmapUtis;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class GoodPublishActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_size;
    private EditText mGood_name, mPrice, mPost, mNum, mDisp;
    /**
     * Picture paths shown in the grid; the placeholder entry always sits last whenever it is
     * present.
     */
    private List<String> picList = new ArrayList<>();
    private SodukuGridView mGridview;
    /**
     * The placeholder is only re-added while picList is smaller than this, so at most nine real
     * pictures fit and a full grid has no placeholder.
     */
    private final int MAX_NUM = 9;
    /** The intent key of the shop owner's user id, which onCreate keeps in mUserid. */
    public static final String USERID = "userid";
    private String mShopid;
    private String mUserid;
    private AddImageAdapter addImgAdapter;
    /**
     * Comma-joined URLs of uploaded pictures, sent as the item's image ids; null until the first
     * upload succeeds.
     */
    private String imagesIdS;
    /** Set when an upload of this attempt fails; the item is then not published. */
    private boolean upFailed;
    private TextView good_commit;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_goodpublish);
        // Injection wires the good_commit click to onClick, so both that view and the title bar's
        // next button lead to publish.
        ButterKnife.inject(this);

        setTitleTv("发布商品");
        setNextTv("发布");
        findView();
        mShopid = getIntent().getStringExtra("shopId");
        mUserid = getIntent().getStringExtra(USERID);
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        init();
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
        mGood_name.addTextChangedListener(mTextWatcher);
        good_commit=(TextView)findViewById(R.id.good_commit);
    }

    @Override
    public void init() {
        // The list starts with only the placeholder, which publish reads as "no pictures chosen".
        picList.add("drawable://" + R.drawable.add_pic_goods);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String lastPic =picList.get(picList.size() - 1);
                // Only a tap on the last cell while it holds the placeholder opens the chooser;
                // any other cell is a real picture and opens the viewer.
                if (picList.size() - 1 == position && lastPic.startsWith("drawable://")) {
                    KeyBoardUtils.closeKeybord(mPrice, GoodPublishActivity.this);
                    showAlertChooser();
                } else {
                    Intent intent = new Intent(GoodPublishActivity.this, PhotoViewActivity.class);
                    intent.putExtra("imageUrl", "file://" + picList.get(position));
                    intent.putExtra("delete", true);
                    startActivityForResult(intent, 11);
                }
            }
        });
        addImgAdapter = new AddImageAdapter(picList, MAX_NUM, this,1);
        mGridview.setAdapter(addImgAdapter);
    }

    private void showAlertChooser() {
        new AlertChooser.Builder(this).setTitle("选择图片").addItem("相机", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                chooser.dismiss();
                CameraUtils.takePhoto(GoodPublishActivity.this);
            }
        }).addItem("相册", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                AndroidImagePicker.getInstance().setSelectMode(1);
                AndroidImagePicker.getInstance().setShouldShowCamera(false);
                Intent intent = new Intent(GoodPublishActivity.this, ImagesGridActivity.class);
                // Request code 3 is handled in onActivityResult by reading the picker's selected
                // images.
                startActivityForResult(intent, 3);
                chooser.dismiss();
            }
        }).setNegativeItem("取消", new AlertChooser.OnItemClickListener() {
            @Override
            public void OnItemClick(AlertChooser chooser) {
                chooser.dismiss();
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo path replaces the placeholder, which is appended again only if
        // there is still room. For example, with 8 pictures plus the placeholder, the size goes 9
        // → 8 → 9, and no placeholder is added back.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            AppLog.e(CameraUtils.photoPath);
            picList.remove(picList.size() - 1);
            picList.add(CameraUtils.photoPath);
            if (picList.size() < MAX_NUM) {
                picList.add("drawable://" + R.drawable.add_pic_goods);
            }
            addImgAdapter.refesh(picList);

        } else if (requestCode == 3) {
            List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
            if (imageList != null && imageList.size() > 0) {
                int size = imageList.size();
                // Each selected image takes the placeholder's slot, and the loop stops as soon as
                // no placeholder is left. For example, with 2 pictures plus the placeholder and 8
                // images selected, 7 are added (sizes 4, 5, ... 9) and the eighth is dropped.
                for (int i = 0; i < size && picList.contains("drawable://" + R.drawable.add_pic_goods); i++) {
                    picList.remove(picList.size() - 1);
                    picList.add(imageList.get(i).getPath());
                    if (picList.size() < MAX_NUM) {
                        picList.add("drawable://" + R.drawable.add_pic_goods);
                    }
                }
            }
            addImgAdapter.refesh(picList);

        } else if (requestCode == 11 && RESULT_OK == resultCode) {
            String path = data.getStringExtra("imageUrl");
            picList.remove(path.substring("file://".length()));
            // A full grid has no placeholder, so deleting a picture from it needs the add cell
            // restored.
            if (!picList.contains("drawable://" + R.drawable.add_pic_goods))
                picList.add("drawable://" + R.drawable.add_pic_goods);
            addImgAdapter.refesh(picList);
        }
    }

    private void publish() {
        String nameS = mGood_name.getText().toString();
        String priseS = mPrice.getText().toString();
        String postS = mPost.getText().toString();
        String numS = mNum.getText().toString();
        String dispS = mDisp.getText().toString();
        // The checks run in order and the first failing one shows its toast. A size of 1 means
        // only the placeholder is present, because a single real picture is always followed by the
        // placeholder.
        if (picList == null || picList.size() == 1)
            ToastUtil.shortShowToast("请选择相关图片");
        else if (nameS == null || nameS.length() <= 0)
            ToastUtil.shortShowToast("请输入商品名字");
        else if (priseS == null || priseS.length() <= 0)
            ToastUtil.shortShowToast("请输入商品价格");
        else if (postS == null || postS.length() <= 0)
            ToastUtil.shortShowToast("请输入运费");
        else if (numS == null || numS.length() <= 0)
            ToastUtil.shortShowToast("请输入商品库存");
        else if (dispS == null || dispS.length() <= 0)
            ToastUtil.shortShowToast("请输入商品描述");
        else if (picList.size() > 1)
            upLoadPhoto();
        else
            publishGood();
    }

    private void publishGood() {
        String nameS = mGood_name.getText().toString();
        String priseS = mPrice.getText().toString();
        String postS = mPost.getText().toString();
        String numS = mNum.getText().toString();
        String dispS = mDisp.getText().toString();
        // The text fields are read again here because upload callbacks can arrive after the user
        // has edited them; imagesIdS carries the URLs gathered by changeAdapter.
        NetUtils.getInstance().publishGood(mShopid, nameS, dispS, priseS, numS, postS, mUserid, imagesIdS, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("发布成功");
                // Tells EventBus subscribers, with a UserEvent of code 5, that a new item was
                // published, then closes the screen.
                EventBus.getDefault().post(new UserEvent(5));
                GoodPublishActivity.this.finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                // changeAdapter has already reset picList to the placeholder, so a later attempt
                // needs the pictures chosen again.
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    @OnClick(R.id.good_commit)
    @Override
    public void onClick(View v) {
        // good_commit is the only id this handler reacts to.
        switch (v.getId()){
            case R.id.good_commit:
                publish();
                break;
        }
    }

    /**
     * Limits the goods name to 60 characters and keeps the counter text_size in step with it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the text as it stands after the change, so afterTextChanged can check its
            // length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mGood_name.getSelectionStart();
            editEnd = mGood_name.getSelectionEnd();
            if (temp.length() > 60) {
                Toast.makeText(GoodPublishActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Deletes the character just before the cursor. For example, typing a 61st
                // character at the end puts the cursor at 61, so index 60 is removed.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // setText runs this watcher again with 60 characters, which takes the else branch,
                // so the cursor position saved before the call is put back afterwards.
                mGood_name.setText(s);
                mGood_name.setSelection(tempSelection);
                text_size.setText("60/60");
            } else
                text_size.setText(mGood_name.getText().toString().length() + "/60");
        }
    };

    private void upLoadPhoto() {
        // The wait dialog is closed by publishGood's callbacks, or by changeAdapter when any
        // upload fails.
        Tools.showDialog(this);
        // Each attempt gathers its own URLs.
        imagesIdS = null;
        upFailed = false;
        // With the placeholder gone from both picList and the adapter, the adapter's count equals
        // the number of uploads still pending.
        picList.remove("drawable://" + R.drawable.add_pic_goods);
        addImgAdapter.remove("drawable://" + R.drawable.add_pic_goods);
        int length = picList.size();
        for (int i = 0; i < length; i++) {
            // The original path is captured because changeAdapter removes the adapter entry by
            // this path, not by the compressed file's path.
            final String picPath = picList.get(i);
            // BitmapUtis writes a compressed copy with 600 and 800 as its arguments; only that
            // copy is uploaded.
            BitmapUtis.compress(picList.get(i), 600, 800, new BitmapUtis.CompressCallback() {
                @Override
                public void onsucces(String path) {
                    boolean exit = false;
                    RequestParams params = new RequestParams();
                    File file = new File(path);
                    try {
                        // Putting the file into RequestParams acts as the existence check: a
                        // FileNotFoundException leaves exit false and the picture counts as
                        // failed.
                        params.put("file", file);
                        exit = true;
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtil.longShowToast("文件不存在");
                    }
                    if (exit) {
                        AliyunUploadUtils.getInstance(GoodPublishActivity.this).uploadPhoto(path, new AliUpLoadCallBack() {
                            @Override
                            public void onSuccess(String RootPath, String bucket, String fileName) {
                                AppLog.e("aliyun success=" + RootPath + fileName);
                                // The stored URL is the OSS root path followed by the file name
                                // that was uploaded.
                                changeAdapter(true, picPath, RootPath + fileName);
                            }

                            @Override
                            public void onFailure(String objectKey, OSSException ossException) {
                                changeAdapter(false, picPath, null);
                                AppLog.e("aliyun fail=");
                            }
                        });
                    } else {
                        // Every picture must reach changeAdapter exactly once, whether it succeeds
                        // or fails, or the count never reaches zero.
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
     * Removes the finished entry from the adapter and appends a successful URL, e.g. "a" then
     * "a,b". When the count reaches 0 the item is published if every upload succeeded (else the
     * user is told and picks again), and picList goes back to just the placeholder.
     */
    private void changeAdapter(boolean success, String picPath, String url) {
        // Removing the finished entry counts down the pending uploads. Because callbacks can
        // arrive in any order, URLs are appended in completion order, not grid order.
        addImgAdapter.remove(picPath);
        // OR-ing keeps a single failure sticky for the rest of this attempt.
        upFailed |= !success;
        if (success) {
            if (imagesIdS == null)
                imagesIdS = url;
            else
                imagesIdS += "," + url;
        }
        AppLog.e("adapter.getCount()=" + addImgAdapter.getCount());
        // A count of zero means every picture has finished.
        if (addImgAdapter.getCount() == 0) {
            AppLog.e("上传后的图片地址。。。" + imagesIdS);
            // 全部照片上传完毕。
            picList.clear();
            picList.add("drawable://" + R.drawable.add_pic_goods);
            if (upFailed) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("图片上传失败");
            } else {
                publishGood();
            }
        }
    }

}
