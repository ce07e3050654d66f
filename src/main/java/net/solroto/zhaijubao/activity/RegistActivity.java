/*
 * Drives the first step of both sign-up and password recovery: the user enters a phone number,
 * requests a captcha from the server, then types the code and a password twice. The boolean extra
 * under IS_REGIST picks the mode. In sign-up mode the checked values go on to
 * RegistAdressActivity; in recovery mode they are sent to the server from here. The captcha reply
 * is kept in code and compared locally before either path runs, while codeSent and a 60-second
 * timer block repeat requests.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import net.solroto.zhaijubao.entity.Captcha;
import net.solroto.zhaijubao.entity.User;
import net.solroto.zhaijubao.entity.UserModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.RegexValidateUtil;
import org.haitao.common.utils.ToastUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the mode; if the extra is missing, init treats the screen as sign-up.
     */
    public static final String IS_REGIST = "regist";
    private EditText mPhone_et;
    private Button mCode_btn;
    private EditText mCode_et;
    private EditText mPsw_et;
    private Button mRegist_btn;
    private CountDownTimer mTimer;
    /**
     * Set when a captcha reply arrives and cleared when the countdown ends; while true, getCode
     * refuses to ask again.
     */
    private boolean codeSent;
    /**
     * Number captured when the captcha was requested; recovery sends this value, not the field's
     * current text.
     */
    private String phone;
    /**
     * Server's captcha reply; while it is null, checkReset rejects any entered code as incorrect.
     */
    private Captcha code;
    private boolean isRegist;
    private TextView protocol_tv;
    private EditText pswconfir_et;
    private View ly_protocol;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        // The layout is shared with password recovery; init hides the protocol row and retitles
        // the screen in that mode.
        setContentView(R.layout.activity_password_find);
        setTitleTv("注册");
        findView();
        init();
    }

    @Override
    public void findView() {
        mPhone_et = (EditText) findViewById(R.id.phone_et);
        mCode_btn = (Button) findViewById(R.id.code_btn);
        mCode_et = (EditText) findViewById(R.id.code_et);
        mPsw_et = (EditText) findViewById(R.id.psw_et);
        pswconfir_et = (EditText) findViewById(R.id.pswconfir_et);
        mRegist_btn = (Button) findViewById(R.id.regist_btn);
        ly_protocol = findViewById(R.id.ly_protocol);
        protocol_tv = (TextView) findViewById(R.id.protocol_tv);
    }

    @Override
    public void init() {
        mCode_btn.setOnClickListener(this);
        mRegist_btn.setOnClickListener(this);

        isRegist = getIntent().getBooleanExtra(IS_REGIST, true);
        if (!isRegist) {
            ly_protocol.setVisibility(View.GONE);
            setTitleTv("找回密码");
        }
        // Restyles the protocol text so its last six characters are highlighted and tappable;
        // LinkMovementMethod is what lets a ClickableSpan receive taps, and the transparent
        // highlight removes the press background.
        String protocolText = protocol_tv.getText().toString();
        protocol_tv.setText(getClickableSpan(protocolText));
        protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
        protocol_tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_btn:
                checkReset();
                break;
            case R.id.code_btn:
                getCode();
                break;
        }
    }

    /**
     * Splits str at length minus six: the head gets black_text, and the tail gets the highlight
     * colour plus a Clickable. For a 10-character string, 0..4 is plain and 4..10 is the link. The
     * string needs at least six characters, or the start offset goes negative.
     */
    private SpannableString getClickableSpan(String str) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        SpannableString msp = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black_text));
        ForegroundColorSpan span_hl = new ForegroundColorSpan(getResources().getColor(R.color.menu_text_hl));
        msp.setSpan(span, 0, str.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(span_hl, str.length() - 6, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        msp.setSpan(new Clickable(l), str.length() - 6, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }

    /**
     * Span that forwards taps to the wrapped listener and draws in the paint's link colour with no
     * underline or shadow.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * Checks in order: the code is present, it equals the stored captcha number, the password is 6
     * to 20 characters inclusive, and the confirmation matches. The first failure shows a toast
     * and stops. A 5-character password fails the third check even when the code is right.
     */
    private void checkReset() {
        if (TextUtils.isEmpty(mCode_et.getText())) {
            ToastUtil.shortShowToast("验证码不能为空");
        } else if (code == null || !mCode_et.getText().toString().equals(code.getCodeNum())) {
            ToastUtil.shortShowToast("验证码不正确");
        } else if (mPsw_et.getText().toString().length() < 6 || mPsw_et.getText().toString().length() > 20) {
            ToastUtil.shortShowToast("密码在6到20位数之间");
        } else if (!mPsw_et.getText().toString().equals(pswconfir_et.getText().toString())) {
            ToastUtil.shortShowToast("两次密码不一致");
        } else {
            if (isRegist) {
                // Sign-up continues on the next screen with phone, password, code and the
                // captcha's job name; finish drops this screen from the back stack.
                Intent i = new Intent(this, RegistAdressActivity.class);
                i.putExtra(RegistAdressActivity.PHONE, mPhone_et.getText().toString());
                i.putExtra(RegistAdressActivity.PASSWORD, mPsw_et.getText().toString());
                i.putExtra(RegistAdressActivity.CODE, mCode_et.getText().toString());
                i.putExtra(RegistAdressActivity.JOBNAME, code.getJobName());
                startActivity(i);
                finish();
            } else {
                paswordFind();
            }
        }
    }

    /**
     * The wait dialog shown here is dismissed either by onFail or by the chat-login callbacks in
     * loignHx.
     */
    private void paswordFind() {
        Tools.showDialog(this);
        NetUtils.getInstance().passwordFind(phone, mPsw_et.getText().toString(), mCode_et.getText().toString(), code.getJobName(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                ToastUtil.shortShowToast("找回密码成功");
                UserModel userModel = (UserModel) commonModel.getModel();
                User u = userModel.getUser();
                // A token is copied onto the user only when the reply carries one.
                if (userModel.getuToken() != null) {
                    u.setToken(userModel.getuToken().getUserToken());
                }
                MyApplication.getInstance().saveUser(u);
                loignHx(u.getUserAccount(), "123456");
                // Posted right after chat login starts, without waiting for it to finish.
                EventBus.getDefault().post(new UserEvent(3));
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 6 gets its own message; every other code gets the generic failure
                // toast.
                if (errorCode == 6) {
                    ToastUtil.shortShowToast("改用户尚未注册");
                } else {
                    ToastUtil.shortShowToast("重置密码失败");
                }
            }
        }, UserModel.class);
    }

    /**
     * Requests a captcha only if none is outstanding and the phone passes the cellphone check. The
     * purpose is sent as "1" for sign-up or "2" for recovery. The button is made unclickable
     * during the request to block double taps, and both callbacks re-enable it.
     */
    private void getCode() {
        if (codeSent) {
            ToastUtil.shortShowToast("验证码已经发送过了");
            return;
        }
        if (RegexValidateUtil.checkCellphone(mPhone_et.getText().toString())) {
            phone = mPhone_et.getText().toString();
            mCode_btn.setClickable(false);
            NetUtils.getInstance().getCaptcha(phone, isRegist ? "1" : "2", new NetCallBack() {
                @Override
                public void onSuccess(String mssage, ResultModel commonModel) {
                    code = (Captcha) commonModel.getModel();
                    codeSent = true;
                    mCode_btn.setClickable(true);
                    startTimmer();
                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {
                    mCode_btn.setClickable(true);
                    ToastUtil.shortShowToast(mssage);
                }
            }, Captcha.class);
        } else {
            ToastUtil.shortShowToast("手机号无效");
        }
    }

    private void startTimmer() {
        // Runs 60000 ms in 1000 ms ticks, and the label shows whole seconds left: 59999 ms gives
        // 59. onFinish only allows a new request; the stored code stays usable by checkReset.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode_btn.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                codeSent = false;
                mCode_btn.setText("获取验证码");
            }
        };
        mTimer.start();
    }

    private void pushIdToService() {

        // Sends the application's push id to the server; only success is logged.
        String pushId = MyApplication.getInstance().JPushId;
        NetUtils.getInstance().pushIdUpdate(pushId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                AppLog.e("上传成功-------" + pushId);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
            }
        }, null);
    }

    private void getDataFromWeb() {

    }

    /**
     * Both the success and failure runnables post the close event, dismiss the dialog and finish,
     * so the screen closes whatever the chat login outcome.
     */
    private void loignHx(String name, String ps) {

        ChatOperation.getInstance().loginIM(this, name, ps, new Runnable() {
            @Override
            public void run() {
                UserEvent userEvent = new UserEvent(1);
                userEvent.setMessage("close");
                EventBus.getDefault().post(userEvent);
                Tools.dismissWaitDialog();
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
                UserEvent userEvent = new UserEvent(1);
                userEvent.setMessage("close");
                EventBus.getDefault().post(userEvent);
                Tools.dismissWaitDialog();
                finish();
            }
        });
    }
}
