/*
 * Lets the signed-in user edit their head image, nickname and signature and save them to the
 * server. onCreate binds views and starts a profile fetch; when it succeeds, the result replaces
 * mUser, is stored through MyApplication and fills the form. Tapping the head image opens a
 * camera-or-album chooser, and onActivityResult shows the picked file and keeps its local path in
 * mHeadUrlS. Saving checks both fields, uploads a local image first, then sends the profile,
 * updates the cached user, posts a UserEvent and finishes.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagesGridActivity;
import net.solroto.inter.UserEvent;
import net.solroto.utils.HeadImgUpload;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertChooser;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.CameraUtils;
import org.haitao.common.utils.ToastUtil;

public class ModifyIndividualActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.act_me_headimg)
    RoundedImageView actMeHeadimg;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.diap)
    EditText diap;

    /**
     * Head image source: a local file path after picking, or the URL returned by the upload. It
     * stays null until an image is picked, so saving without one passes null to isaveinfo.
     */
    private String mHeadUrlS;
    /**
     * Current user: set from the application cache in onCreate, and replaced by the server copy
     * when the profile fetch succeeds.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_individual);
        ButterKnife.inject(this);
        setTitleTv("个人资料");
        getDataFromWeb();
        mUser = MyApplication.getInstance().user;
    }

    @Override
    public void findView() {

        findViewById(R.id.act_me_re_headimg).setOnClickListener(this);
    }



    @Override
    public void init() {

    }

    /**
     * Nickname falls back to the account name when it is null; a null image URL or null signature
     * leaves that view untouched.
     */
    private void setUserInfo() {
        if (mUser != null) {
            if (mUser.getHeadImgUrl() != null) {
                ImageUtils.loadHeadImgNet(mUser.getHeadImgUrl(), actMeHeadimg);
            }
            if (mUser.getNickName() != null) {
                name.setText(mUser.getNickName());
            } else if (mUser.getUserAccount() != null) {
                name.setText(mUser.getUserAccount());
            }
            if (mUser.getSignature() != null) {
                diap.setText(mUser.getSignature());
            }
        }
    }



    /**
     * 获取用户信息
     */
    private void getDataFromWeb() {
        Tools.showDialog(this);
        NetUtils.getInstance().userInfo(new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                mUser = (User) model.getModel();
                // Copies the token from the cached user onto the fetched one before the fetched
                // user replaces the cache.
                mUser.setToken(MyApplication.getInstance().user.getToken());
                MyApplication.getInstance().saveUser(mUser);
                setUserInfo();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, User.class);
    }

    /**
     * ShowAlertChooser
     */
    private void showAlertChooser() {
        new AlertChooser.Builder(this)
                .setTitle("选择图片")
                .addItem("相机", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        chooser.dismiss();
                        CameraUtils.takePhoto(ModifyIndividualActivity.this);
                    }
                })
                .addItem("相册", new AlertChooser.OnItemClickListener() {
                    @Override
                    public void OnItemClick(AlertChooser chooser) {
                        // Settings go to the shared picker instance before the grid opens;
                        // onActivityResult reads the selection from that same instance.
                        AndroidImagePicker.getInstance().setSelectMode(0);
                        //不显示相机
                        AndroidImagePicker.getInstance().setShouldShowCamera(false);
                        //打开图片网格选择器
                        Intent intent = new Intent(ModifyIndividualActivity.this, ImagesGridActivity.class);
                        // Request code 3 is the value onActivityResult checks to read the picker's
                        // selection.
                        startActivityForResult(intent, 3);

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

    /**
     * Both the head image and its row open the chooser; the commit button saves.
     */
    @OnClick({R.id.act_btnahange_commit, R.id.act_me_headimg, R.id.act_me_re_headimg})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_btnahange_commit:
                saveUserInfo();
                break;
            case R.id.act_me_headimg:
            case R.id.act_me_re_headimg:
                showAlertChooser();
                break;


        }

    }

    /**
     * Checks the name, then the signature, and stops at the first empty one with a toast.
     * Otherwise it shows the wait dialog, which send or an upload failure dismisses.
     */
    private void saveUserInfo() {
        if (name.getText() == null || name.getText().length() == 0) {
            ToastUtil.shortShowToast("请填写名字");
        } else if (diap.getText() == null || diap.getText().length() == 0) {
            ToastUtil.shortShowToast("请填写签名");
        } else {
            Tools.showDialog(this);
            // A value without "http" is treated as a local file and uploaded first, e.g.
            // "/sdcard/DCIM/a.jpg". The returned URL then replaces mHeadUrlS and send runs. A null
            // value, or one containing "http", goes straight to send.
            if (mHeadUrlS != null && !mHeadUrlS.contains("http")) {
                HeadImgUpload.upLoadPhoto(this, mHeadUrlS, new HeadImgUpload.OnUploadListener() {
                    @Override
                    public void onSuccess(String url) {
                        mHeadUrlS = url;
                        send();
                    }

                    @Override
                    public void onFail(String url) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast("保存失败");
                    }
                });
            } else {
                send();
            }


        }
    }

    private void send() {
        // Sends the head value, name and signature as they are now. On success it mirrors them
        // into mUser and the app cache, posts UserEvent(3) and closes the screen.
        NetUtils.getInstance().isaveinfo(mHeadUrlS, name.getText().toString(), diap.getText().toString(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("保存成功");
                mUser.setNickName(name.getText().toString());
                mUser.setSignature(diap.getText().toString());
                // Only a value containing "http" is stored as the head image, so a local path that
                // was not uploaded is not written to the cached user.
                if (mHeadUrlS != null && mHeadUrlS.contains("http")) {
                    mUser.setHeadImgUrl(mHeadUrlS);
                }

                MyApplication.getInstance().saveUser(mUser);
                EventBus.getDefault().post(new UserEvent(3));
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("保存失败");
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the camera result, and only with RESULT_OK; the path comes
        // from CameraUtils.photoPath.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            AppLog.e(CameraUtils.photoPath);
            String path = CameraUtils.photoPath;
            String picpath = "file://" + path;
            ImageUtils.loadHeadImgNet(picpath, actMeHeadimg);
            mHeadUrlS = CameraUtils.photoPath;
        } else if (requestCode == 3) {
            List<ImageItem> imageList = AndroidImagePicker.getInstance().getSelectedImages();
            if (imageList != null && imageList.size() > 0) {
                ImageItem item = imageList.get(0);
                String path = "file://" + item.getPath();
                ImageUtils.loadHeadImgNet(path, actMeHeadimg);
                mHeadUrlS = (item.getPath());
            }
        }


    }


}
