/*
 * Shows the user's activities in two tabs, the ones they created and the ones they joined, using
 * one shared list and adapter. Tab taps, pull-to-refresh, load-more and retry all go through
 * selectTab with the current type, which recolours the tab titles and calls that tab's fetch. Each
 * fetch keeps its own page counter. A refresh resets the counter to 0 and clears the adapter; a
 * non-empty page is appended and advances it, and load-more stays enabled only after a full page.
 * An indicator line half the screen wide moves under the chosen tab.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.MyActAdapter;
import net.solroto.zhaijubao.entity.MyActBean;

import org.haitao.common.utils.PixelUtil;

/**
 * 我的活动
 */
public class MyActivityActivity extends BaseActivity implements XListView.IXListViewListener, RefreshLayout.RetryListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private XListView mXlistView;
    private RefreshLayout mRefesh_ly;
    private MyActAdapter adapter;
    /**
     * Next page to request for each tab. Each fetch touches only its own counter, so paging one
     * tab never changes the other's.
     */
    private int createdPageNum = 0;
    private int joinedPageNum = 0;
    /**
     * Sent with each request, and compared with the returned count to decide whether more pages
     * may exist.
     */
    private final int PAEG_SIZE = 5;
    private TextView mPublish;
    private TextView mAction;
    private View mLine;
    private int mScreenW;
    /**
     * Current tab, 0 for created and 1 for joined; refresh, load-more and retry all reuse it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_myactivity);
        setTitleTv("我的活动");
        findView();
        init();
        initLine();
        // findView must run before init, which uses the views it found; the first load is tab 0 as
        // a refresh.
        selectTab(0, true);


    }

    @Override
    public void findView() {
        mPublish = (TextView) findViewById(R.id.publish);
        mAction = (TextView) findViewById(R.id.action);
        mLine = findViewById(R.id.line);

        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        mRefesh_ly.setRetryListener(this);

        mXlistView = (XListView) findViewById(R.id.xlistView);

        findViewById(R.id.title).setVisibility(View.GONE);


    }

    @Override
    public void init() {
        mXlistView.setPullRefreshEnable(true);
        // Load-more stays off until a fetch returns a full page.
        mXlistView.setPullLoadEnable(false);
        adapter = new MyActAdapter(this, null);
        mXlistView.setAdapter(adapter);

        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);


        mPublish.setOnClickListener(this);
        mAction.setOnClickListener(this);
    }

    private void initLine() {

        mScreenW = PixelUtil.getScreenWidth(this);
        int lineHeight = PixelUtil.dp2px(this, 2f);


        // The indicator spans half the screen; e.g. a 1080 px wide screen gives a 540 px line, 2
        // dp tall.
        mLine.setLayoutParams(new LinearLayout.LayoutParams(mScreenW / 2, lineHeight));

    }


    @Override
    public void onClick(View v) {
        // Edits the line's current params in place and reapplies them after the switch; an
        // unmatched id just reapplies them unchanged.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        switch (v.getId()) {
            case R.id.publish:

                type = 0;
                selectTab(type, true);
                lp.leftMargin = 0;

                break;
            case R.id.action:
                type = 1;
                // Shifts the line by half the screen, e.g. 540 px on a 1080 px screen, so it sits
                // under the second tab.
                lp.leftMargin = mScreenW / 2;
                selectTab(type, true);

                break;


        }
        mLine.setLayoutParams(lp);

    }


    /**
     * Switching tabs with isRefush true clears the shared adapter, so the list shows only the
     * chosen tab's first page.
     */
    private void selectTab(int tabIndex, boolean isRefush) {

        int yellow = getResources().getColor(R.color.head_color);
        int black = getResources().getColor(R.color.black_text);

        switch (tabIndex) {

            case 0:
                getListICreateActive(isRefush);
                mPublish.setTextColor(yellow);
                mAction.setTextColor(black);
                break;
            case 1:

                getListITakePartActive(isRefush);
                mPublish.setTextColor(black);
                mAction.setTextColor(yellow);
                break;


        }
    }

    private void getListITakePartActive(final boolean isRefush) {
        Tools.showDialog(this);
        if (isRefush) {
            // Refresh restarts from page 0 before the request is built, so the page sent is 0.
            joinedPageNum = 0;
        }

        NetUtils.getInstance().listITakePartActive(joinedPageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {

                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                Log.i("modelList", "成功");
                List<MyActBean> modelList = (List<MyActBean>) model.getModelList();
                // On refresh the old rows are dropped, and an empty first page shows the empty
                // view. An empty load-more page only turns load-more off and keeps the rows.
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
                    // A full page of 5 enables load-more; 3 items disables it.
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);


                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }

                    // The counter advances only on a non-empty page, so an empty or failed
                    // load-more asks for the same page again.
                    joinedPageNum++;


                }


            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                Log.i("modelList", "失败");
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                // Error code 4 shows the empty view and any other code shows the fail view, whose
                // retry reloads the current tab from page 0.
                if (errorCode == 4) {
                    mRefesh_ly.showEmptyView();
                } else {
                    mRefesh_ly.showFailView();
                }
            }
        }, MyActBean.class);
    }

    /**
     * Same flow as the joined list, but it uses createdPageNum and listICreateActive.
     */
    private void getListICreateActive(final boolean isRefush) {
        Tools.showDialog(this);

        if (isRefush) {
            createdPageNum = 0;
        }
        NetUtils.getInstance().listICreateActive(createdPageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {

                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                Log.i("modelList", "成功");
                List<MyActBean> modelList = (List<MyActBean>) model.getModelList();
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
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);


                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }

                    createdPageNum++;


                }


            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                if (errorCode == 4) {
                    mRefesh_ly.showEmptyView();
                } else {
                    mRefesh_ly.showFailView();
                }
            }
        }, MyActBean.class);
    }

    @Override
    public void onRefresh() {
        selectTab(type, true);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the current tab's next page without clearing the list.
        selectTab(type, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRetryClick() {
        selectTab(type, true);
    }


}
