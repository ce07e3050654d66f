/*
 * Shows the user's delivery addresses from the server in an XListView through GoodsAddressAdapter.
 * Tapping add opens AddressAddActivity while fewer than five addresses are listed. The list loads
 * at start, on pull-to-refresh, and whenever a UserEvent with state 4 arrives, which the add and
 * edit screens post after a successful change. Each load replaces the adapter with a new one built
 * from the returned list and the isEdit flag from the intent.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.GoodsAddressAdapter;
import net.solroto.zhaijubao.entity.Address;

import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

public class AddressListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView xListView;
    private GoodsAddressAdapter adapter;
    private View add_tv;
    private boolean isEdit;

    /**
     * Intent extra key for a boolean handed to the adapter; when absent it is false.
     */
    public static String ISEDITED = "isedited";

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.activity_address_list);
        isEdit = getIntent().getBooleanExtra(ISEDITED, false);
        findView();
        init();
        setTitleTv("收货地址");
    }

    @Override
    public void findView() {
        xListView = (XListView) findViewById(R.id.xlistView);
        xListView.setDivider(getResources().getDrawable(R.color.common_bg));
        // Gap between items: 7 dp converted to pixels for the screen density.
        int heigth = PixelUtil.dp2px(this, 7);
        xListView.setDividerHeight(heigth);
        add_tv = findViewById(R.id.add_tv);
        add_tv.setOnClickListener(this);
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        getAddRess();
        // An adapter with no data is shown until a response replaces it with a new one.
        adapter = new GoodsAddressAdapter(this, null, isEdit);
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                // The five-address limit is checked against the adapter's count; a null adapter
                // also leads to the limit message.
                if (adapter != null && adapter.getCount() < 5) {
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    startActivity(intent);
                } else ToastUtil.longShowToast("最多5个收货地址");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //===============================eventBus 事件==============================
    public void onEventMainThread(UserEvent event) {
        // State 4 is posted after an address is added, edited, deleted or set as the default.
        if (event.getState() == 4) {
            getAddRess();
        }
    }

    private void getAddRess() {
        NetUtils.getInstance().addressList(new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                // Pull-to-refresh is switched off after any response, so later reloads come from
                // state-4 events.
                xListView.setPullRefreshEnable(false);
                List<Address> addressList = model.getModelList();
                adapter = new GoodsAddressAdapter(AddressListActivity.this, addressList, isEdit);
                xListView.setAdapter(adapter);
                // A null list is treated as having no addresses.
                if (addressList == null)
                    ToastUtil.shortShowToast("您还没有收货地址");
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                xListView.setPullRefreshEnable(false);
            }
        }, Address.class);
    }


    @Override
    public void onRefresh() {
        getAddRess();
    }

    @Override
    public void onLoadMore() {
    }
}
