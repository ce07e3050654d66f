/*
 * Shows another user's profile (nickname, signature and avatar) from a creator object passed in
 * the Intent, and offers two actions: opening that user's shop and starting a chat. onCreate reads
 * the extra before findView and init because init dereferences the creator with no null check, so
 * callers must always supply CREATOR. The shop button forwards the shop id only when the HASSHOP
 * flag is true; otherwise it shows a toast saying the user has no shop yet.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;

import net.solroto.utils.ImageUtils;
import net.solroto.widget.RoundedImageView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActDetailBean;

import org.haitao.common.utils.ToastUtil;

public class OtherActivity extends
        BaseActivity implements View.OnClickListener {
    private ActDetailBean.CreatorEntity creator;
    private RoundedImageView headView;
    private TextView nameTv;
    private TextView personDescribeTv;
    /**
     * Keys this screen reads from its own Intent. SHOPID here is "shopId", while OtherShopActivity
     * reads its id under its own key "shopid", so onClick re-packs the value under the target's
     * key.
     */
    public static final String SHOPID = "shopId";
    public static String HASSHOP = "hasShop";
    public static String CREATOR = "creator";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        creator = (ActDetailBean.CreatorEntity) getIntent().getSerializableExtra(CREATOR);
        setTitleTv("他的资料");
        findView();
        init();
    }

    @Override
    public void findView() {
        headView = (RoundedImageView) findViewById(R.id.head_view_img);
        nameTv = (TextView) findViewById(R.id.name_tv);
        personDescribeTv = (TextView) findViewById(R.id.person_describe_tv);
        findViewById(R.id.talk_btn).setOnClickListener(this);
        findViewById(R.id.his_shop).setOnClickListener(this);
    }

    @Override
    public void init() {
        nameTv.setText(creator.getNickName() != null ? creator.getNickName() : "");
        personDescribeTv.setText(creator.getSignature() != null ? creator.getSignature() : "");
        // An absent avatar URL skips the load and leaves the image view unchanged.
        if (creator.getHeadImgUrl() != null) {
            ImageUtils.loadPicNet(creator.getHeadImgUrl(), headView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_shop:
                if (getIntent().getBooleanExtra(HASSHOP, false)) {
                    Intent intent = new Intent(this, OtherShopActivity.class);
                    intent.putExtra(OtherShopActivity.SHOPID, getIntent().getStringExtra(SHOPID));
                    startActivity(intent);
                } else {
                    ToastUtil.shortShowToast("他还没有开通店铺");
                }
                break;
            case R.id.talk_btn:
                // A null phone makes the chat button do nothing, because the phone doubles as the
                // chat user id. Logged-out users are sent to LoginActivity, and a logged-in
                // account equal to the creator's phone blocks chatting with oneself.
                if (creator.getPhone() != null) {
                    if (MyApplication.getInstance().isLogin()) {
                        String myPhone = MyApplication.getInstance().user.getUserAccount();
                        if (!myPhone.equals(creator.getPhone())) {
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("userId", creator.getPhone());
                            startActivity(intent);
                        } else {
                            ToastUtil.shortShowToast("不能跟自己对话");
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                break;
        }
    }
}
