/*
 * Runs the shopping cart screen: it loads cart groups from the server page by page into a
 * pull-to-refresh list and keeps a bottom bar in step with the chosen items. The bar has a
 * select-all icon, a total and a checkout button, and checkout hands the cart to order submission.
 * Requests go through the private post, which checks the network, adds device and token fields and
 * passes the body to formartResult. formartResult parses it as Goods, stores it with
 * UserUtils.saveGoodCar and reports to a NetCallBack. EventBus events trigger bar updates and
 * reloads; registration happens in onCreate and is undone in onDestroy.
 */
package net.solroto.zhaijubao.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.config.APPURL;
import net.solroto.http.NetCallBack;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.ShopptingCartAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.JsonFormatTool;
import org.haitao.common.utils.NetWorkUtil;
import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * Of the listener methods, only clicks on go_order and choce_image, pull refresh, load-more and
 * retry do work; item click and long click do nothing.
 */
public class ShoppingCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, XListView.IXListViewListener, RefreshLayout.RetryListener{
    private ImageView mChoce_image;
    private TextView mTotal_money;
    private TextView mGoOrder;
    /**
     * True only when every item in every group is chosen and there is at least one item; it
     * decides whether a select-all click clears or sets all choices.
     */
    private boolean fullFlag = false;
    private TextView mTitle;
    private TextView mReghtText;
    private ImageView back;
    private XListView mXlistView;
    private RefreshLayout mRefesh_ly;
    private ShopptingCartAdapter adapter;
    /**
     * Next page index sent to the server: reset to 0 on refresh and advanced only after a
     * non-empty page is appended. Example: a refresh sends 0 and gets 10 groups, so pageNum
     * becomes 1 and the next load-more sends 1.
     */
    private int pageNum =0 ;
    /**
     * A page with fewer groups than this turns load-more off.
     */
    private final int PAEG_SIZE = 10;
    /**
     * Passed to onFail when the body cannot be parsed or the model list cannot be set;
     * ERROR_NETWORK is passed when checkNet finds no network.
     */
    public static final  int ERROR_DATA = 333;

    /**
     * One client is shared by all of this screen's requests; post sets its timeout before each
     * call.
     */
    public AsyncHttpClient client = new AsyncHttpClient();
    public int ERROR_NETWORK = 444;
    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_shopcar);

        setTitleTv("购物车");
        findView();
        init();
        // Loads page 0 and clears the adapter on success; init has already shown the loading view
        // that the callbacks hide.
        getDataFromNet(true);
        // The check keeps a second register call from being made for the same instance.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Called by EventBus on the main thread for each posted UserEvent. State 9 recomputes the bar
     * from adapter data, 10 reloads from page 0, and 11 redraws the list; other states are
     * ignored.
     */
    public void onEventMainThread(UserEvent event){
        if (event.getState() == 9){
            setTabBar();
        }else if (event.getState() == 10){//刷新
            onRefresh();
        }
        else if (event.getState() == 11){//刷新
            Goods goodsSave = UserUtils.getGoodCar(this);
            adapter.goBack();
            List<List<Goods.ResponseEntity>> response = goodsSave.getResponse();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * isRefush true starts again at page 0 and clears the adapter before appending; false asks for
     * the next page. Success and failure both close the wait dialog and loading views; failure
     * shows the fail view, whose retry calls onRetryClick and refreshes.
     */
    private void getDataFromNet(final boolean isRefush) {
        if (isRefush) {
            pageNum = 0;
        }

        RequestParams params = new RequestParams();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAEG_SIZE);

        post(APPURL.GOODCAR_LIST, params, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                mRefesh_ly.hideAll();
                mXlistView.stopAll();
                // formartResult fills this through setModelList; it is null when the server sent
                // no response groups, because an empty ResultModel is passed then.
                List<List<Goods.ResponseEntity>> modelList = (List<List<Goods.ResponseEntity>>) model.getModelList();
                if (isRefush) {
                    // Clearing before the empty check means old rows vanish even when the new
                    // first page is empty, and the empty view is shown.
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                if (modelList == null || modelList.size() == 0) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    adapter.append(modelList);
                    // Counts groups, not items. Example: 7 groups turns load-more off; exactly 10
                    // keeps it on, and a later empty page turns it off.
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }

                    // Advancing only on data means an empty or failed load asks for the same page
                    // again.
                    pageNum++;
                }
                // Runs after every successful load, since the adapter's data changed.
                setTabBar();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                mRefesh_ly.hideAll();
                mXlistView.stopAll();
                // Shown for failed load-more calls as well as refreshes.
                mRefesh_ly.showFailView();

            }
        },Goods.class);
    }

    @Override
    public void findView() {
        mChoce_image = (ImageView) findViewById( R.id.choce_image );
        mTotal_money = (TextView) findViewById( R.id.total_money );
        mGoOrder = (TextView) findViewById( R.id.go_order );
        back = (ImageView) findViewById( R.id.back_img );
        mTitle = (TextView) findViewById( R.id.title_tv );
        mReghtText = (TextView) findViewById( R.id.next_tv );
        mRefesh_ly = (RefreshLayout) findViewById( R.id.refesh_ly );
        mXlistView= (XListView) findViewById( R.id.xlistView);
    }

    @Override
    public void init() {

        // Load-more stays off until a full page arrives.
        mXlistView.setPullLoadEnable( false );
        mXlistView.setPullRefreshEnable( true );
        // Starts with no data; getDataFromNet appends groups as pages arrive.
        adapter = new ShopptingCartAdapter(ShoppingCarActivity.this,null,mXlistView);
        mXlistView.setAdapter(adapter);
        mReghtText.setOnClickListener(this);
        mChoce_image.setOnClickListener(this);
        mGoOrder.setOnClickListener( this );
        mXlistView.setXListViewListener( this );
        mXlistView.setOnItemLongClickListener( this );
        mXlistView.setDivider(this.getResources().getDrawable( R.color.common_bg ));
        // The 7dp gap is converted to pixels for the current screen density.
        int heigth = PixelUtil.dp2px(ShoppingCarActivity.this, 7);
        mXlistView.setDividerHeight( heigth );
        mRefesh_ly.setRetryListener( this );
        mRefesh_ly.showLoadView();
    }
    /**
     * Static and set only in formartResult, so after one session-expiry redirect no later 51–53
     * response starts the main screen again. No code in this class sets it back to false.
     */
    private static boolean inHome;
    /**
     * Walks the adapter's groups, counting all items and chosen items and summing price times
     * count for chosen items. A chosen item with no commodity, a null or "null" price, or count 0
     * still counts as chosen but adds nothing to the total.
     */
    private void setTabBar() {
        List<List<Goods.ResponseEntity>> save = adapter.goBack();
        boolean ischoose = false;
        int itemCount = 0;
        int chosenCount = 0;
        float prise = 0;
        for (int i = 0 ; i < save.size(); i++){
            List<Goods.ResponseEntity> goods = save.get(i);
            itemCount += goods.size();
            for (int j = 0 ; j < goods.size(); j++){
                Goods.ResponseEntity good = goods.get(j);
                if (good.isChoce()){
                    chosenCount += 1;
                    ischoose = true;
                    if (good.getCommodity() != null ) {
                        CollectGood commodity = good.getCommodity();
                         if (commodity.getPrice() != null && !commodity.getPrice().equals("null")){
                             float fl = Float.parseFloat(commodity.getPrice());
                             if (good.getCount()!= 0){
                                 int count = good.getCount();
                                 // Example: two chosen items at "12.5" with count 2 give 25.0 in
                                 // all; the sum is kept to cents.
                                 prise = Math.round((prise + fl * count) * 100) / 100f;
                             }
                         }
                    }
                }
            }
        }

        // The non-zero check keeps an empty cart from showing as all chosen. Example: 3 items with
        // 3 chosen gives full; 0 items gives 0 == 0 but stays not full.
        if (chosenCount == itemCount && chosenCount != 0){
            fullFlag = true;
            mChoce_image.setImageResource( R.drawable.chice_blue );
        }else {
            fullFlag = false;
            mChoce_image.setImageResource( R.drawable.chice_no );
        }

        // The plain label written when nothing is chosen is the text onClick checks to block
        // checkout.
        if (ischoose){
            mTotal_money.setVisibility(View.VISIBLE);
            mTotal_money.setText("总计：￥"  + prise + "");

            mGoOrder.setText("去结算（"  + chosenCount + "）");
        }else {
            mTotal_money.setVisibility(View.GONE);
            mGoOrder.setText("结算");
        }

    }

    @Override
    public void onRefresh() {
        getDataFromNet(true);
    }
    @Override
    public void onLoadMore() {
        getDataFromNet(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){


            case R.id.go_order:
                // Depends on setTabBar and the select-all branch writing exactly this label when
                // nothing is chosen; changing the label in one place needs the same change in the
                // others.
                if (mGoOrder.getText().toString().equals("结算")){
                    ToastUtil.shortShowToast("请先选择商品");
                }else {
                    // The whole adapter data is wrapped in a new Goods and sent, chosen and
                    // unchosen items alike, with false for OPTEN_TYPR.
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    Goods goods = new Goods();
                    goods.setResponse(adapter.goBack());
                    intent.putExtra(SubmitOrderActivity.OPTEN_TYPR,false);
                    intent.putExtra(SubmitOrderActivity.ORDER_ENTITY,goods);
                    startActivity(intent);
                }
                break;
            case R.id.choce_image:
                // Items are changed in place in the adapter's own lists, so notifyDataSetChanged
                // below shows the new choices.
                final List<List<Goods.ResponseEntity>> datas = adapter.goBack();
               // Clearing resets the bar directly without setTabBar. Both branches then replace
               // the stored cart's groups with these lists and save it, so the stored copy keeps
               // the selection.
               if (fullFlag){
                   for (int i = 0 ; i < datas.size(); i++){
                       List<Goods.ResponseEntity> group = datas.get(i);
                       for (int j = 0; j < group.size();j++){
                           Goods.ResponseEntity item = group.get(j);
                           item.setIsChoce(false);
                           item.setIsShopChoce(false);
                       }
                   }
                   fullFlag = false;
                   mChoce_image.setImageResource( R.drawable.chice_no );
                   mTotal_money.setVisibility(View.GONE);
                   mGoOrder.setText("结算");
                   Goods storedCart = UserUtils.getGoodCar(this);
                   storedCart.setResponse(datas);
                   UserUtils.saveGoodCar(this,storedCart);
               }else {
                   for (int i = 0 ; i < datas.size(); i++){
                       List<Goods.ResponseEntity> group = datas.get(i);
                       for (int j = 0; j < group.size();j++){
                           Goods.ResponseEntity item = group.get(j);
                           item.setIsChoce(true);
                           item.setIsShopChoce(true);
                       }
                   }
                   fullFlag = true;
                   // setTabBar sets fullFlag again from the data; on an empty cart it turns the
                   // true just set back to false, and the next line picks the icon from that
                   // result.
                   setTabBar();
                   mChoce_image.setImageResource( fullFlag ? R.drawable.chice_blue : R.drawable.chice_no );
                   Goods storedCart = UserUtils.getGoodCar(this);
                   storedCart.setResponse(datas);
                   UserUtils.saveGoodCar(this,storedCart);
               }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onRetryClick() {
        getDataFromNet(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When checkNet fails, nothing is sent and the callback gets onFail with ERROR_NETWORK.
     * Otherwise it adds deviceType and, for a logged-in user, userToken. The handler forwards
     * start, finish and cancel, sends successes to formartResult, and on failure shows a message
     * and calls onFail(false, errorCode, "").
     */
    private void post(final String url, RequestParams params, final NetCallBack callback, final Class type) {
        if (checkNet(callback)) {
            if (params == null) {
                params = new RequestParams();
            }
            params.put("deviceType", "1");
            User user = MyApplication.getInstance().user;
            if (user != null) {
                params.put("userToken", user.getToken());
            }
            // params carry the user token, so only the url is logged
            AppLog.e("url=" + url);
            client.setTimeout(12000);//12秒的超时时间
            // params is reassigned above, so the anonymous handler cannot capture it; this final
            // copy is what formartResult receives.
            final RequestParams sentParams = params;
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    formartResult(statusCode, headers, responseBody, url, sentParams, callback, type);
                }

                @Override
                public void onFailure(int errorCode, Header[] headers,
                                      byte[] responseBody, Throwable errors) {
                    AppLog.e("post--fail\t url=" + url + "\terror_code=" + errorCode);
                    String error = "";
                    // Code 0 means no HTTP status came back, which gets a connection-timeout
                    // message; every other code shares a generic request-failed message.
                    if (errorCode == 0) {
                        AppLog.e("ser not response");
                        error = "连接超时，请稍候重试。";
                    } else if (errorCode == 404) {
                        AppLog.e("url not found");
                        error = "网络请求失败，请稍候重试。";
                    } else if (errorCode == 500) {
                        AppLog.e("server error");
                        error = "网络请求失败，请稍候重试。";
                    }

                     else if (errorCode == 400){
                        error = "网络请求失败，请稍候重试。";
                    }

                     else {
                        error = "网络请求失败，请稍候重试。";
                    } ToastUtil.shortShowToast(error);
                    if (callback != null) {
                        callback.onFail(false, errorCode, "");
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            });
        }
    }


    /**
     * Returns true only when a network is available; otherwise it shows a message and reports
     * ERROR_NETWORK to the callback.
     */
    private boolean checkNet(NetCallBack callback) {
        boolean result = false;
        if (!NetWorkUtil.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.shortShowToast("当前网络不可用！");
            if (callback != null) {
                callback.onFail(false, ERROR_NETWORK, "当前网络不可用。");
            }
        } else {
            result = true;
        }
        return result;
    }


    /**
     * The body is decoded with the platform default charset and always parsed as Goods; type is
     * only checked for null. The parsed Goods is saved as the stored cart before its result flag
     * is read, so failed-result responses are stored too. Nothing is parsed or stored when
     * callback is null.
     */
    public void formartResult(int statusCode, Header[] headers,
                              byte[] responseBt, String url, RequestParams params, NetCallBack callback, Class type) {

        String jsonSrting = new String(responseBt);
        //打印http 返回结果
        AppLog.e(url + JsonFormatTool.formatJson(jsonSrting));
        if (callback != null) {
            Goods goods = null;
            try {
                goods = JSON.parseObject(jsonSrting, Goods.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or non-JSON body is a data error.
            if (goods == null) {
                ToastUtil.shortShowToast("数据解析错误，请稍候重试");
                callback.onFail(true, ERROR_DATA, "");
                return;
            }

            UserUtils.saveGoodCar(this,goods);
            boolean result = goods.isResult();
            String message = goods.getErrorMessage();
            int code = goods.getCode();
            List<List<Goods.ResponseEntity>> response = goods.getResponse();


            // When type is set, a null response gives onSuccess an empty ResultModel, so
            // getDataFromNet sees a null model list and treats it as an empty page. A failure to
            // set the list reports ERROR_DATA.
            if (result) {
                if (type != null) {
                    if (response == null || "".equals(response) || "null".equals(response)) {
                        if (callback != null) {
                            ResultModel body = new ResultModel();
                            callback.onSuccess(message, body);
                        }
                        return;
                    }
                    ResultModel body = new ResultModel();
                    try {
                        body.setModelList(response);
                        if (callback == null) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.shortShowToast("数据解析错误，请稍候重试");
                        if (callback != null) {

                            callback.onFail(true, ERROR_DATA, "");
                        }
                        return;
                    }
                    callback.onSuccess(message, body);
                } else {
                    if (callback != null) {

                        callback.onSuccess(message, null);
                    }
                }
            } else {


                // Codes 51–53 first report onFail, then look up the top activity. If that lookup
                // throws, the class name stays null, which is not LoginActivity, so the redirect
                // can still run.
                if (51 == code || 52 == code || 53 == code){
                    if (callback != null ){
                        callback.onFail( true,code,message );
                    }
                    Tools.dismissWaitDialog();
                    String parentclassName = null;
                    try {
                        ActivityManager am = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
                        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                        parentclassName = cn.getClassName();
                    } catch (Exception e) {
                    }

                    if (!LoginActivity.class.getName().equals(parentclassName) && !inHome) {
                        inHome = true;

                        Tools.dismissWaitDialog();
                        // Starts the main screen in a new task with its stack cleared above it and
                        // sessionOut set, then clears the saved user.
                        Intent intent = new Intent(MyApplication.getInstance(), MainActivityF.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("sessionOut", true);
                        MyApplication.getInstance().startActivity(intent);
                        MyApplication.getInstance().saveUser(null);

                    }
                }
                else {
                    // Any other failing code is passed on with the server's code and message.
                    if (callback != null) {

                        callback.onFail(true, code, message);
                    }
                }
            }
        }

    }
}
