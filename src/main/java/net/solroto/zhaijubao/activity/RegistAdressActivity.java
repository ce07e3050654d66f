/*
 * Second step of sign-up: the user picks a city and then a community through CityListActivity, and
 * the register button sends those names with the phone, password, code and job name carried in
 * from RegistActivity. The city pick stores a code that the community picker receives, so the city
 * is meant to be chosen first. On success the returned user is saved and logged into chat, and the
 * activity finishes with RESULT_OK.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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

import org.haitao.common.utils.ToastUtil;

public class RegistAdressActivity extends BaseActivity {

    /**
     * Extra keys written by RegistActivity.checkReset and read back in regist.
     */
    public static String PHONE = "phone";
    public static String PASSWORD = "user_password";
    public static String CODE = "code";
    public static String JOBNAME = "jobName";

    @InjectView(R.id.city)
    TextView city;
    @InjectView(R.id.commcity)
    TextView commcity;

    /**
     * Request codes for the two picker launches; onActivityResult tells the replies apart by them.
     */
    private int CITYRESURT = 11;
    private int COMMITYRESURT = 12;
    /**
     * Set only by a city result and passed unchanged to the community picker, so it is null until
     * a city is picked.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_registadress);
        // Must run after setContentView so the injector can find the views and clickable rows in
        // the inflated layout.
        ButterKnife.inject(this);
        setTitleTv("注册");
        findView();
        init();
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {

    }


    @OnClick({R.id.city_lay, R.id.commcity_lay, R.id.regist_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.city_lay:

                Intent intent = new Intent(this, CityListActivity.class);
                // Type 1 asks the picker for cities; the commcity case passes type 2 with cityCode
                // to list communities.
                intent.putExtra(CityListActivity.OPTEN_TYPE, 1);
                startActivityForResult(intent, CITYRESURT);

                break;
            case R.id.commcity_lay:
                Intent commcityIntent = new Intent(this, CityListActivity.class);
                commcityIntent.putExtra(CityListActivity.OPTEN_TYPE, 2);
                commcityIntent.putExtra(CityListActivity.XIAOQU_NAME_CODE, cityCode);
                startActivityForResult(commcityIntent, COMMITYRESURT);

                break;
            case R.id.regist_btn:
                regist();
                break;
        }
    }

    private void regist() {
        Tools.showDialog(this);
        // Account data comes from intent extras and the push id from the application. City and
        // community are read from the labels as displayed, so an unpicked field sends whatever
        // text the layout shows.
        String phone = getIntent().getStringExtra(PHONE);
        String pass = getIntent().getStringExtra(PASSWORD);
        String code = getIntent().getStringExtra(CODE);
        String jobname = getIntent().getStringExtra(JOBNAME);
        String pushid = MyApplication.getInstance().JPushId;
        String cityS = city.getText().toString();
        String commityS = commcity.getText().toString();
        NetUtils.getInstance().userRegist(phone, pass, code, jobname, pushid, cityS, commityS, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                Tools.dismissWaitDialog();
                UserModel userModel = (UserModel) commonModel.getModel();
                User u = userModel.getUser();
                if(userModel.getuToken()!=null){
                    u.setToken(userModel.getuToken().getUserToken());
                }
                MyApplication.getInstance().saveUser(u);
                loignHx(u.getUserAccount(), "123456");
                EventBus.getDefault().post(new UserEvent(3));
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Codes 9, 7 and 6 get specific messages; any other code gets the generic failure
                // toast.
                if (errorCode == 9) {
                    ToastUtil.shortShowToast("手机号格式不正确");
                } else if (errorCode == 7) {
                    ToastUtil.shortShowToast("验证码错误");
                } else if (errorCode == 6) {
                    ToastUtil.shortShowToast("改手机号已经注册过，请直接登录");
                } else {
                    ToastUtil.shortShowToast("注册过失败");
                }
            }
        }, UserModel.class);
    }

    /**
     * Either outcome posts the close event, dismisses the dialog, sets RESULT_OK and finishes.
     */
    private void loignHx(String name, String ps) {

        ChatOperation.getInstance().loginIM(this, name, ps, new Runnable() {
            @Override
            public void run() {
                UserEvent userEvent = new UserEvent(1);
                userEvent.setMessage("close");
                EventBus.getDefault().post(userEvent);
                Tools.dismissWaitDialog();
                setResult(RESULT_OK);
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
                UserEvent userEvent = new UserEvent(1);
                userEvent.setMessage("close");
                EventBus.getDefault().post(userEvent);
                Tools.dismissWaitDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a reply without data leaves both fields and cityCode unchanged.
        if(resultCode == RESULT_OK && data!=null){

            if(requestCode == CITYRESURT){
                cityCode = data.getStringExtra(CityListActivity.XIAOQU_NAME_CODE);
                city.setText(data.getStringExtra(CityListActivity.XIAOQU_NAME));
            }else if(requestCode == COMMITYRESURT){
                commcity.setText(data.getStringExtra(CityListActivity.XIAOQU_NAME));
            }
        }
    }
}
