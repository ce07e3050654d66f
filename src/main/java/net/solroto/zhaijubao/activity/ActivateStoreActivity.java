/*
 * Shows a store-activation screen whose single commit view opens ShopAgreementActivity and closes
 * this screen. onCreate must set the layout before findView looks up the commit view in it, and
 * init then attaches this activity as that view's click listener.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.solroto.zhaijubao.R;

public class ActivateStoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView mCommit;
    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_actshop);
        setTitleTv("激活店铺");
        findView();
        init();
    }

    @Override
    public void findView() {
        mCommit =(TextView) findViewById(R.id.commit);

    }

    @Override
    public void init() {
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commit:
                Intent intent=new Intent(this,ShopAgreementActivity.class);
                startActivity(intent);
                // Finishing takes this screen off the back stack, so going back from the agreement
                // screen skips it.
                finish();
                break;
        }
    }
}
