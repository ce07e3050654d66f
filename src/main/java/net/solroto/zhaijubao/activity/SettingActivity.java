/*
 * Settings screen offering password change, image-cache clearing, an about page and logout. init
 * hides the logout entry when no user is logged in and shows the current cache size. onClick
 * routes each tapped row to its action, and logOut asks for confirmation before ending the
 * session.
 */
package net.solroto.zhaijubao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.widget.AlertDialog;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;

import org.haitao.common.utils.FileUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLl_clean;
    private LinearLayout mModity_password;
    private TextView mSize_tv;
    private LinearLayout mLl_version;
    private TextView mVersion_tv;
    private LinearLayout mAbout;
    private TextView mLogout_tv;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_setting);
        findView();
        init();
    }

    @Override
    public void findView() {
        mModity_password = (LinearLayout) findViewById(R.id.modity_password);
        mLl_clean = (LinearLayout) findViewById(R.id.ll_clean);
        mSize_tv = (TextView) findViewById(R.id.size_tv);
        mLl_version = (LinearLayout) findViewById(R.id.ll_version);
        mVersion_tv = (TextView) findViewById(R.id.version_tv);
        mLogout_tv = (TextView) findViewById(R.id.logout_tv);
        mAbout = (LinearLayout) findViewById(R.id.about);
    }

    @Override
    public void init() {
        mModity_password.setOnClickListener(this);
        setTitleTv("设置");
        // Logout is offered only to a logged-in user. Its click listener is still set below, but a
        // view set to GONE cannot be tapped.
        if (!MyApplication.getInstance().isLogin()) {
            mLogout_tv.setVisibility(View.GONE);
        }
        mAbout.setOnClickListener(this);
        mLl_clean.setOnClickListener(this);
        mSize_tv.setOnClickListener(this);
        mLogout_tv.setOnClickListener(this);
        // Every lowercase m in the cache-size text is shown as an uppercase M.
        String sizeS = FileUtils.getCacheSize().replace("m","M");
        mSize_tv.setText(sizeS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modity_password:
                Intent intent = new Intent(this, PwdChangeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_clean:
                 // Both image caches are cleared, then the label is set to 0.0M directly instead
                 // of measuring the size again.
                 ImageUtils.cleanCache();
                 FileUtils.cleanImageCache();
                mSize_tv.setText("0.0M");
                break;
            case R.id.about:
                startActivity(new Intent(this, AdoutActivity.class));
                break;
            case R.id.logout_tv:
                logOut();
                break;
        }
    }

    public void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("退出").setMessage("退出登录？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, the session is ended and the stored user cleared. A
                        // UserEvent of 2 is posted before finish() and one of 3 after it, so
                        // subscribers are notified around the screen closing.
                        MyApplication.getInstance().logout(null);
                        EventBus.getDefault().post(new UserEvent(2));
                        mLogout_tv.setVisibility(View.GONE);
                        MyApplication.getInstance().saveUser(null);
                        finish();
                        EventBus.getDefault().post(new UserEvent(3));
                    }
                });
        builder.create().show();
    }
}
