/*
 * Shows one commodity whose id arrives in the COMMODITY_ID intent extra. onCreate binds the views
 * and requests the detail, and the success callback stores it in mGoodsDetail and calls setView,
 * which fills the image carousel, name and price and builds the picture and text fragments. Most
 * actions read mGoodsDetail and do nothing, or fall back, while it is still null. The add-to-cart
 * and buy buttons open the same bottom popup, with isAddGoodCar recording which one did. The
 * popup's confirm button then either posts to the cart or builds a one-item order for the submit
 * order screen, and clicks from both the page and the popup go through the single onClick.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.ShareUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.DragTopLayout;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.RunViewPager;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.CollectGood;
import net.solroto.zhaijubao.entity.Goods;
import net.solroto.zhaijubao.entity.GoodsDetail;
import net.solroto.zhaijubao.entity.ShareBean;
import net.solroto.zhaijubao.fragment.GoodsTextDetailFragment;
import net.solroto.zhaijubao.fragment.PictureDetailFragment;

import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

/**
 * 商品详情
 *
 */
public class GoodsDetailsActivity extends FragmentActivity implements View.OnClickListener{

    private ImageView back_img;
    private LinearLayout collection_ll,comments_ll,shop_ll;
    private ImageView collection_iv,comments_iv,shop_iv;
    private TextView collection_tv,comments_tv,shop_tv,goodsdetailslefttv,goodsdetailsrighttv,goodspricetv,counttv;
    private Button addcarttv,buytv,confirmbtn;
    private ImageButton addibtn,downibtn;
    private ImageView closeiv;
    private PopupWindow sharePopu;
    private RunViewPager mviewPager;
    private LinearLayout main;
    private RefreshLayout mRefush;
    private TextView mGood_name,mGood_prise;
    private LinearLayout dot_ly;
    /**
     * Read from the intent in onCreate before getDataForWeb runs; collectGood and addGoodCar send
     * this id rather than the id of the loaded detail.
     */
    private String mCommodityId;

    private PictureDetailFragment pictureDetailFragment;
    private GoodsTextDetailFragment goodsTextDetailFragment;

    /**
     * Null until setView runs with a loaded detail; index 0 holds the picture fragment and index 1
     * the text fragment, the order switchTabDetail depends on.
     */
    private Fragment[] fragments;
    private LinearLayout frame;
    private FragmentTransaction fragmentTransaction;
    /**
     * Replaced by a new PopupWindow on each showPopupWindow call, so the close and confirm cases
     * dismiss whichever popup was shown last.
     */
    private PopupWindow popupWindow;
    private ShareBean shareInfo;

    private LinearLayout dragcontentview;
    private DragTopLayout dragLayout;

    boolean flag_a;

    public static String COMMODITY_ID ="commmcity_id";
    private GoodsDetail mGoodsDetail;
    private LinearLayout buttom;
    /**
     * Once true, later taps on the collect button only show a toast instead of sending another
     * request.
     */
    private boolean isCollect;
    /**
     * Quantity shown in the popup; the decrement case keeps it at 1 or more.
     */
    private int mNum=1 ;
    private boolean isAddGoodCar=true;//true :加入购物车  false:立即购买
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        shareInfo = new ShareBean("wocao");
        initView();
        // Runs before the detail request, while mGoodsDetail is still null, so it does nothing here.
        // The screen is really filled when getDataForWeb's success callback calls setView again.
        setView();
        // Gives the tabs the same look as case 1 of switchTabDetail, so the picture tab appears
        // selected even before any fragment exists.
        intiTabLineAndTextColor();


        // May be null if the caller did not put the extra; getDataForWeb sends it as it is.
        mCommodityId = getIntent().getStringExtra(COMMODITY_ID);
        getDataForWeb();


    }
    /**
     * Sets the same selection and colours as case 1 of switchTabDetail but touches no fragments,
     * so it can run before the detail has loaded.
     */
    private void intiTabLineAndTextColor(){
        goodsdetailslefttv.setSelected(true);
        goodsdetailslefttv.setTextColor(getResources().getColor(R.color.head_color));
        goodsdetailsrighttv.setTextColor(getResources().getColor(R.color.tab_nor));
        goodsdetailsrighttv.setSelected(false);

    }
    /**
     * Type 1 shows the picture fragment and type 2 the text fragment. Any other value begins a
     * transaction that is never committed, so nothing changes. Until setView has filled fragments,
     * once the detail has loaded, it does nothing.
     */
    private void switchTabDetail(int type){
        if (fragments==null){
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        switch (type){
            case 1:
                // Hiding the other fragment first leaves only one of the two fragments in the
                // shared container visible.
                trx.hide(fragments[1]);
                trx.show(fragments[0]).commit();
                goodsdetailslefttv.setSelected(true);
                goodsdetailslefttv.setTextColor(getResources().getColor(R.color.head_color));
                goodsdetailsrighttv.setTextColor(getResources().getColor(R.color.tab_nor));
                goodsdetailsrighttv.setSelected(false);
                break;
            case 2:
                trx.hide(fragments[0]);
                trx.show(fragments[1]).commit();
                goodsdetailslefttv.setTextColor(getResources().getColor(R.color.tab_nor));
                goodsdetailsrighttv.setTextColor(getResources().getColor(R.color.head_color));
                goodsdetailslefttv.setSelected(false);
                goodsdetailsrighttv.setSelected(true);
                break;
        }

    }
    /**
     * Does nothing while mGoodsDetail is null. isCollect only ever moves to true here; a false from
     * the server keeps the default.
     */
    private void setView (){

        if (null!=mGoodsDetail){

            if (mGoodsDetail.isIsCollect()){
                //收藏
                Log.i("0000000000",mGoodsDetail.isIsCollect()+"");
                isCollect=mGoodsDetail.isIsCollect();
                collection_ll.setSelected(true);
            }
            // The carousel is set up and started only when there is at least one image URL.
            if (null!=mGoodsDetail.getImgUrl()&&mGoodsDetail.getImgUrl().size()>0){
                mviewPager.setData(mGoodsDetail.getImgUrl(),dot_ly);
                mviewPager.startPlay(5000);
            }
            if (null!=mGoodsDetail.getCommodityName()){
                mGood_name.setText(mGoodsDetail.getCommodityName());
            }

            // The price is appended straight after the yuan sign, so a price of 12.5 shows as
            // ￥12.5.
            mGood_prise.setText("￥"+mGoodsDetail.getPrice());
            //下方
            if(mGoodsDetail.getImgUrl()!=null && mGoodsDetail.getImgUrl().size()>0) {
                // A missing or empty image list gives the picture fragment null, while a missing
                // description gives the text fragment an empty string.
                pictureDetailFragment = PictureDetailFragment.getInstance(mGoodsDetail.getImgUrl());
            }else{
                pictureDetailFragment = PictureDetailFragment.getInstance(null);
            }
            if(mGoodsDetail.getDescription()!=null ){
                goodsTextDetailFragment = GoodsTextDetailFragment.getInstance(mGoodsDetail.getDescription());
            }else{
                goodsTextDetailFragment = GoodsTextDetailFragment.getInstance("");
            }

            fragments = new Fragment[]{pictureDetailFragment,goodsTextDetailFragment};
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Both fragments go into the same container. switchTabDetail then shows one and hides
            // the other. The detail may arrive after the screen has saved its state.
            fragmentTransaction.add(R.id.frame,pictureDetailFragment).add(R.id.frame, goodsTextDetailFragment).commitAllowingStateLoss();
        }

    }

    public void init(){

    }
    /**
     * Finds every view that later code writes into and sends all clicks, including the share image
     * next_img, to onClick; it has to run before setView.
     */
    private void initView() {
        goodsdetailslefttv = (TextView) findViewById(R.id.goods_details_left__tv);
        goodsdetailsrighttv=(TextView) findViewById(R.id.goods_details_right__tv);
        frame = (LinearLayout) findViewById(R.id.frame);
        dragcontentview = (LinearLayout) findViewById(R.id.drag_content_view);
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        collection_ll = (LinearLayout)findViewById(R.id.collection_ll);
        collection_iv= (ImageView) findViewById(R.id.collection_iv);
        collection_tv= (TextView) findViewById(R.id.collection_tv);
        comments_ll = (LinearLayout)findViewById(R.id.comments_ll);
        comments_iv= (ImageView) findViewById(R.id.comments_iv);
        back_img= (ImageView) findViewById(R.id.back_img);
        comments_tv= (TextView) findViewById(R.id.comments_tv);
        shop_ll = (LinearLayout)findViewById(R.id.shop_ll);
        shop_iv= (ImageView) findViewById(R.id.shop_iv);
        shop_tv= (TextView) findViewById(R.id.shop_tv);
        addcarttv= (Button)findViewById(R.id.add_cart_tv);
        buytv = (Button)findViewById(R.id.buy_tv);
        main = (LinearLayout) findViewById(R.id.main);
        mRefush = (RefreshLayout) findViewById(R.id.refresh_ly);
        mGood_name = (TextView) findViewById(R.id.goods_name_tv);
        mGood_prise = (TextView) findViewById(R.id.goods_price_tv);
        mviewPager = (RunViewPager) findViewById(R.id.runviewpager);
        dot_ly = (LinearLayout) findViewById(R.id.dot_ly);
        buttom = (LinearLayout) findViewById(R.id.buttom);

        collection_ll.setOnClickListener(this);
        comments_ll.setOnClickListener(this);
        shop_ll.setOnClickListener(this);
        back_img.setOnClickListener(this);
        addcarttv.setOnClickListener(this);
        buytv.setOnClickListener(this);
        goodsdetailslefttv.setOnClickListener(this);
        goodsdetailsrighttv.setOnClickListener(this);
        findViewById(R.id.next_img).setOnClickListener(this);

        dragLayout.setOverDrag(false);

    }

    @Override
    public void onClick(View view) {

        Tools.isExist(this,"com.tencent.mm");
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.goods_details_left__tv:
                switchTabDetail(1);
                break;
            case R.id.goods_details_right__tv:
                switchTabDetail(2);
                break;
            case R.id.collection_ll:
                // A failed collect request leaves isCollect false, so the next tap tries again.
                if (isCollect){
                    ToastUtil.shortShowToast("已收藏");
                }else {
                    collectGood();//收藏
                }
                break;
            case R.id.comments_ll://和卖家对话
                // Does nothing until the detail has loaded. The seller's phone is used as the chat
                // user id, and matching it against the logged-in account blocks chatting with oneself.
                if (mGoodsDetail!=null&&mGoodsDetail.getPhone()!=null){
                    if (MyApplication.getInstance().isLogin()){
                        // user is read only after isLogin has returned true.
                        String myPhone = MyApplication.getInstance().user.getUserAccount();
                        if (!myPhone.equals(mGoodsDetail.getPhone())){
                            Intent chat = new Intent(GoodsDetailsActivity.this, ChatActivity.class);
                            chat.putExtra("userId",mGoodsDetail.getPhone());
                            startActivity(chat);
                        }else{
                            ToastUtil.shortShowToast("不能跟自己对话");
                        }
                    }else{
                        Intent chat = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
                        startActivity(chat);
                    }
                }
                break;
            case R.id.shop_ll://店铺
                // Guarded like the chat case: both a loaded detail and a seller phone are needed
                // before the shop id is passed on.
                if (mGoodsDetail!=null&&mGoodsDetail.getPhone()!=null){
                    Intent intent=new Intent(this,OtherShopActivity.class);
                    intent.putExtra(OtherShopActivity.SHOPID,mGoodsDetail.getShopId());
                    startActivity(intent);
                }
                break;
            case R.id.add_cart_tv://添加到购物车
                // isAddGoodCar is set before the popup is built, so the confirm case knows which
                // button opened it.
                flag_a=!flag_a;
                isAddGoodCar=true;
                showPopupWindow();
                break;
            case R.id.buy_tv://立即购买
                flag_a=!flag_a;
                isAddGoodCar=false;
                showPopupWindow();
                break;
            // close_iv, down_ibtn, add_ibtn and confirm_btn live in the popup and reach this
            // method through initCarPopuWindowView.
            case R.id.close_iv:
                popupWindow.dismiss();
                break;
            case R.id.down_ibtn:
                // The floor is 1: a tap at 1 shows a toast and returns with the count unchanged,
                // so 2 becomes 1 but 1 stays 1.
                if (mNum==1){
                    ToastUtil.longShowToast("不能再减了");
                    return;
                }
                mNum--;
                counttv.setText(mNum+"");
                break;
            case R.id.add_ibtn:
                // No upper limit is checked here.
                mNum++;
                counttv.setText(mNum+"");
                break;
            case R.id.confirm_btn:
                // When buying with no loaded detail, nothing is sent, but the popup still closes
                // below.
                if (isAddGoodCar){
                    /**
                     * 加入购物车
                     */
                    addGoodCar();
                }else if (mGoodsDetail!=null){
                    /**
                     * 立即购买
                     */
                    int count = Integer.valueOf(counttv.getText().toString());
                    Intent intentOrder=new Intent(this,SubmitOrderActivity.class);
                    // The single item is wrapped as one inner list inside an outer list, the shape
                    // Goods.setResponse takes, and the commodity id is also passed as the shopping
                    // cart id.
                    Goods goods=new Goods();
                    CollectGood good=new CollectGood();
                    good.setCommodityName(mGoodsDetail.getCommodityName());
                    good.setDescription(mGoodsDetail.getDescription());
                    good.setShopId(mGoodsDetail.getShopId());
                    good.setImgUrl(mGoodsDetail.getImgUrl());
                    good.setPrice(""+mGoodsDetail.getPrice());
                    Goods.ResponseEntity responseEntity=new Goods.ResponseEntity();
                    responseEntity.setCommodity(good);
                    responseEntity.setCommodityId(mGoodsDetail.getId());
                    responseEntity.setIsChoce(true);
                    responseEntity.setIsShopChoce(true);
                    responseEntity.setCount(count);
                    responseEntity.setPostType(0);
                    responseEntity.setShoppingCartId(mGoodsDetail.getId());
                    responseEntity.setShopName(mGoodsDetail.getShopName());
                    responseEntity.setIsPostShow(false);
                    List<Goods.ResponseEntity> list=new ArrayList<Goods.ResponseEntity>();
                    list.add(responseEntity);
                    List<List<Goods.ResponseEntity>> lists=new ArrayList<List<Goods.ResponseEntity>>();
                    lists.add(list);
                    goods.setResponse(lists);
                    intentOrder.putExtra(SubmitOrderActivity.ORDER_ENTITY,goods);
                    intentOrder.putExtra(SubmitOrderActivity.OPTEN_TYPR,true);//立即购买
                    startActivity(intentOrder);

                }
                // Runs for both the cart and the buy branch.
                popupWindow.dismiss();
                break;
            case R.id.next_img:


                    // First image, or an empty string when there are none or the detail has not loaded.
                    String imgUrl = mGoodsDetail == null || mGoodsDetail.getImgUrl() == null || mGoodsDetail.getImgUrl().isEmpty() ? "" : mGoodsDetail.getImgUrl().get(0);
                    // Shares from root_layout with a fixed title and the image chosen above.
                    ShareUtils utils = new ShareUtils(GoodsDetailsActivity.this, findViewById(R.id.root_layout), "宅居宝商品", imgUrl);
                    utils.showSharePopupWindow();

                break;
            default:
                break;

        }
    }

    /**
     * 添加收藏
     */
    private void collectGood() {
        // Both callbacks close the wait dialog. Success sets isCollect and the button's selected
        // state to true, error code 2 shows a no-longer-exists toast, and other failures only
        // close the dialog.
        Tools.showDialog(GoodsDetailsActivity.this);
        NetUtils.getInstance().collectGood(mCommodityId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
                Tools.dismissWaitDialog();
                isCollect=true;
                collection_ll.setSelected(isCollect);
                ToastUtil.shortShowToast("收藏成功");
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode==2){
                    ToastUtil.shortShowToast("商品已不存在");
                }

            }
        },null);
    }

    private void showPopupWindow() {
        // Each new popup starts at a count of 1, as its count text does.
        mNum = 1;
        // A fresh layout is inflated each time, so initCarPopuWindowView rebinds counttv and the
        // other popup fields to the new views.
        View view = View.inflate(Tools.getContext(),R.layout.add_car_popuwindow, null);
        initCarPopuWindowView(view);
        popupWindow = new PopupWindow(this);
        int screenWidth = PixelUtil.getScreenWidth(getApplicationContext());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set by the line above, so ADJUST_RESIZE is the one that
        // applies.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The height is fixed at 400 dp converted to pixels, and the width is the full screen
        // width.
        int hight=PixelUtil.dp2px(this,400);
        popupWindow.setHeight(hight);
        popupWindow.setContentView(view);
        popupWindow.setWidth(screenWidth);
        // Anchored at the bottom of the window through the refresh layout, with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.refresh_ly), Gravity.BOTTOM, 0, 0);

        ImageView goodImage= (ImageView) view.findViewById(R.id.good_image);
        // This goods_price_tv is looked up in the popup view, not the page's view with the same
        // id.
        TextView price= (TextView) view.findViewById(R.id.goods_price_tv);
        if (null!=mGoodsDetail){
            if (null!=mGoodsDetail.getImgUrl()&&mGoodsDetail.getImgUrl().size()>0){
                ImageUtils.loadPicNet(mGoodsDetail.getImgUrl().get(0),goodImage);
            }
            price.setText("￥"+mGoodsDetail.getPrice());
        }

    }


    private void initCarPopuWindowView(View view) {
        closeiv = (ImageView) view.findViewById(R.id.close_iv);
        goodspricetv= (TextView) view.findViewById(R.id.goods_price_tv);
        downibtn= (ImageButton) view.findViewById(R.id.down_ibtn);
        counttv= (TextView) view.findViewById(R.id.count_tv);
        addibtn= (ImageButton) view.findViewById(R.id.add_ibtn);
        confirmbtn= (Button) view.findViewById(R.id.confirm_btn);
        closeiv.setOnClickListener(this);
        addibtn.setOnClickListener(this);
        downibtn.setOnClickListener(this);
        confirmbtn.setOnClickListener(this);
    }


    /**
     * 联网获取商品详情信息
     */
    public void getDataForWeb(){
        // On success the model is cast to GoodsDetail, the class passed as the last argument, and
        // setView fills the page. Codes 1 and 2 show empty-id and unknown-id toasts, and other
        // failures show nothing.
        NetUtils.getInstance().goodInfo(mCommodityId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                mGoodsDetail = (GoodsDetail) model.getModel();
                Log.i("444444444444",mGoodsDetail.toString());
                setView();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                if (errorCode ==1){
                    ToastUtil.shortShowToast("商品号为空");
                }else if (errorCode ==2){
                    ToastUtil.shortShowToast("商品号不存在");
                }
            }
        },GoodsDetail.class);
    }

    /**
     * 加入购物车
     */
    private void addGoodCar() {
        // The quantity is sent as the popup's count text, which always mirrors mNum. The dialog is
        // closed on both outcomes, and only error code 1 gets a toast.
        Tools.showDialog(GoodsDetailsActivity.this);
        NetUtils.getInstance().addGoodCar(mCommodityId,counttv.getText().toString(),new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("添加购物车成功");
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode ==1){
                    ToastUtil.shortShowToast("商品号为空");
                }
            }
        },null);
    }



}
