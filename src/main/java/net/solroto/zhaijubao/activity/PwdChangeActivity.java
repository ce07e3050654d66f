/*
 * Changes the account password. findView binds the old, new and confirmation fields and the commit
 * button, checkCommit validates them, and commit sends the old and new values through
 * NetUtils.passwordReset behind a wait dialog. The screen closes on success and stays open with a
 * toast on failure.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.ToastUtil;

public class PwdChangeActivity extends BaseActivity implements View.OnClickListener {

// component
    private Button         mCommit;//提交
    private EditText mRaw;       //原来的密码
    private EditText mNewpwd;    //新密码

    private EditText maffimPwd;  //确认密码


    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.activity_change);
        findView();
        init();
        setTitleTv("修改密码");

    }

    @Override
    public void findView() {
       mRaw = (EditText)findViewById(R.id.pwd_et_changeraw);
        mRaw.setOnClickListener(this);
        mNewpwd = (EditText)findViewById(R.id.act_phone_et_changepwd);
        mNewpwd.setOnClickListener(this) ;
        maffimPwd = (EditText)findViewById(R.id.act_phone_et_pwd);
        maffimPwd.setOnClickListener(this);
        mCommit = (Button)findViewById(R.id.act_btnahange_commit);
        mCommit.setOnClickListener(this);

    }

    @Override
    public void init() {

    }

    @Override
    public void back(View v) {
        // Closes the screen directly and drops anything typed.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the commit button acts; clicks on the three fields registered in findView match no
        // case.
        switch (v.getId()){

            case R.id.act_btnahange_commit:

                checkCommit();
                break;
        }
    }

    private void checkCommit(){

        // Checks run in order and stop at the first failure: the old password is non-empty, the
        // new one is 6 to 20 characters inclusive (5 is rejected, 20 accepted), and the
        // confirmation equals it.
        if(TextUtils.isEmpty(mRaw.getText()))
            ToastUtil.shortShowToast("请输入原始密码");

        else if(mNewpwd.getText().toString().length()<6||mNewpwd.getText().toString().length()>20)
            ToastUtil.shortShowToast("密码在6到20位数之间");

        else if(!mNewpwd.getText().toString().equals(maffimPwd.getText().toString()))
            ToastUtil.shortShowToast("两次密码不一致");

        else commit();

    }


    private void commit(){
       Tools.showDialog(this);

        NetUtils.getInstance().passwordReset(mRaw.getText().toString(),mNewpwd.getText().toString(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                Log.i("+++++++++++", mssage + "____________" + model);
                ToastUtil.shortShowToast("修改密码成功");
                finish();

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 4 is reported as a wrong original password; any other failure gets a
                // generic message, and the typed values stay for another try.
                if(errorCode==4)
                    ToastUtil.shortShowToast("原始密码有误");
                else
                ToastUtil.shortShowToast("修改失败");
            }
        },null);

    }
}
