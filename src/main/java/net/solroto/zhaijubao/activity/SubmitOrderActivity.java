/*
 * Shows the cart passed in under ORDER_ENTITY, keeps only the chosen items grouped per merchant in
 * saveF, and totals them in the bottom bar. A list header shows the receiving address: first the
 * user's default, then whatever AddressListActivity returns. Pressing go_order without an address
 * only shows a toast. Otherwise goOrderNet sends one request per merchant group, as a direct buy
 * or a cart order depending on the OPTEN_TYPR extra. onCreate must run findView, then init, then
 * getDataForFile, because each step uses the views or adapter the previous one created.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.SubmieOrderAdapter;
import net.solroto.zhaijubao.entity.Address;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods;
import net.solroto.zhaijubao.entity.Version;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private RefreshLayout mRefesh_ly;
    private XListView mXlistView;
    private SubmieOrderAdapter adapter;
    /**
     * Intent extra key: true selects buySaveOrder in goOrderNet, while absent or false selects
     * saveOrderNet.
     */
    public static  String  OPTEN_TYPR="opten_type";
    private RelativeLayout mAdress_ly;//收货地址的布局条
    private TextView mUsername;
    private TextView mPhone;
    private TextView mAdrr;
    /**
     * Extra key for the Goods read in getDataForFile; the same unfiltered object is passed on to
     * PayTypeActivity.
     */
    public static String ORDER_ENTITY="order_entry";
    /**
     * Stays null until a default or picked address exists; submission is refused while it is null,
     * and both submit methods read its id.
     */
    private Address adress;
    private int REQUEST_ADDRESS=10;
    /**
     * Result extra key under which the picked Address returns in onActivityResult.
     */
    public static String ADDRESS_ENTITY="address_entry";
    @InjectView(R.id.total_num)
    TextView totalNum;
    @InjectView(R.id.total_money)
    TextView totalMoney;
    /**
     * Chosen items per merchant, built once in getDataForFile; its index is the merchant position
     * used for order messages and for spotting the last request.
     */
    private List<List<Goods.ResponseEntity>> saveF;
    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_submitorder);
        ButterKnife.inject(this);
        setTitleTv("提交订单");
        findView();
        init();
        getDataForFile();
        setAdress();
        UserUtils.getGoodCar(this);//购物车更新
    }

    /**
     * Null name, phone or address text is shown as empty; with no default, the header keeps its
     * layout text and adress stays null.
     */
    private void setAdress() {
        adress = UserUtils.getDefurtAdress(this);
        if (adress != null) {
            mUsername.setText(adress.getReceivingName()==null?"":adress.getReceivingName());
            mPhone.setText(adress.getReceivingPhone()==null?"":adress.getReceivingPhone());
            mAdrr.setText(adress.getDetailedAddress()==null?"":adress.getDetailedAddress());
        }
    }

    /**
     * 按商家筛选出已选中的商品
     */
    private void getDataForFile() {
        // The caller must put a Goods under ORDER_ENTITY, since the result is used without a null
        // check.
        Goods goodsSave = (Goods) getIntent().getSerializableExtra(ORDER_ENTITY);
        List<List<Goods.ResponseEntity>> save = goodsSave.getResponse();
        saveF = new ArrayList<>();
        for (int i = 0; i < save.size(); i++) {
            List<Goods.ResponseEntity> goods = save.get(i);
            List<Goods.ResponseEntity> goodsF = new ArrayList<>();
            for (int j = 0; j < goods.size(); j++) {
                Goods.ResponseEntity good = goods.get(j);
                if (good.isChoce()) {
                    goodsF.add(good);
                }
            }
            // Merchants with nothing chosen are dropped, so every group in saveF has at least one
            // item, which goOrderNet relies on when it reads goods.get(0). Example: groups
            // [chosen, unchosen] and [unchosen] give a single group of one item.
            if (goodsF.size() > 0) {
                saveF.add(goodsF);
            }
        }
        adapter.append(saveF);
        setBottomBar(saveF);
    }
    private void setBottomBar(List<List<Goods.ResponseEntity>> save){
        // chosenCount counts entries, not quantities: one item with count 3 adds 1 here but three
        // times its price to the total.
        int chosenCount=0;
        float prise=0;
        for (int i = 0; i < save.size(); i++) {
            List<Goods.ResponseEntity> goods = save.get(i);
            for (int j = 0; j < goods.size(); j++) {
                Goods.ResponseEntity good = goods.get(j);
                if (good.isChoce()) {
                    chosenCount++;
                    if (good.getCommodity()!=null){
                        CollectGood commodity = good.getCommodity();
                        // A null commodity, a null price or the literal text "null" adds nothing
                        // to the total, but the item is still counted. Example: 2 at "3.5" and 1
                        // at "10" give 17.0. The sum is kept to cents.
                        if (commodity.getPrice()!=null&&!commodity.getPrice().equals("null")){
                            // Any price text other than null or "null" that is not numeric makes
                            // parseFloat throw.
                            float fl = Float.parseFloat(commodity.getPrice());
                            if (good.getCount()!=0){
                                int count = good.getCount();
                                prise=Math.round((prise+count*fl)*100)/100f;
                            }
                        }
                    }
                }
            }
        }
        // The float is printed as is, so 17 shows as "￥17.0".
        totalMoney.setText("￥"+prise);
        totalNum.setText("共"+chosenCount+"件  总计");
    }
    @Override
    public void findView() {
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        mXlistView = (XListView) findViewById(R.id.xlistView);
        //添加一个headview
        View headview = getLayoutInflater().inflate(R.layout.head_summitorder, null);
        mAdress_ly = (RelativeLayout) headview.findViewById(R.id.adress_ly);
        mUsername = (TextView) headview.findViewById(R.id.username);
        mPhone = (TextView) headview.findViewById(R.id.phone);
        mAdrr = (TextView) headview.findViewById(R.id.adrr);
        // The header takes the list's first position, ahead of the adapter's rows.
        mXlistView.addHeaderView(headview);
    }
    @Override
    public void init() {
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        // Starts with no data; getDataForFile appends saveF later.
        adapter = new SubmieOrderAdapter(this, null, mXlistView);
        mXlistView.setAdapter(adapter);
        mXlistView.setOnItemClickListener(this);
        mXlistView.setDivider(getResources().getDrawable(R.color.common_bg));
        // Gaps of 7dp, converted to pixels for this device, separate the list rows.
        int heigth = PixelUtil.dp2px(this,7);
        mXlistView.setDividerHeight(heigth);
        // Header clicks go to onClick(View), not to the no-argument onClick bound to go_order.
        mAdress_ly.setOnClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    /**
     * The two onClick overloads are separate: this one is wired to go_order by the injector, and
     * the View one handles the address header.
     */
    @OnClick(R.id.go_order)
    public void onClick() {
        if (adress==null){
            ToastUtil.shortShowToast("请先选择收货地址");
        }else {
            goOrderNet();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adress_ly:
                // Opens the address list in non-editing mode; the choice comes back through
                // onActivityResult with REQUEST_ADDRESS.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra(AddressListActivity.ISEDITED,false);
                startActivityForResult(intent,REQUEST_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current address unchanged.
        if (resultCode==Activity.RESULT_OK&&data!=null){
            if (requestCode==REQUEST_ADDRESS){
                adress = (Address) data.getSerializableExtra(ADDRESS_ENTITY);
                mUsername.setText(adress.getReceivingName()==null?"":adress.getReceivingName());
                mPhone.setText(adress.getReceivingPhone()==null?"":adress.getReceivingPhone());
                mAdrr.setText(adress.getDetailedAddress()==null?"":adress.getDetailedAddress());

            }
        }
    }

    /**
     * 提交订单
     */
    private void goOrderNet(){
        // One dialog is shown for all groups, but every callback, success or failure, calls
        // dismissWaitDialog.
        Tools.showDialog(this);
        int chosenCount=0;
        for (int i = 0; i < saveF.size(); i++) {
            // prise and allShopId restart for each merchant, so each request carries only that
            // group's total and cart ids.
            float prise=0;
            String allShopId=null;
            List<Goods.ResponseEntity> goods = saveF.get(i);
            for (int j = 0; j < goods.size(); j++) {
                Goods.ResponseEntity good = goods.get(j);
                if (good.isChoce()) {
                    String id=good.getShoppingCartId();
                    //拼接购物车id,以逗号分隔
                    if (allShopId==null){
                            if (id!=null&&id.length()>0) {
                                allShopId=id;
                            }else allShopId=null;
                    }else {
                        if (id!=null&&id.length()>0){
                            allShopId+=","+id;
                        }
                    }
                    chosenCount++;
                    if (good.getCommodity()!=null){
                        CollectGood commodity = good.getCommodity();
                        if (commodity.getPrice()!=null&&!commodity.getPrice().equals("null")){
                            float fl = Float.parseFloat(commodity.getPrice());
                            if (good.getCount()!=0){
                                int count = good.getCount();
                                // Same per-step rounding to cents as in setBottomBar.
                                prise=Math.round((prise+count*fl)*100)/100f;
                            }
                        }
                    }
                }
            }
            //同一个商家下的 配送方式都相同,所以此处随意取一个
            Goods.ResponseEntity order = goods.get(0);
            // Requests are fired one after another without waiting for replies; i tells each
            // callback which merchant it belongs to.
            if (getIntent().getBooleanExtra(OPTEN_TYPR,false)){
                //buy提交
                buySaveOrder(order.getCommodityId(),order.getPostWay(),order.getCount(),prise,i);
            }else {
                //save
                saveOrderNet(allShopId,order.getPostWay(),prise,i);
            }
        }
    }

    /**
     * 直接购买提交订单
     */
    private void buySaveOrder(String commodityId,int posttype,int count,float prise,final int postion) {
        // Only the commodity and count of the group's first item are sent, while prise is the
        // whole group's total.
        String[] messages = adapter.backMessage();//订单留言信息
        String addressid =adress.getId();
        String postS;
        // Any non-zero posttype maps to the self-pickup text.
        if (posttype==0){
            postS="店家配送";
        }else {
            postS="到店自取";
        }
        AppLog.e("---------提交订单--------------"+postS);
        // The message at this merchant's position is sent, with null replaced by two spaces.
        NetUtils.getInstance().commitBuy(commodityId, addressid, "0", count + "", prise + "", postS, messages[postion]==null?"  ":messages[postion], new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Version version= (Version) model.getModel();
                Tools.dismissWaitDialog();
                // Only the reply for the last merchant position opens payment, whenever it
                // arrives, using that reply's order id. Replies for other positions only dismiss
                // the dialog.
                if (postion==saveF.size()-1){
                    ToastUtil.shortShowToast("提交订单成功");

                    Intent intent = new Intent(SubmitOrderActivity.this, PayTypeActivity.class);
                    Goods goodsSave = (Goods) getIntent().getSerializableExtra(ORDER_ENTITY);
                    intent.putExtra(ORDER_ENTITY,goodsSave);
                    intent.putExtra(PayTypeActivity.ORDERID,version.getOrderId());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Other error codes close the dialog with no toast, and the user stays on this
                // screen.
                if(errorCode==1){
                    ToastUtil.shortShowToast("商品数量为空");
                }else if (errorCode==4){
                    ToastUtil.shortShowToast("配送方式为空");
                }
            }
        }, Version.class);
    }

    /**
     * 购物车提交订单
     * @param allShopId 购物车id
     * @param posttype 配送方式
     * @param price 支付的款
     * @param postion 商家序号
     */
    private void saveOrderNet(String allShopId,int posttype,float price,final int postion){
        // Messages are indexed by the same merchant position as saveF.
        String[] messages = adapter.backMessage();//订单留言信息
        String addressid =adress.getId();
        String postS;
        if (posttype==0){
            postS="店家配送";
        }else {
            postS="到店自取";
        }
        AppLog.e("---------提交订单---购物车id-----------"+allShopId);
        // allShopId may be null when no item in the group had a cart id.
        NetUtils.getInstance().saveOrder(allShopId, addressid, "0", price+"", postS, messages[postion]==null?"  ":messages[postion], new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Version version= (Version) model.getModel();
                Tools.dismissWaitDialog();
                // As in buySaveOrder, only the last position's success moves on to PayTypeActivity
                // and finishes this screen.
                if (postion==saveF.size()-1){
                    ToastUtil.shortShowToast("提交订单成功");
                    Intent intent = new Intent(SubmitOrderActivity.this, PayTypeActivity.class);
                    Goods goodsSave = (Goods) getIntent().getSerializableExtra(ORDER_ENTITY);
                    intent.putExtra(ORDER_ENTITY,goodsSave);
                    intent.putExtra(PayTypeActivity.ORDERID,version.getOrderId());
                    startActivity(intent);
                    finish();
                }
            }
            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Only errorCode 4 gets a toast; any other failure just closes the dialog.
                if (errorCode==4){
                    ToastUtil.shortShowToast("配送方式为空");
                }
            }
        },Version.class);}
}
