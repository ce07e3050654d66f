/*
 * Shows the amount due for the chosen items of an order and lets the user pick one of two payment
 * paths before paying. onCreate reads the Goods extra stored under
 * SubmitOrderActivity.ORDER_ENTITY, sums it in setBottomBar and keeps the total in
 * totalMoneyFloat. onClick then sends that total and the ORDERID extra either to ZfbManager or,
 * after checking that the WeChat app is installed, to PayAgent. Only the ZfbManager path closes
 * the activity on success; the PayAgent path just shows a toast.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import net.solroto.alipay.ZfbManager;
import net.solroto.config.Config;
import net.solroto.listener.OnPayListener;
import net.solroto.utils.Tools;
import net.solroto.wxpay.PayAgent;
import net.solroto.wxpay.PayInfo;
import net.solroto.wxpay.PayListener;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class PayTypeActivity extends BaseActivity {

    @InjectView(R.id.pay_1)
    ImageView pay1;
    @InjectView(R.id.pay_2)
    ImageView pay2;
    @InjectView(R.id.title)
    LinearLayout title;
    @InjectView(R.id.total_money)
    TextView totalMoney;
    public static String ORDERID = "orderid";
    /**
     * Stays 0 until pay_2 is pressed, so pressing go_order without choosing uses the ZfbManager
     * path.
     */
    private int mTypeFlag = 0;//0是阿里pay，1是微信Pay

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_paytype);
        // Must follow setContentView, because the injector looks up views in the layout already
        // set.
        ButterKnife.inject(this);
        setTitleTv("支付方式");
        findView();
        init();
        // Requires the ORDER_ENTITY extra. If it is missing, the cast yields null and getResponse
        // throws.
        Goods goodsSave = (Goods) getIntent().getSerializableExtra(SubmitOrderActivity.ORDER_ENTITY);
        save = goodsSave.getResponse();
        // Runs in onCreate so that totalMoneyFloat is set before any pay button can be pressed.
        setBottomBar();

    }

    private void setBottomBar() {

        int quanSize = 0;
        int isFull = 0;
        float prise = 0;

        for (int i = 0; i < save.size(); i++) {
            List<Goods.ResponseEntity> goods = save.get(i);
            quanSize = quanSize + goods.size();
            for (int j = 0; j < goods.size(); j++) {
                Goods.ResponseEntity good = goods.get(j);
                // Only items marked as chosen count. Items with no commodity, a null or "null"
                // price string, or a count of 0 add nothing.
                if (good.isChoce()) {
                    isFull++;
                    if (good.getCommodity() != null) {
                        CollectGood commodity = good.getCommodity();
                        if (commodity.getPrice() != null && !commodity.getPrice().equals("null")) {
                            // A price string that is not numeric makes parseFloat throw
                            // NumberFormatException inside onCreate.
                            float fl = Float.parseFloat(commodity.getPrice());

                            if (good.getCount() != 0) {
                                int count = good.getCount();
                                // The running total is rounded to cents after each item. Price
                                // "19.99" with count 2 on a total of 0 gives round(3998) / 100 =
                                // 39.98.
                                prise = Math.round((prise + count * fl) * 100) / 100f;
                            }
                        }

                    }
                }
            }

        }
        // The same float is shown here and later turned into the payment amount string, so 39.98
        // becomes "39.98".
        totalMoney.setText("支付金额：￥" + prise);
        totalMoneyFloat = prise;

    }

    /**
     * Groups of order items taken from the Goods extra. setBottomBar walks every item of every
     * group.
     */
    private List<List<Goods.ResponseEntity>> save;

    @Override
    public void findView() {

    }

    @Override
    public void init() {


    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    @OnClick({R.id.pay_1, R.id.pay_2, R.id.go_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_1:
                mTypeFlag = 0;
                pay1.setImageResource(R.drawable.chice_blue);
                pay2.setImageResource(R.drawable.chice_no);
                break;
            case R.id.pay_2:
                mTypeFlag = 1;
                pay1.setImageResource(R.drawable.chice_no);
                pay2.setImageResource(R.drawable.chice_blue);
                break;
            case R.id.go_order:
                String mOrderId = getIntent().getStringExtra(ORDERID);
                // A flag other than 0 or 1 falls through and starts no payment.
                switch (mTypeFlag) {
                    case 0:
                        ZfbManager mange = new ZfbManager();//阿里支付
                        mange.pay(this, "宅居宝", mOrderId, totalMoneyFloat + "", 0,
                                mHandler, mOnPayListener);
                        break;
                    case 1:
                        // Checks for the WeChat package before handing off to PayAgent. Without
                        // it, only a toast is shown.
                        boolean bo = Tools.isExist(this, "com.tencent.mm");
                        if (bo) {
                            PayAgent agent = PayAgent.getInstance();
                            PayInfo info = new PayInfo();
                            info.setBody("宅居宝");
                            info.setNotifyUrl(Config.WXPAY_Url);
                            info.setSubject("商品");
                            info.setPrice(totalMoneyFloat + "");
                            info.setNotifyIp("203.0.113.10");
                            info.setOrderNo(mOrderId);
                            agent.pay(this, PayAgent.PayType.WECHATPAY, info, new PayListener() {
                                @Override
                                public void onPaySuccess(PayAgent.PayType type) {
                                    Toast.makeText(PayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPayFail(PayAgent.PayType type, int code, String msg) {
                                    Toast.makeText(PayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            ToastUtil.shortShowToast("请先安装微信客户端");
                        }


                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * On success it shows a toast and closes the screen. On failure it logs the message and stays
     * open, so the user can press go_order again or switch methods.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {
        @Override
        public void onSuccess() {
            ToastUtil.shortShowToast("支付完成");
            finish();
        }

        @Override
        public void onConfirmedIn() {


        }

        @Override
        public void onFail(String msg) {
            ToastUtil.shortShowToast("支付失败");
            AppLog.e("----支付失败-----" + msg);
        }
    };
    /**
     * Set once by setBottomBar in onCreate and read on every go_order press.
     */
    private float totalMoneyFloat;
}
