/*
 * Lets the user choose between two payment options and start paying for an order passed in the
 * launching intent. onCreate inflates the layout, injects the views, reads the OrderList from the
 * ORDERINFO extra and shows its total. Taps on pay_1 or pay_2 set mTypeFlag and swap the check
 * images. go_order reads the order id and total, then hands them to ZfbManager or PayAgent
 * depending on mTypeFlag. The outcome arrives through mOnPayListener or an inline PayListener.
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

import net.solroto.alipay.ZfbManager;
import net.solroto.config.Config;
import net.solroto.listener.OnPayListener;
import net.solroto.utils.Tools;
import net.solroto.wxpay.PayAgent;
import net.solroto.wxpay.PayInfo;
import net.solroto.wxpay.PayListener;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.OrderList;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class PayTypeActivity2 extends BaseActivity {


    @InjectView(R.id.pay_1)
    ImageView pay1;
    @InjectView(R.id.pay_2)
    ImageView pay2;
    @InjectView(R.id.title)
    LinearLayout title;
    @InjectView(R.id.total_money)
    TextView totalMoney;
    /**
     * 0 selects the ZfbManager path and 1 the PayAgent path; it starts at 0, so tapping go_order
     * without choosing uses the first option.
     */
    private int mTypeFlag = 0;
    private OrderList mOrderList;
    /**
     * Extra key under which callers put the Serializable OrderList.
     */
    public static String ORDERINFO = "orderinfo";

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_paytype);
        // Must follow setContentView, because the injector finds the views in the inflated layout
        // and wires their clicks to onClick.
        ButterKnife.inject(this);
        setTitleTv("支付方式");
        findView();
        init();
        // Has to be read before setBottomBar, which dereferences the order.
        mOrderList = (OrderList) getIntent().getSerializableExtra(ORDERINFO);
        setBottomBar();
    }

    private void setBottomBar() {
        // The double is concatenated as text, so a total of 25.5 shows as "支付金额：￥25.5".
        totalMoney.setText("支付金额：￥" + mOrderList.getOrderInfo().getOrderTotalPrice());
    }

    @Override
    public void findView() {
    }

    @Override
    public void init() {

    }

    /**
     * Passed to ZfbManager.pay together with mOnPayListener.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Used by the ZfbManager path: on success it toasts and closes the activity, and on failure it
     * toasts and logs the message while the activity stays open.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {

        @Override
        public void onSuccess() {
            ToastUtil.shortShowToast("支付完成");
            finish();
        }

        @Override
        public void onFail(String msg) {
            ToastUtil.shortShowToast("支付失败");
            AppLog.e("----支付失败-----" + msg);
        }

        @Override
        public void onConfirmedIn() {

        }
    };

    @OnClick({R.id.pay_1, R.id.pay_2, R.id.go_order})
    public void onClick(View view) {
        // pay_1 and pay_2 only change the selection and images; go_order alone starts a payment.
        switch (view.getId()) {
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
                // The id and total are read at click time from the order received in onCreate.
                String mOrderId = mOrderList.getOrderInfo().getId();
                double money = mOrderList.getOrderInfo().getOrderTotalPrice();
                switch (mTypeFlag) {
                    case 0:
                        ZfbManager mange = new ZfbManager();
                        // money + "" turns the double into text, for example 99.0 becomes "99.0".
                        mange.pay(this, "宅居宝", mOrderId, money + "", 0, mHandler, mOnPayListener);

                        break;
                    case 1:
                        // The PayAgent payment starts only when Tools.isExist returns true for
                        // this package name; otherwise a toast asks for the client to be
                        // installed.
                        boolean bo = Tools.isExist(this, "com.tencent.mm");
                        if (bo) {
                            PayAgent agent = PayAgent.getInstance();
                            PayInfo info = new PayInfo();
                            info.setBody("宅居宝");
                            info.setNotifyUrl(Config.WXPAY_Url);
                            info.setSubject("商品");
                            info.setPrice(money + "");
                            info.setNotifyIp("203.0.113.10");
                            info.setOrderNo(mOrderId);

                            // This listener only shows toasts, so the activity stays open after
                            // success, unlike the mOnPayListener path.
                            agent.pay(this, PayAgent.PayType.WECHATPAY, info, new PayListener() {
                                @Override
                                public void onPaySuccess(PayAgent.PayType payType) {
                                    Toast.makeText(PayTypeActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPayFail(PayAgent.PayType payType, int code, String msg) {
                                    Toast.makeText(PayTypeActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            ToastUtil.shortShowToast("请先安装微信客户端");
                        }
                        break;
                }
                break;

        }
    }
}
