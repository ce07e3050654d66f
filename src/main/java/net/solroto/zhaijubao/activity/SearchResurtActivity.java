/*
 * Shows search results for the keyword carried by the launching intent, loading them page by page
 * into a pull-to-refresh list and reloading from the first page whenever one of four sort tabs is
 * tapped. onCreate binds the views, wires the listeners and starts the first load. onRefresh,
 * onLoadMore and onClick all go through getDataFormWeb, whose callback either clears and refills
 * the adapter or appends to it, then decides whether more pages can be loaded. pageNum and mSort
 * are shared between the tab handler and the loader, so a tab tap sets mSort before the request
 * reads it. A thin indicator line, a quarter of the screen wide, moves under the chosen tab.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.SearchAdapter;
import net.solroto.zhaijubao.entity.SearchResurt;

import org.haitao.common.utils.PixelUtil;

public class SearchResurtActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private TextView mTypecomprehensive;
    private TextView mTypesales;
    private TextView mTypenew;
    private LinearLayout mTypeprice;
    private TextView mPrisetv;
    private ImageView mPrisr_up;
    private View mViewpager_line;
    private XListView mXlistView;
    private SearchAdapter adapter;
    /**
     * Zero-based page index sent with the next request. A refresh resets it to 0, and it advances
     * only after a non-empty page arrives.
     */
    private int pageNum = 0;
    private final int PAEG_SIZE = 10;
    /**
     * Sort code sent with each search request. It starts at 1, the same value the first tab sets.
     */
    private int mSort = 1;
    /**
     * Flipped on each price-tab tap so that taps alternate between two sort codes and two arrow
     * images. True means the next tap picks 8.
     */
    private boolean isPriseUp = true;
    private int mScreenW;
    private RefreshLayout mRefesh_ly;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_searchresurt);
        setTitleTv(getIntent().getStringExtra(SearchActivity.SEARCH_KEY));
        findView();
        init();
        getDataFormWeb(true);
    }

    /**
     * With isRefush true, loading restarts at page 0 and replaces the rows. With false, it fetches
     * the next page and appends it. The keyword is read from the intent again on every call.
     */
    private void getDataFormWeb(final boolean isRefush) {
        String key = getIntent().getStringExtra(SearchActivity.SEARCH_KEY);
        if (isRefush) {
            pageNum = 0;
        }
        NetUtils.getInstance().search(pageNum, PAEG_SIZE, key, mSort, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                // The list's pull indicators and the overlay are stopped before the result is
                // examined, so every successful outcome leaves them dismissed.
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                Log.i("modelList", "成功");
                List<SearchResurt> modelList = (List<SearchResurt>) model.getModelList();
                // A refresh discards the old rows first. If the first page is also empty, the
                // empty placeholder is shown and load-more is turned off.
                if (isRefush) {
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }

                if (modelList == null || modelList.size() == 0) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    // A short page means nothing further is expected. With PAEG_SIZE 10, a page of
                    // 10 keeps load-more on, while a page of 4 turns it off.
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }
                    // pageNum advances only here, so an empty or failed response leaves it
                    // unchanged and the same page is asked for next time.
                    pageNum++;
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Log.i("modelList", "失败");
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                // A failure keeps the current rows and pageNum and only shows the failure
                // placeholder.
                mRefesh_ly.showFailView();
            }
        }, SearchResurt.class);
    }

    @Override
    public void findView() {
        mTypecomprehensive = (TextView) findViewById(R.id.typecomprehensive);
        mTypesales = (TextView) findViewById(R.id.typesales);
        mTypenew = (TextView) findViewById(R.id.typenew);
        mTypeprice = (LinearLayout) findViewById(R.id.typeprice);
        mPrisetv = (TextView) findViewById(R.id.prisetv);
        mPrisr_up = (ImageView) findViewById(R.id.prisr_up);
        mViewpager_line = findViewById(R.id.viewpager_line);
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        findViewById(R.id.title).setVisibility(View.GONE);
        mXlistView = (XListView) findViewById(R.id.xlistView);
    }

    @Override
    public void init() {
        // Load-more starts off and is turned on only once a full page has arrived.
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        adapter = new SearchAdapter(this, null);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        mTypecomprehensive.setOnClickListener(this);
        mTypesales.setOnClickListener(this);
        mTypenew.setOnClickListener(this);
        mTypeprice.setOnClickListener(this);
        // The loading overlay stays up until the first response's callback hides it.
        mRefesh_ly.showLoadView();
        initLine();
    }

    private void initLine() {
        mScreenW = PixelUtil.getScreenWidth(this);
        int lineHeight = PixelUtil.dp2px(this, 2.0F);
        // The indicator is one quarter of the screen wide and 2dp tall, one slot per tab. On a
        // 1080px screen it is 270px wide.
        mViewpager_line.setLayoutParams(new LinearLayout.LayoutParams(mScreenW / 4, lineHeight));
    }

    @Override
    public void onRefresh() {
        getDataFormWeb(true);
    }

    @Override
    public void onLoadMore() {
        getDataFormWeb(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter index is the list position minus one, so a tap at list position 1 opens
        // adapter item 0.
        SearchResurt result = (SearchResurt) adapter.getItem(position - 1);
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra(GoodsDetailsActivity.COMMODITY_ID, result.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // lp is the indicator's own layout params, edited in place. The leftMargin set below moves
        // it under the tapped tab: 0, 270, 540 or 810px on a 1080px screen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewpager_line.getLayoutParams();
        switch (v.getId()) {
            case R.id.typecomprehensive:
                mSort = 1;
                reSetTvColor(0);
                lp.leftMargin = 0;
                mRefesh_ly.showLoadView();
                break;
            case R.id.typesales:
                mSort = 3;
                mRefesh_ly.showLoadView();
                lp.leftMargin = mScreenW / 4;
                reSetTvColor(1);
                break;
            case R.id.typenew:
                mSort = 5;
                mRefesh_ly.showLoadView();
                lp.leftMargin = mScreenW / 4 * 2;
                reSetTvColor(2);
                break;
            case R.id.typeprice:
                mRefesh_ly.showLoadView();
                // Each price-tab tap flips direction. The first tap sets 8 with the down arrow,
                // and the next sets 7 with the up arrow.
                if (isPriseUp) {
                    mSort = 8;
                    isPriseUp = false;
                    mPrisr_up.setImageResource(R.drawable.prise_down);
                } else {
                    mSort = 7;
                    isPriseUp = true;
                    mPrisr_up.setImageResource(R.drawable.prise_up);
                }
                lp.leftMargin = mScreenW / 4 * 3;
                reSetTvColor(3);
                break;
        }
        // Every tab tap reloads from page 0 with the new mSort, even a tap on the already-selected
        // tab. setLayoutParams then applies the edited margin so the line is laid out again.
        getDataFormWeb(true);
        mViewpager_line.setLayoutParams(lp);
    }

    /**
     * Colours the tab at the given index (0 to 3) with the head colour and the other three black.
     * Any other index changes nothing.
     */
    private void reSetTvColor(int index) {
        int yellow = getResources().getColor(R.color.head_color);
        int black = getResources().getColor(R.color.black_text);
        switch (index) {
            case 0:
                mTypecomprehensive.setTextColor(yellow);
                mTypesales.setTextColor(black);
                mTypenew.setTextColor(black);
                mPrisetv.setTextColor(black);
                break;

            case 1:
                mTypecomprehensive.setTextColor(black);
                mTypesales.setTextColor(yellow);
                mTypenew.setTextColor(black);
                mPrisetv.setTextColor(black);
                break;

            case 2:
                mTypecomprehensive.setTextColor(black);
                mTypesales.setTextColor(black);
                mTypenew.setTextColor(yellow);
                mPrisetv.setTextColor(black);
                break;

            case 3:
                mTypecomprehensive.setTextColor(black);
                mTypesales.setTextColor(black);
                mTypenew.setTextColor(black);
                mPrisetv.setTextColor(yellow);
                break;
        }
    }
}
