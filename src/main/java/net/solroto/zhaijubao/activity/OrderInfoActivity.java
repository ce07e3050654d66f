/*
 * Shows one order's details and offers up to two actions whose labels and effects depend on the
 * order type passed in the intent. onCreate reads the order id, type and order object from the
 * intent and binds the views. init then relabels or hides the buttons for the type and fetches the
 * detail from the network, and the response fills the screen in setData. A click in onClick picks
 * a request by button and type. Each request shows a wait dialog that both its success and failure
 * callbacks dismiss.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.MyListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.OrderDetailAdapter;
import net.solroto.zhaijubao.entity.OrderDetail;
import net.solroto.zhaijubao.entity.OrderList;

import org.haitao.common.utils.TimeUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * 订单详情，底部按钮的操作按type切换
 */
public class OrderInfoActivity extends BaseActivity {
    @InjectView(R.id.act_shopstaydetail_name)
    TextView mAct_shopstaydetail_name;
    @InjectView(R.id.act_shopstaydetail_phone)
    TextView mAct_shopstaydetail_phone;
    @InjectView(R.id.act_shopstaydetail_adrr)
    TextView mAct_shopstaydetail_adrr;
    @InjectView(R.id.order_detail_mlv)
    MyListView mOrder_detail_mlv;
    @InjectView(R.id.act_shopstaydetail_payway)
    TextView mAct_shopstaydetail_payway;
    @InjectView(R.id.act_shopstaydetail_Logistics)
    TextView mAct_shopstaydetail_Logistics;
    @InjectView(R.id.act_shopstaydetail_shopsPrice)
    TextView mAct_shopstaydetail_shopsPrice;
    @InjectView(R.id.address)
    TextView mAddress;
    @InjectView(R.id.act_shopstaydetail_tvMoney)
    TextView mAct_shopstaydetail_tvMoney;
    @InjectView(R.id.order_num)
    TextView mOrder_num;
    @InjectView(R.id.order_time)
    TextView mOrder_time;
    @InjectView(R.id.act_shopstaydetail_cancle)
    Button mAct_shopstaydetail_cancle;
    @InjectView(R.id.act_shopstaydetail_commitmoney)
    Button mAct_shopstaydetail_commitmoney;
    /**
     * Sent with every order request made here.
     */
    private String orderId;
    /**
     * Order type from the intent; init uses it for the button labels and onClick for the actions.
     */
    private int type;
    /**
     * Passed unchanged to the payment screen when the commit button is pressed for type 0.
     */
    private OrderList orderList;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_orderinfo);
        orderId = getIntent().getStringExtra("orderId");
        // A missing "type" extra yields 0, which matches no case in init and selects the payment
        // actions in onClick.
        type = getIntent().getIntExtra("type", 0);
        orderList = (OrderList) getIntent().getSerializableExtra("orderList");
        // Must come before init, which sets text and visibility on the injected buttons.
        ButterKnife.inject(this);
        setTitleTv("订单详情");
        init();
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {
        // Type 0, and any type not listed, leaves both buttons as the layout defines them. Types
        // 2, 7 and 8 hide the cancel button and keep only the commit button.
        switch (type) {
            case 1:
                mAct_shopstaydetail_cancle.setText("删除订单");
                mAct_shopstaydetail_commitmoney.setText("确认收货");
                break;
            case 2:
                mAct_shopstaydetail_cancle.setVisibility(View.GONE);
                mAct_shopstaydetail_commitmoney.setText("删除订单");
                break;
            case 7:
                mAct_shopstaydetail_cancle.setVisibility(View.GONE);
                mAct_shopstaydetail_commitmoney.setText("立即发货");
                break;
            case 8:
                mAct_shopstaydetail_cancle.setVisibility(View.GONE);
                mAct_shopstaydetail_commitmoney.setText("删除订单");
                break;
        }
        getDataFromNet();
    }

    private void getDataFromNet() {
        // The detail arrives asynchronously; the callback casts the model to OrderDetail, matching
        // the class passed as the last argument.
        NetUtils.getInstance().orderDetail(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                OrderDetail orderDetail = (OrderDetail) model.getModel();
                setData(orderDetail);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

            }
        }, OrderDetail.class);
    }

    private void setData(OrderDetail orderDetail) {
        // A null detail changes nothing; the item list and the order section are filled
        // independently, each only when present.
        if (orderDetail != null) {
            if (orderDetail.getCommodity() != null) {
                List<OrderDetail.CommodityEntity> commodity = orderDetail.getCommodity();
                mOrder_detail_mlv.setAdapter(new OrderDetailAdapter(this, commodity));
            }
            if (orderDetail.getOrder() != null) {

                OrderDetail.OrderEntity order = orderDetail.getOrder();
                mAct_shopstaydetail_payway.setText(order.getPayType());
                mAct_shopstaydetail_Logistics.setText(order.getDistributionMode());
                // Both price lines show the same order total; a total that prints as 25.5 becomes
                // ¥25.5 here, and the tvMoney line adds a label and two tabs before it.
                mAct_shopstaydetail_shopsPrice.setText("¥" + order.getOrderTotalPrice());
                mAct_shopstaydetail_tvMoney.setText("实付款:\t\t¥" + order.getOrderTotalPrice());
                mOrder_num.setText("订单编号:\t\t" + order.getOrderNum());
                // The raw create time is turned into display text by TimeUtil.getTime.
                mOrder_time.setText("下单时间:\t\t" + TimeUtil.getTime(order.getCreateTime()));
                mAddress.setText(order.getDeliveryAddress());

                // The name, phone and address lines keep their layout text when the order has no
                // receiving address.
                if (order.getReceivingAddress() != null) {
                    OrderDetail.OrderEntity.ReceivingAddressEntity receivingAddress = order.getReceivingAddress();
                    mAct_shopstaydetail_name.setText(receivingAddress.getReceivingName());
                    mAct_shopstaydetail_phone.setText(receivingAddress.getReceivingPhone());
                    mAct_shopstaydetail_adrr.setText(receivingAddress.getDetailedAddress());
                }


            }

        }
    }


    @OnClick({R.id.act_shopstaydetail_cancle, R.id.act_shopstaydetail_commitmoney})
    public void onClick(View view) {
        // The action depends on both the button and the type. The cancel button acts only for
        // types 0 and 1, both calling cancelOrder; other types do nothing here, and for 2, 7 and 8
        // that button is hidden anyway.
        switch (view.getId()) {
            case R.id.act_shopstaydetail_cancle:

                switch (type) {
                    case 0://取消订单
                        cancelOrder(orderId);
                        break;
                    case 1://删除订单
                        cancelOrder(orderId);
                        break;
                }

                break;
            case R.id.act_shopstaydetail_commitmoney:
                // Type 0 opens the payment screen with the order from the intent, 1 confirms
                // receipt, 2 calls cancelOrder, 7 ships now and 8 deletes a sales order; any other
                // type does nothing.
                switch (type) {
                    case 0://付款
                        Intent intent = new Intent(this, PayTypeActivity2.class);
                        intent.putExtra(PayTypeActivity2.ORDERINFO, orderList);
                        startActivity(intent);
                        break;
                    case 1://确认收货
                        confirmGetCommodity(orderId);
                        break;
                    case 2://删除订单
                        cancelOrder(orderId);
                        break;
                    case 7://立即发货
                        immediateSend(orderId);
                        break;
                    case 8://删除销售订单
                        delSalesOrder(orderId);
                        break;
                }
                break;
        }
    }

    private void delSalesOrder(String orderId) {
        // The wait dialog opened here is closed in both callbacks; any new callback path must
        // close it too.
        Tools.showDialog(OrderInfoActivity.this);
        NetUtils.getInstance().delSalesOrder(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("删除成功");
                // Only delSalesOrder and cancelOrder close the screen on success;
                // confirmGetCommodity and immediateSend leave it open with its old button labels.
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 2 gets its own message, and every other failure shares a generic one.
                // The same split appears in each request below.
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("订单号不存在");
                } else {
                    ToastUtil.shortShowToast("删除订单失败");
                }
            }
        }, null);
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void confirmGetCommodity(String orderId) {
        // Passes null as the result class; the success callback relies only on the fact of
        // success, not on the model.
        Tools.showDialog(OrderInfoActivity.this);
        NetUtils.getInstance().confirmGetCommodity(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("已确认收货");

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("该订单不存在");
                } else {
                    ToastUtil.shortShowToast("确认失败请重试!");

                }
            }
        }, null);
    }

    /**
     * 立即发货
     *
     * @param orderId
     */
    private void immediateSend(String orderId) {
        // Same dialog and error handling as confirmGetCommodity; only the request and the messages
        // differ.
        Tools.showDialog(OrderInfoActivity.this);
        NetUtils.getInstance().immediateSend(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("立即发货成功");

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("订单不存在");
                } else {
                    ToastUtil.shortShowToast("发货失败");

                }
            }
        }, null);
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(String orderId) {
        // Reached from both buttons: the cancel button for types 0 and 1, and the commit button
        // for type 2.
        Tools.showDialog(OrderInfoActivity.this);
        NetUtils.getInstance().cancelOrder(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("取消成功");
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("订单号不存在");
                } else {
                    ToastUtil.shortShowToast("取消订单失败");
                }
            }
        }, null);
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    private void delOrder(String orderId) {
        Tools.showDialog(OrderInfoActivity.this);
        NetUtils.getInstance().delOrder(orderId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("申请退款");

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("订单号不存在");
                } else {

                    ToastUtil.shortShowToast("删除订单失败");
                }
            }
        }, null);
    }
}
