/*
 * Displays one shop's header (icon, name, phone, address and collect count) above a
 * pull-to-refresh list of its commodities, loaded page by page from NetUtils.shopDetail. Every
 * request goes through getDataForweb, which fills the header through setData and also updates the
 * adapter, so the header and the list come from the same response. The four sort tabs set mSort,
 * move an underline and reload from page 0, and the collect row calls collectStore and then
 * updates the header locally. onCreate must call findView, init and initLine in that order before
 * the first fetch, because init and initLine use views that findView looks up.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.RoundedImageView;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.OtherStoreAdapter;
import net.solroto.zhaijubao.entity.GoodCar;
import net.solroto.zhaijubao.entity.Shop;

import org.haitao.common.utils.PixelUtil;

public class OtherShopActivity extends BaseActivity implements XListView.IXListViewListener
        , AdapterView.OnItemClickListener, View.OnClickListener {
    private XListView mXlistView;
    private RefreshLayout mRefesh_ly;
    private OtherStoreAdapter adapter;
    /**
     * Next page index to request on load-more. A refresh resets it to 0, and each non-empty page
     * increments it.
     */
    private int pageNum = 0;
    /**
     * Page size sent to the server, and also the threshold that decides whether more pages may
     * exist.
     */
    private final int PAEG_SIZE = 5;
    private TextView count_tv, mCollectTv;
    private RoundedImageView mShop_image;
    private TextView mShop_name;
    private TextView mShop_phone;
    private TextView mShop_adress;
    private TextView mTypecomprehensive, mTypesales, mTypenew, mPrisetv;
    private LinearLayout mCollectLin, mTypeprice;

    private View mViewpager_line;
    private int mScreenW;
    private ImageView mCollectIv, mPrisr_up;
    /**
     * Direction for the next price-tab press: true means the next press sends sort 4 and shows the
     * down arrow, and false means it sends sort 5.
     */
    private boolean isPriseUp = true;
    /**
     * Latest shop from the server, replaced on every successful response, including load-more
     * pages.
     */
    private Shop mShop;
    /**
     * Sort code sent with each request. It stays 0 until a tab is pressed, then takes 1, 2 or 3
     * for the first three tabs and 4 or 5 for price.
     */
    private int mSort;
    public static String SHOPID = "shopid";

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.common_xlistview);
        setTitleTv("他的店铺");
        findView();
        init();
        initLine();

        //***************************接口****************************
        getDataForweb(true);
    }

    @Override
    public void findView() {
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        mXlistView = (XListView) findViewById(R.id.xlistView);
        // The header is inflated without a parent and added to the list, so its child views must
        // be found through headview and not through the activity.
        View headview = getLayoutInflater().inflate(R.layout.head_othershop, null);
        count_tv = (TextView) headview.findViewById(R.id.count_Tv);
        mCollectTv = (TextView) headview.findViewById(R.id.collect_tv);
        mShop_image = (RoundedImageView) headview.findViewById(R.id.shop_image);
        mShop_name = (TextView) headview.findViewById(R.id.shop_name);
        mShop_phone = (TextView) headview.findViewById(R.id.shop_phone);
        mShop_adress = (TextView) headview.findViewById(R.id.shop_adress);
        mTypecomprehensive = (TextView) headview.findViewById(R.id.typecomprehensive);
        mTypesales = (TextView) headview.findViewById(R.id.typesales);
        mCollectLin = (LinearLayout) headview.findViewById(R.id.collect);
        mTypenew = (TextView) headview.findViewById(R.id.typenew);
        mTypeprice = (LinearLayout) headview.findViewById(R.id.typeprice);
        mPrisetv = (TextView) headview.findViewById(R.id.prisetv);
        mPrisr_up = (ImageView) headview.findViewById(R.id.prisr_up);
        mViewpager_line = headview.findViewById(R.id.viewpager_line);
        mCollectIv = (ImageView) headview.findViewById(R.id.collect_iv);
        mXlistView.addHeaderView(headview);
    }

    /**
     * 给控件赋值
     */
    private void setData() {
        count_tv.setText("被收藏：" + mShop.getCollectCount());
        // An already-collected shop hides the icon and drops the click listener, so the collect
        // request cannot be sent again. Otherwise the row gets this activity as its listener.
        if (mShop.isIsCollect()) {
            mCollectIv.setVisibility(View.GONE);
            mCollectTv.setText("已收藏");
            mCollectLin.setOnClickListener(null);
        } else {
            mCollectLin.setOnClickListener(this);
        }
        // Only the first icon URL is shown, and a null or empty list leaves the image unchanged.
        if (mShop.getIcon() != null && mShop.getIcon().size() > 0) {
            ImageUtils.loadPicNet(mShop.getIcon().get(0), mShop_image);
        }
        // Null fields leave the previous text in place, so a later response without a name keeps
        // the earlier one.
        if (mShop.getName() != null) {
            mShop_name.setText(mShop.getName());
        }
        if (mShop.getPhone() != null) {
            mShop_phone.setText(mShop.getPhone());
        }
        if (mShop.getAddress() != null) {
            mShop_adress.setText(mShop.getAddress());
        }
        if (mShop.getName() != null) {
            mShop_name.setText(mShop.getName());
        }

    }

    @Override
    public void init() {
        mXlistView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that more pages may exist.
        mXlistView.setPullLoadEnable(false);
        // The adapter starts with no list, and getDataForweb fills it through clear and append.
        adapter = new OtherStoreAdapter(this, null);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        mTypecomprehensive.setOnClickListener(this);
        mTypesales.setOnClickListener(this);
        mTypenew.setOnClickListener(this);
        mTypeprice.setOnClickListener(this);

        // Wait dialog for the first fetch started in onCreate. Either callback of getDataForweb
        // dismisses it.
        Tools.showDialog(this);

    }

    private void getDataForweb(final boolean isRefsh) {

        String shopId = getIntent().getStringExtra(SHOPID);
        // A refresh always asks for page 0 whatever pageNum holds, while load-more asks for
        // pageNum.
        NetUtils.getInstance().shopDetail((isRefsh) ? 0 : pageNum, PAEG_SIZE, shopId, mSort, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {

                // Both outcomes stop the list's refresh and load indicators and hide the refresh
                // layout before the data is looked at.
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();

                mShop = (Shop) model.getModel();

                if (mShop != null) {

                    setData();

                    List<GoodCar> goods = mShop.getCommodities();
                    // A refresh discards the old rows and restarts paging before the new goods are
                    // appended.
                    if (isRefsh) {
                        adapter.clear();
                        pageNum = 0;

                        if (goods == null || goods.size() == 0) {
                            mXlistView.setPullLoadEnable(false);
                        }

                    }
                    if (goods != null && goods.size() != 0) {

                        adapter.append(goods);

                        // A short page marks the end. With PAEG_SIZE 5, a refresh returning 5
                        // goods keeps load-more on and moves pageNum from 0 to 1, so the next
                        // load-more requests page 1. A page of 3 goods turns load-more off.
                        if (goods.size() < PAEG_SIZE) {
                            mXlistView.setPullLoadEnable(false);

                        } else {
                            mXlistView.setPullLoadEnable(true);

                        }

                        pageNum = pageNum + 1;

                    } else {
                        // A missing or empty list ends paging and does not advance pageNum.
                        mXlistView.setPullLoadEnable(false);

                    }

                }

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

                // A failure leaves the rows, pageNum and mShop as they were, so the next load-more
                // asks for the same page again.
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
            }
        }, Shop.class);
    }

    private void initLine() {

        // Sizes the underline to a quarter of the screen width, one slot per sort tab. On a 1080
        // px screen it is 270 px wide and 2 dp tall.
        mScreenW = PixelUtil.getScreenWidth(this);
        int lineHeight = PixelUtil.dp2px(this, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenW / 4, lineHeight);
        mViewpager_line.setLayoutParams(params);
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
    public void onClick(View v) {

        // The tab cases reuse the underline's current params and change only leftMargin, so the
        // width from initLine stays. Margins are multiples of mScreenW / 4: 0, 270, 540 and 810 on
        // a 1080 px screen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewpager_line.getLayoutParams();
        switch (v.getId()) {
            case R.id.typecomprehensive:
                reSetTvColor(0);
                lp.leftMargin = 0;
                Tools.showDialog(this);
                mViewpager_line.setLayoutParams(lp);
                mSort = 1;
                getDataForweb(true);
                break;
            case R.id.typesales:
                mSort = 2;
                Tools.showDialog(this);
                lp.leftMargin = mScreenW / 4;
                reSetTvColor(1);
                mViewpager_line.setLayoutParams(lp);
                getDataForweb(true);

                break;
            case R.id.typenew:
                mSort = 3;
                Tools.showDialog(this);
                lp.leftMargin = mScreenW / 4 * 2;
                reSetTvColor(2);
                mViewpager_line.setLayoutParams(lp);
                getDataForweb(true);
                break;
            case R.id.typeprice:
                Tools.showDialog(this);
                // Repeated price presses alternate between sort 4 and sort 5 and flip the arrow
                // each time. The first press sends 4.
                if (isPriseUp) {
                    mSort = 4;
                    isPriseUp = false;
                    mPrisr_up.setImageResource(R.drawable.prise_down);
                } else {
                    mSort = 5;
                    isPriseUp = true;
                    mPrisr_up.setImageResource(R.drawable.prise_up);

                }
                lp.leftMargin = mScreenW / 4 * 3;
                reSetTvColor(3);
                mViewpager_line.setLayoutParams(lp);
                getDataForweb(true);
                break;

            case R.id.collect:
                // The collect listener is only attached inside setData, but mShop is still checked
                // before its id is used.
                if (mShop != null) {
                    doCollect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收藏
     */
    private void doCollect() {

        // A successful collect triggers no reload; the header is changed in place.
        Tools.showDialog(this);
        NetUtils.getInstance().collectStore(mShop.getId(), new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                mCollectIv.setVisibility(View.GONE);
                // The shown count is the loaded count plus one, so 7 becomes 8. mShop itself is
                // not updated.
                count_tv.setText("被收藏：" + (mShop.getCollectCount() + 1));
                mCollectTv.setText("已收藏");
                mCollectLin.setOnClickListener(null);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                // On failure the row keeps its listener, so the user can press it again.
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    /**
     * 修改颜色
     *
     * @param position
     */
    private void reSetTvColor(int position) {
        // Indexes 0 to 3 follow the tab order comprehensive, sales, new, price. The chosen tab
        // gets head_color and the rest get black_text, and any other value changes nothing.
        int textYellow = getResources().getColor(R.color.head_color);
        int textBlack = getResources().getColor(R.color.black_text);
        switch (position) {
            case 0:
                mTypecomprehensive.setTextColor(textYellow);
                mTypesales.setTextColor(textBlack);
                mTypenew.setTextColor(textBlack);
                mPrisetv.setTextColor(textBlack);
                break;
            case 1:
                mTypecomprehensive.setTextColor(textBlack);
                mTypesales.setTextColor(textYellow);
                mTypenew.setTextColor(textBlack);
                mPrisetv.setTextColor(textBlack);
                break;
            case 2:
                mTypecomprehensive.setTextColor(textBlack);
                mTypesales.setTextColor(textBlack);
                mTypenew.setTextColor(textYellow);
                mPrisetv.setTextColor(textBlack);
                break;
            case 3:
                mTypecomprehensive.setTextColor(textBlack);
                mTypesales.setTextColor(textBlack);
                mTypenew.setTextColor(textBlack);
                mPrisetv.setTextColor(textYellow);
                break;
            default:
                break;
        }

    }

}
