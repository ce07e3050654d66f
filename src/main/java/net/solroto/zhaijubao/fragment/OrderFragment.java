/*
 * Shows a paged list of orders and turns the buttons on each row into order actions. The integer
 * type in the arguments chooses between the buyer-order and the sale-order request. Every onResume
 * rebuilds the views and a fresh adapter in findView, then reloads page 0. Pull-to-refresh and
 * retry also reload page 0, while load-more asks for the next page. Both list callbacks clear the
 * list on refresh, append the page, and allow load-more only after a full page of 10. Row actions
 * show a wait dialog, then either remove the row locally or reload the whole list.
 */
package net.solroto.zhaijubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.OrderInfoActivity;
import net.solroto.zhaijubao.activity.PayTypeActivity2;
import net.solroto.zhaijubao.adpter.OrderAdapter;
import net.solroto.zhaijubao.entity.OrderList;

import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

public class OrderFragment extends Fragment implements View.OnClickListener, RefreshLayout.RetryListener, OrderAdapter.OnOrderItemViewClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private RefreshLayout mRefesh_ly;
    private XListView mXlistView;
    private OrderAdapter adapter;
    private View rootView;
    /**
     * Static slot that getInstance overwrites on every call, so it only ever holds the most
     * recently created fragment.
     */
    public static OrderFragment instance;
    /**
     * Bundle key under which getInstance stores the type and findView and getDataFromWeb read it
     * back.
     */
    public static String MTYPR = "type";
    /**
     * fragment的type
     */
    public int mType;

    /**
     * Index of the next page to request: it is reset to 0 on refresh and advanced only after a
     * non-empty page arrives.
     */
    private int pageNum = 0;
    /**
     * Page size sent to the server, and also the threshold for deciding whether another page may
     * exist.
     */
    private final int PAEG_SIZE = 10;

    /**
     * Values of the "what" argument in onOrderItemViewClick, telling which of a row's two buttons
     * was pressed.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;


    public OrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the shared list layout and hides its built-in title row.
        rootView = inflater.inflate(R.layout.common_xlistview, container, false);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.title);
        rl.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run on every resume, not once. Coming back from the detail or payment screen
        // therefore replaces the adapter and listeners and reloads from page 0, so changed orders
        // show up.
        findView();
        init();
        getDataFromWeb(true);
        mXlistView.setAdapter(adapter);
    }

    /**
     * The type goes into the arguments Bundle, which the framework restores if it recreates the
     * fragment, rather than into a field.
     */
    public static OrderFragment getInstance(int type) {
        instance = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MTYPR, type);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * isRefush true restarts at page 0 and clears the adapter once data arrives; false continues
     * from pageNum and appends.
     */
    public void getDataFromWeb(final boolean isRefush) {
        Tools.showDialog(getActivity());
        if (getArguments() != null) {
            mType = getArguments().getInt(MTYPR);
        }

        pageNum = isRefush ? 0 : pageNum;

        // types 0, 1 and 2 are buyer orders, the others are sale orders
        if (!(mType == 0 | mType == 1 | mType == 2)) {
            NetUtils.getInstance().listSaleOrder(mType, pageNum, PAEG_SIZE, new NetCallBack() {
                @Override
                public void onSuccess(String mssage, ResultModel model) {
                    Tools.dismissWaitDialog();
                    mXlistView.stopAll();
                    mRefesh_ly.hideAll();
                    Log.i("modelList", "成功");
                    // Unchecked cast that relies on OrderList.class being passed as the model
                    // class at the end of this call.
                    List<OrderList> modelList = (List<OrderList>) model.getModelList();
                    // An empty first page shows the empty view; an empty later page leaves the
                    // rows already shown in place.
                    if (isRefush) {
                        adapter.clear();
                        if (modelList == null || modelList.size() == 0) {
                            mRefesh_ly.showEmptyView();
                            mXlistView.setPullLoadEnable(false);
                        }
                    }
                    // Load-more is switched off on any empty page, so the list stops asking once
                    // the server runs out.
                    if (modelList == null || modelList.size() == 0) {
                        mXlistView.setPullLoadEnable(false);
                        return;
                    }
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    // For example, a page of 10 keeps load-more on and moves pageNum from 0 to 1,
                    // while a page of 7 turns it off.
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }
                    pageNum++;
                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {
                    Tools.dismissWaitDialog();
                    Log.i("modelList", "失败");
                    mXlistView.stopAll();
                    mRefesh_ly.hideAll();
                    // The fail view's retry leads to onRetryClick, which reloads from page 0; rows
                    // already in the adapter are not cleared here.
                    mRefesh_ly.showFailView();
                }
            }, OrderList.class);
        } else {
            // Buyer-order branch; its callbacks handle the page exactly like the sale-order branch
            // above.
            NetUtils.getInstance().listOrders(mType, pageNum, PAEG_SIZE, new NetCallBack() {
                @Override
                public void onSuccess(String mssage, ResultModel model) {
                    Tools.dismissWaitDialog();
                    mXlistView.stopAll();
                    mRefesh_ly.hideAll();
                    Log.i("modelList", "成功");
                    List<OrderList> modelList = (List<OrderList>) model.getModelList();
                    if (isRefush) {
                        adapter.clear();
                        if (modelList == null || modelList.size() == 0) {
                            mRefesh_ly.showEmptyView();
                            mXlistView.setPullLoadEnable(false);
                        }
                    }
                    if (modelList == null || modelList.size() == 0) {
                        mXlistView.setPullLoadEnable(false);
                        return;
                    }
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }
                    pageNum++;
                }

                @Override
                public void onFail(boolean dataError, int errorCode, String mssage) {
                    Log.i("modelList", "失败");
                    Tools.dismissWaitDialog();
                    mXlistView.stopAll();
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showFailView();
                }
            }, OrderList.class);
        }


    }

    private void init() {
    }

    /**
     * Reads the type before building the adapter, because the adapter is given mType along with an
     * initially null data list.
     */
    private void findView() {
        if (getArguments() != null) {
            mType = getArguments().getInt(MTYPR);
        }

        mRefesh_ly = (RefreshLayout) rootView.findViewById(R.id.refesh_ly);
        mXlistView = (XListView) rootView.findViewById(R.id.xlistView);
        mXlistView.setDivider(getResources().getDrawable(R.color.common_bg));
        // The divider is drawn from the common background color, 7dp high, so it works as a gap
        // between order cards.
        mXlistView.setDividerHeight(PixelUtil.dp2px(getActivity(), 7));
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        mRefesh_ly.setRetryListener(this);
        // Load-more stays off until a full page has arrived in getDataFromWeb.
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(true);
        adapter = new OrderAdapter(getActivity(), null, mType);
        adapter.setOnOrderItemViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onRefresh() {
        getDataFromWeb(true);
    }

    @Override
    public void onRetryClick() {
        getDataFromWeb(true);
    }

    @Override
    public void onLoadMore() {
        getDataFromWeb(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forwards the tapped order, the fragment type and the order id to the detail screen.
        OrderList orderList = (OrderList) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("orderList", orderList);
        intent.putExtra("type", mType);
        intent.putExtra("orderId", orderList.getOrderInfo().getId());
        startActivity(intent);
    }


    /**
     * "what" is LEFT or RIGHT, and "type" is the order type from the adapter. The left button
     * cancels types 0 and 1. The right button pays for 0, confirms receipt for 1, cancels 2, ships
     * 7 and deletes a sale order for 8. Every other combination does nothing.
     */
    @Override
    public void onOrderItemViewClick(View v, int what, int type, int position, String id, List<OrderList> models) {
        switch (what) {
            case LEFT:
                switch (type) {
                    case 0:
                        cancelOrder(position, id, models);
                        break;
                    case 1:
                        cancelOrder(position, id, models);
                        break;
                }
                break;
            case RIGHT:
                switch (type) {
                    case 0:
                        Intent intent = new Intent(getActivity(), PayTypeActivity2.class);
                        // The payment screen receives the whole order object taken from the row's
                        // list, not just its id.
                        intent.putExtra(PayTypeActivity2.ORDERINFO, models.get(position));
                        startActivity(intent);
                        break;
                    case 1:
                        confirmGetCommodity(id);
                        break;
                    case 2:
                        cancelOrder(position, id, models);
                        break;
                    case 7:
                        immediateSend(id);
                        break;
                    case 8:
                        delSalesOrder(position, id, models);
                        break;
                }
                break;
        }
    }

    /**
     * On success the row is removed by index from the list passed in by the adapter, and the
     * adapter is notified; nothing is reloaded and pageNum stays as it is.
     */
    private void delSalesOrder(final int position, String id, final List<OrderList> models) {
        Tools.showDialog(getActivity());
        NetUtils.getInstance().delSalesOrder(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("删除成功");
                // The position was captured at click time, so it assumes the list has not changed
                // while the request was running.
                models.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 2 is reported as "order does not exist"; every other failure gets a
                // generic message.
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("订单号不存在");
                } else {
                    ToastUtil.shortShowToast("删除订单失败");
                }
            }
        }, null);
    }

    /**
     * Like shipping, success reloads the list from page 0, so the received order leaves it.
     */
    private void confirmGetCommodity(String id) {
        Tools.showDialog(getActivity());
        NetUtils.getInstance().confirmGetCommodity(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                getDataFromWeb(true);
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
     * On success the list reloads from page 0 so the shipped order's new state is fetched;
     * failures only show a toast.
     */
    private void immediateSend(String id) {
        Tools.showDialog(getActivity());
        NetUtils.getInstance().immediateSend(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                getDataFromWeb(true);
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
     * Unlike confirmGetCommodity and immediateSend, success removes the row locally instead of
     * reloading the list.
     */
    private void cancelOrder(final int position, String id, final List<OrderList> models) {
        Tools.showDialog(getActivity());
        NetUtils.getInstance().cancelOrder(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("取消成功");
                models.remove(position);
                adapter.notifyDataSetChanged();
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
     * Success only shows a toast; the list is neither reloaded nor changed.
     */
    private void delOrder(String id) {
        Tools.showDialog(getActivity());
        NetUtils.getInstance().delOrder(id, new NetCallBack() {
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
