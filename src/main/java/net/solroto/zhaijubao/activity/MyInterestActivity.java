/*
 * Lists the user's own articles with pull-to-refresh and paging, and opens PublistActivity to
 * publish a new one. onCreate binds the views with ButterKnife, then init hooks up the list and
 * retry listeners. Every onResume reloads from page 0, so the list refreshes each time the user
 * returns to this screen. getDataFromNet appends each non-empty page to the adapter, advances
 * pageNum and enables load-more only after a full page.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.TabAdapter;
import net.solroto.zhaijubao.entity.Info;

public class MyInterestActivity extends FragmentActivity implements View.OnClickListener, XListView.IXListViewListener, RefreshLayout.RetryListener {
    @InjectView(R.id.title_tv)
    TextView titleTv;

    @InjectView(R.id.next_tv)
    TextView nextTv;
    @InjectView(R.id.community_lv)
    XListView mXlistView;
    @InjectView(R.id.rf_layout)
    RefreshLayout mRefesh_ly;
    /**
     * Next page to request on load-more; each successful refresh sets it to 0 and then advances
     * it.
     */
    private int pageNum = 0;
    private final int PAEG_SIZE = 5;
    private TabAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        ButterKnife.inject(this);
        // Translucent status and navigation bars let the layout draw behind them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        titleTv.setText("我的兴趣");

        nextTv.setVisibility(View.VISIBLE);
        nextTv.setText("发布");
        // The adapter must exist before init attaches it to the list; its rows come from the first
        // fetch.
        adapter = new TabAdapter(Tools.getContext(), null, 3);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromNet(true);
    }

    private void init() {
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(this);
        mRefesh_ly.setRetryListener(this);


    }

    private void getDataFromNet(final boolean isRefush) {
        Tools.showDialog(this);
        // A refresh always asks for page 0, whatever pageNum holds; pageNum itself is reset only
        // when that refresh succeeds.
        NetUtils.getInstance().listMyArticle(isRefush ? 0 : pageNum, PAEG_SIZE, "1", new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();

                List<Info> modelList = (List<Info>) model.getModelList();
                if (isRefush) {
                    // Reset, then increment: a refresh that returns 5 items leaves pageNum at 1,
                    // so the next load-more asks for page 1. A 3-item page also leaves it at 1 but
                    // turns load-more off.
                    pageNum = 0;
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

                    pageNum++;


                }

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                // Code 4 shows the empty view; other codes show the fail view, whose retry reruns
                // a refresh.
                if (errorCode == 4) {
                    mRefesh_ly.showEmptyView();
                } else {
                    mRefesh_ly.showFailView();
                }

            }
        }, Info.class);
    }


    @OnClick({R.id.back_img, R.id.next_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.next_tv:
                Intent intent = new Intent(this, PublistActivity.class);
                // Passes 1 to PublistActivity through its TITLE extra.
                intent.removeExtra(PublistActivity.TITLE);
                intent.putExtra(PublistActivity.TITLE,1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getDataFromNet(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests pageNum without clearing the adapter.
        getDataFromNet(false);
    }

    @Override
    public void onRetryClick() {
        getDataFromNet(true);
    }
}
