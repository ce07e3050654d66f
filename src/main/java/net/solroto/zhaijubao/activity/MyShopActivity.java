/*
 * Shows the current user's shop: a header with a background image, an icon and a name, above a
 * paged list of its goods fetched with shopDetail. onResume re-runs init and reloads page 0.
 * Pull-to-refresh, retry and a UserEvent whose state is 5 also reload page 0, while load-more asks
 * for pageNum. Each successful reply updates the header and list, and the adapter is created from
 * the first Shop reply because it needs the shop id and owner id. The more button opens a popup
 * whose entries publish a good or open shop settings, and both need the loaded shop.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.GoodAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.GoodCar;
import net.solroto.zhaijubao.entity.Shop;

import org.haitao.common.utils.PixelUtil;

public class MyShopActivity extends BaseActivity implements View.OnClickListener,RefreshLayout.RetryListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
    private XListView mXlistView;
    private RefreshLayout mRefesh_ly;
    private ImageView mShopBg,mHeadImage,mNextImage;
    private TextView mNameTv;
    /**店铺信息*/
    private Shop mShop;
    /**选项*/
    private PopupWindow popupWindow;
    /**
     * Pages appended since the last refresh; load-more requests this index. Example: a refresh
     * returns 5 goods, so it becomes 1; the next load-more requests page 1.
     */
    private int pageNum = 0;
    private final  int PAEG_SIZE = 5;
    private GoodAdapter adapter;
    private TextView mDispTv;
    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.common_xlistview);
        // findView adds the list header here, before setData first calls setAdapter; on older
        // Android, ListView headers must be added before the adapter is set.
        findView();
        setTitleTv("我的店铺");
        setNextImage(R.drawable.more);
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });
        // greenrobot EventBus throws if the same subscriber registers twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


    }

    /**
     * EventBus calls this method on the main thread, so it can show the dialog and touch views.
     * The dialog is shown here because getDataForweb does not show one itself.
     */
    public void onEventMainThread(UserEvent userEvent){
        // 5 表示店铺信息已更新
        if (userEvent.getState()==5){
            Tools.showDialog(this);
            getDataForweb(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume. It turns load-more off and shows the wait dialog, which the
        // request's callbacks then dismiss.
        init();
        getDataForweb(true);
    }

    private void getDataForweb(final boolean isRefsh) {
        //此处不做判空判断
        String shopId = MyApplication.getInstance().user.getShopId();
        // A refresh always requests page 0, whatever pageNum holds.
        NetUtils.getInstance().shopDetail(isRefsh?0:pageNum,PAEG_SIZE,shopId, 1, new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel resultModel) {
                Tools.dismissWaitDialog();
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
                mRefesh_ly.hideAll();
                // If the reply has no Shop, the header, rows and pull-load state stay as they
                // were.
                mShop= (Shop) resultModel.getModel();
                if (mShop!=null) {
                    // setData must run before the lines below, because the first reply creates the
                    // adapter they clear and append to.
                    setData();
                    List<GoodCar> goods=mShop.getCommodities();
                    if (isRefsh){
                        // On refresh the old goods are cleared and paging restarts, so the reply
                        // replaces the list.
                        adapter.clear();
                        pageNum = 0;
                        if (goods==null||goods.size()==0){
                            mXlistView.setPullLoadEnable(false);
                        }
                    }
                    if (goods==null||goods.size()==0){
                        mXlistView.setPullLoadEnable(false);
                    }else {
                        adapter.append(goods);
                        // A short page is the last one; for example, 2 goods against a PAEG_SIZE
                        // of 5 turns load-more off.
                        if (goods.size()<PAEG_SIZE){
                            mXlistView.setPullLoadEnable(false);
                        }else {
                            mXlistView.setPullLoadEnable(true);
                        }
                        pageNum++;
                    }
                }
            }

            @Override
            public void onFail(boolean requestError, int error, String errorResult) {
                // A failure only stops the indicators and hides the overlays; the current rows
                // stay on screen.
                Tools.dismissWaitDialog();
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
                mRefesh_ly.hideAll();

            }
        }, Shop.class);

    }

    @Override
    public void findView() {
        mNextImage= (ImageView) findViewById(R.id.next_img);
        mRefesh_ly= (RefreshLayout) findViewById(R.id.refesh_ly);
        mXlistView= (XListView) findViewById(R.id.xlistView);
        View headview=getLayoutInflater().inflate(R.layout.head_shop,null);
        mShopBg= (ImageView) headview.findViewById(R.id.shop_bg_image);
        mHeadImage= (ImageView) headview.findViewById(R.id.shop_image);
        mNameTv= (TextView) headview.findViewById(R.id.shop_name);
        mXlistView.addHeaderView(headview);
        // The loading view stays up until the first reply calls hideAll.
        mRefesh_ly.showLoadView();
        mRefesh_ly.setRetryListener(this);

    }

    /**
     * The adapter is created only once and later replies reuse it. Each header field changes only
     * when the reply holds a value for it, so a null field keeps what was shown before.
     */
    private void setData() {
        if (mShop!=null){
            if (adapter == null) {
                adapter = new GoodAdapter(this, null,mShop.getId(),mShop.getShopUserId());
                mXlistView.setAdapter(adapter);
            }
            if (mShop.getImg()!=null){
                ImageUtils.loadHeadImgNet(mShop.getImg(),mShopBg);
            }
            if (mShop.getIcon()!=null&&mShop.getIcon().size()>0){
                // Only the first icon entry is used.
                ImageUtils.loadHeadImgNet(mShop.getIcon().get(0),mHeadImage);
            }
            if (mShop.getName()!=null){
                mNameTv.setText(mShop.getName());
            }
        }
    }

    @Override
    public void init() {
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        Tools.showDialog(this);


    }

    /**
     * These ids exist only in the popup, so popupWindow is set by the time this runs. If the shop
     * has not loaded, a tap does nothing and the popup stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.publish_good:
                Intent intent=new Intent(this, GoodPublishActivity.class);
                if (mShop!=null){
                    popupWindow.dismiss();
                    intent.putExtra("shopId",mShop.getId());
                    intent.putExtra(GoodPublishActivity.USERID,mShop.getShopUserId());
                    startActivity(intent);
                }
                break;
            case R.id.shop_setting:
                Intent intentS=new Intent(this,ShopSettingActivity.class);
                if (mShop!=null){
                    popupWindow.dismiss();
                    // Passes the whole Shop object under the key "shopId", not just its id.
                    intentS.putExtra("shopId",mShop);
                    startActivity(intentS);
                }
                break;
        }
    }
    /**
     * Builds a new popup on each tap, one third of the screen wide and focusable, and dims the
     * window to 0.6 while it is open. The dismiss listener sets the alpha back to 1, and
     * popupWindow always holds the latest popup.
     */
    private void showPopu() {
        View view = getLayoutInflater().inflate(R.layout.popu_shop, null);
        int screenW = PixelUtil.getScreenWidth(this);
        popupWindow = new PopupWindow(view,screenW / 3, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        // 点其他地方popupWindow会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.6f);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAsDropDown(mNextImage);
        popupWindow.setOnDismissListener(new poponDismissListener());

        LinearLayout publishGood = (LinearLayout) view.findViewById(R.id.publish_good);
        LinearLayout shopSet = (LinearLayout) view.findViewById(R.id.shop_setting);
        publishGood.setOnClickListener(this);
        shopSet.setOnClickListener(this);
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * 弹窗关闭时恢复背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    @Override
    public void onRefresh() {
        getDataForweb(true);
    }

    @Override
    public void onLoadMore() {
        getDataForweb(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRetryClick() {
        getDataForweb(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps it from outliving its activity, and unregistering pairs
        // with the register in onCreate.
        super.onDestroy();
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
        EventBus.getDefault().unregister(this);

    }
}
