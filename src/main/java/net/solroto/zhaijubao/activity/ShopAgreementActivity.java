/*
 * Shows the shop-opening agreement with a tappable image that gates the commit button. Committing
 * asks the server to activate the store; on success it opens the shop screen and closes itself.
 * The agreed flag drives both the image's selected state and whether commit can be clicked.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.zhaijubao.R;

import org.haitao.common.utils.ToastUtil;

public class ShopAgreementActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mChice;
    private TextView mCommit;
    /**
     * Starts true, so the commit button is enabled when the screen opens.
     */
    private boolean agreed = true;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_shopagree);
        setTitleTv("确认开店协议");
        findView();
        init();
    }

    @Override
    public void findView() {
        mChice = (ImageView) findViewById(R.id.chice);
        mCommit = (TextView) findViewById(R.id.commit);
        // The initial state is applied here, before init wires the image listener, so the first
        // look already matches agreed.
        mChice.setSelected(agreed);
        switchCommitAble(agreed);
    }

    @Override
    public void init() {
        mChice.setOnClickListener(this);

    }

    private void switchCommitAble(boolean isCommitable) {
        // Disabling greys the button and makes it unclickable. Enabling restores the blue drawable
        // and attaches this activity as its listener, the only place commit gets one.
        if (!isCommitable) {
            mCommit.setBackgroundColor((getResources().getColor(R.color.gray)));
            mCommit.setClickable(false);
        } else {
            mCommit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue));
            mCommit.setClickable(true);
            mCommit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                commitSend();
                break;
            case R.id.chice:
                // Each tap flips agreement and applies it again to both the image and the button.
                agreed = !agreed;
                mChice.setSelected(agreed);
                switchCommitAble(agreed);
                break;
        }
    }

    private void commitSend() {
        NetUtils.getInstance().activateStore(new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Log.i("++++++++++++", "成功");
                Intent intent = new Intent(ShopAgreementActivity.this, MyShopActivity.class);
                startActivity(intent);
                // finish() removes this screen, so going back from the shop screen does not return
                // to the agreement.
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Log.i("++++++++++++", "失败");
                // On failure the screen stays open and commit stays enabled, so the user can try
                // again.
                ToastUtil.shortShowToast("激活失败,请检查网络连接!");
            }
        },null);
    }
}
