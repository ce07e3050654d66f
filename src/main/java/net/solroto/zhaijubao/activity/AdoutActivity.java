package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;

public class AdoutActivity extends BaseActivity {

    @InjectView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_about);
        setTitleTv("版权信息");
        // Injection must follow setContentView, because the view it binds comes from that layout.
        ButterKnife.inject(this);
        String appName = getResources().getString(R.string.app_name);
        String version = Tools.getVersionName(this);
        versionTv.setText(appName + " Android " + version);
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {

    }
}
