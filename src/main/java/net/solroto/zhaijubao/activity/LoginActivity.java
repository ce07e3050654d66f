/*
 * Shows a phone-and-password sign-in screen, checks the input locally, then sends the credentials
 * and the app's stored push id to the server. On success it saves the returned user, logs into the
 * chat service and opens MainActivityF. onCreate inflates the layout, then findView binds the
 * widgets, then init wires the clicks and registers with EventBus; the fields stay null until
 * findView runs, so init must come after it. The instance stays on the default EventBus from init
 * until onDestroy. Meanwhile onEventMainThread closes the screen when a UserEvent with state 1 and
 * message "close" arrives.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.ChatOperation;

import de.greenrobot.event.EventBus;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.entity.UserModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key: when a caller passes a non-empty value under it, init fills the phone
     * field with that value.
     */
    public static final String PHONE = "phone";
    private EditText phone_et;
    private EditText pwd_et;
    private TextView login_btn;
    private TextView new_friend;
    private TextView forget_btn;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findView();
        init();

    }

    /**
     * 找见控件
     *
     */
    public void findView() {
        backImage = (ImageView) findViewById(R.id.back_img);
        phone_et = (EditText) findViewById(R.id.phone_et);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        login_btn = (TextView) findViewById(R.id.login_btn);
        new_friend = (TextView) findViewById(R.id.new_friend);
        forget_btn = (TextView) findViewById(R.id.forget_btn);
    }

    /**
     * 控件的初始化
     */
    @Override
    public void init() {
        backImage.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        new_friend.setOnClickListener(this);
        forget_btn.setOnClickListener(this);

        String phone = getIntent().getStringExtra(PHONE);
        // getStringExtra gives null when the extra is absent, so both a missing and an empty value
        // leave the field with its layout default.
        if (phone != null && !"".equals(phone)) {
            phone_et.setText(phone);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.login_btn:
                loginCheck();
                break;
            case R.id.new_friend:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.forget_btn:
                // Forgot-password opens the same RegistActivity as sign-up; the only difference is
                // that IS_REGIST is set to false here, while the sign-up branch sends no extra.
                Intent intent = new Intent(this, RegistActivity.class);
                intent.putExtra(RegistActivity.IS_REGIST, false);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * The checks run in a fixed order and stop at the first failure, so at most one toast appears:
     * empty phone, then empty password, then phone format. For example, phone "123" with any
     * password fails only the third check. The request is sent only when all three pass.
     */
    private void loginCheck() {
        if (TextUtils.isEmpty(phone_et.getText())) {
            ToastUtil.shortShowToast("用户名不能为空");
        } else if (TextUtils.isEmpty(pwd_et.getText())) {
            ToastUtil.shortShowToast("密码不能为空");
        } else if (!RegexValidateUtil.checkCellphone(phone_et.getText().toString())) {
            ToastUtil.shortShowToast("手机号无效");
        } else {
            loginServier();
        }
    }

    private void loginServier() {
        Tools.showDialog(LoginActivity.this);
        String pushid = MyApplication.getInstance().JPushId;
        NetUtils.getInstance().userLogin(phone_et.getText().toString(),
                pwd_et.getText().toString(), pushid, new NetCallBack() {
                    @Override
                    public void onSuccess(String message, ResultModel model) {
                        Log.i("11111111111", "qqqqqqqqqqqq");
                        Tools.dismissWaitDialog();
                        // The cast holds because UserModel.class is passed as the last argument of
                        // userLogin. If the model is null, the dialog is already dismissed and
                        // nothing else happens: no save and no navigation.
                        UserModel userModel = (UserModel) model.getModel();
                        if (userModel != null) {
                            User user = userModel.getUser();
                            // The token is copied onto the user only when the response carries a
                            // uToken; otherwise the user is saved as getUser returned it.
                            if (userModel.getuToken() != null)
                                user.setToken(userModel.getuToken().getUserToken());
                            MyApplication.getInstance().saveUser(user);
                            // Chat login starts here, but moving on to MainActivityF happens
                            // later, inside the callbacks given to loginIM. The UserEvent with
                            // state 3 is posted right away, without waiting for them.
                            loignHx(user.getUserAccount(), "123456");
                            EventBus.getDefault().post(new UserEvent(3));
                        }
                    }

                    @Override
                    public void onFail(boolean isBizError, int errCode, String errMsg) {
                        Log.i("11111111111", "ppppppppppp");
                        Tools.dismissWaitDialog();
                        // Error codes 3, 4, 5 and 8 each get their own toast: bad phone format,
                        // phone not registered, wrong password, and chat-service registration
                        // failure. Any other code gets a generic login-failure toast.
                        if (errCode == 3) {
                            ToastUtil.shortShowToast("手机号格式不正确");
                        } else if (errCode == 4) {
                            ToastUtil.shortShowToast("手机号未注册");
                        } else if (errCode == 5) {
                            ToastUtil.longShowToast("密码错误");
                        } else if (errCode == 8) {
                            ToastUtil.longShowToast("环信注册失败");
                        } else {
                            ToastUtil.longShowToast("登录失败");
                        }
                    }
                }, UserModel.class);
    }

    /**
     * Sends the current push id through pushIdUpdate with no result model class. A success is only
     * logged and a failure is ignored.
     */
    private void pushIdToService() {

        String pushid = MyApplication.getInstance().JPushId;
        NetUtils.getInstance().pushIdUpdate(pushid, new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                AppLog.e("上传成功-------" + pushid);
            }

            @Override
            public void onFail(boolean isBizError, int errCode, String errMsg) {

            }
        }, null);
    }

    private void loignHx(String userName, String pwd) {


        // The two Runnables passed to loginIM are identical, so whichever one ChatOperation runs
        // posts a UserEvent with state 1, dismisses the wait dialog and opens MainActivityF.
        ChatOperation.getInstance().loginIM(this, userName, pwd, new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UserEvent(1));
                Tools.dismissWaitDialog();
                Intent intent = new Intent(LoginActivity.this, MainActivityF.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivityF in the task gets the
                // activities above it cleared; finish() then removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        },
        new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UserEvent(1));
                Tools.dismissWaitDialog();
                Intent intent = new Intent(LoginActivity.this, MainActivityF.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so finish() can be called directly. Any
     * other state or message is ignored.
     */
    public void onEventMainThread(UserEvent event) {
        if (event.getState() == 1 && "close".equals(event.getMessage())) {
            finish();
        }
    }
}
