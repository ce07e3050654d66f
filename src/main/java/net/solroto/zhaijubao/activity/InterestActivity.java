/*
 * Shows the interest screen: it makes the status and navigation bars translucent, fills the shared
 * title bar, and places an InterestFragment in the container that holds the content. The "发布"
 * action on the right opens the publish screen for a logged-in user and the login screen
 * otherwise. initView must run before the title and action text are set, because those calls use
 * the views it looks up.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.fragment.InterestFragment;

/*
兴趣页面
 */
public class InterestActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView back_img;
    private TextView next_tv;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interest);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明状态栏与导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        initView();
        title_tv.setText("兴趣");
        next_tv.setVisibility(View.VISIBLE);
        next_tv.setText("发布");
        init();

    }

    /**
     * Wires both title-bar clicks to onClick and swaps a new InterestFragment into
     * interest_container_fl with replace, so any fragment already in that container is removed.
     */
    private void init() {
        back_img.setOnClickListener(this);
        next_tv.setOnClickListener(this);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.replace(R.id.interest_container_fl,new InterestFragment());
        transaction.commit();
    }

    /*
    初始化控件
     */
    private void initView() {
        back_img= (ImageView) findViewById(R.id.back_img);
        next_tv= (TextView) findViewById(R.id.next_tv);
        title_tv= (TextView) findViewById(R.id.title_tv);
        

    }

    @Override
    public void onClick(View v) {
        // Only the back image and the action text are registered with this listener, so these two
        // cases cover every click it receives.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.next_tv:
                // Login state decides the target. A logged-in user goes to PublistActivity with
                // its TITLE extra set to 1, and anyone else is sent to LoginActivity.
                if (MyApplication.getInstance().isLogin()) {
                    Intent i=new Intent(InterestActivity.this, PublistActivity.class);
                    i.removeExtra(PublistActivity.TITLE);
                    i.putExtra(PublistActivity.TITLE,1);
                    startActivity(i);
                }else {
                    Intent i=new Intent(InterestActivity.this, LoginActivity.class);
                    startActivity(i);
                }

                break;
        }
    }
}
