/*
 * Shows one announcement's content and update time, fetched by the id passed in the INFO extra
 * while a wait dialog is shown. ButterKnife binds the views after the layout is set. When the int
 * extra opten_type is 1, leaving through either the back button view or the hardware back key
 * starts the announcement list in announcement mode. Otherwise the screen just finishes.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Version;

/**
 * 类 描  述:公告详情
 */
public class AnnouncementInfoActivity extends BaseActivity {

    public static String INFO = "info";
    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.time)
    TextView timeTv;
    /**
     * 1 makes leaving reopen the announcement list; any other value just closes this screen.
     */
    private int optenType = 0;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_announcementinfo);

        ButterKnife.inject(this);

        setTitleTv("公告详情");
        findView();
        init();
        getDateFormWeb();

        optenType = getIntent().getIntExtra("opten_type", 0);

    }

    @Override
    public void back(View view) {
        // The base class already calls finish() here, so with optenType 1 the list is started
        // while this screen is finishing.
        super.back(view);

        if (optenType == 1) {
            Intent intent = new Intent(this, AnnouncementActivity.class);
            intent.putExtra(AnnouncementActivity.ISANNOUNCEMENT, true);
            startActivity(intent);

        } else {
            finish();
        }
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {

    }

    public void getDateFormWeb() {
        Tools.showDialog(AnnouncementInfoActivity.this);

        NetUtils.getInstance().announceInfo(getIntent().getStringExtra(INFO), new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                Version version = (Version) model.getModel();
                setView(version);

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();

            }
        }, Version.class);
    }

    private void setView(Version version) {
        // Missing content or a zero update time leaves the matching view as the layout set it.
        if (version.getContent() != null) {
            count.setText(version.getContent());
        }

        if (version.getUpdateTime() != 0) {
            String time = Tools.priseTimeToString(version.getUpdateTime());
            // Drops the last three characters of the formatted time.
            timeTv.setText(time.substring(0, time.length() - 3));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;

        switch (keyCode) {
            // The back key is consumed here (flag stays true), so the default back handling never
            // runs; every other key goes to the base class.
            case KeyEvent.KEYCODE_BACK:
                if (optenType == 1) {
                    Intent intent = new Intent(this, AnnouncementActivity.class);
                    intent.putExtra(AnnouncementActivity.ISANNOUNCEMENT, true);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;

            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }
}
