/*
 * Shows the user's paged list of collected shops and opens a shop's page when one is tapped.
 * Views, listeners, the adapter and the first load are set up once in onCreateView, not on every
 * resume. Refresh, retry and load-more all go through getDataFromWeb, which uses the same paging
 * rule as the order list: a full page of 10 keeps load-more on. Error code 4 is shown as a "no
 * collected shops" empty state rather than a failure.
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
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.OtherShopActivity;
import net.solroto.zhaijubao.adpter.ShopAdapter;
import net.solroto.zhaijubao.entity.Shop;

public class ShopFragment extends Fragment implements AdapterView.OnItemClickListener, RefreshLayout.RetryListener, View.OnClickListener, XListView.IXListViewListener {

    private RefreshLayout mRefesh_ly;
    private XListView mXlistView;
    private ShopAdapter adapter;
    private View rootView;
    /**
     * Overwritten by each getInstance call, so it holds only the latest fragment created.
     */
    public static ShopFragment instance;
    public static String MTYPR = "type";
    public static int mType;
    private int pageNum = 0;
    private final int PAEG_SIZE = 10;

    public static ShopFragment getInstance(int type) {
        instance = new ShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MTYPR, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_xlistview, container, false);
        RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.title);
        rl.setVisibility(View.GONE);
        findView();
        init();
        getDataFromWeb(true);
        return rootView;
    }

    public void getDataFromWeb(final boolean isRefush) {

        // A refresh restarts at page 0; load-more keeps the page count left by the last successful
        // response.
        pageNum = isRefush ? 0 : pageNum;
        NetUtils.getInstance().listMyCollectStore(pageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                List<Shop> modelList = (List<Shop>) model.getModelList();
                if (isRefush) {
                    adapter.clear();
                    // Only a refresh with no results shows the empty view; an empty later page
                    // just turns load-more off below.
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
                // For example, 10 shops returned keeps load-more on and moves pageNum to 1, while
                // 4 returned ends paging.
                if (modelList.size() < PAEG_SIZE) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    mXlistView.setPullLoadEnable(true);
                }
                pageNum++;
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                mXlistView.stopAll();
                // Code 4 is treated as "nothing collected yet" and gets its own empty message;
                // other errors show the retry view.
                if (errorCode == 4) {
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showEmptyView("你还没有收藏店铺!");
                } else {
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showFailView();
                }
            }
        }, Shop.class);

    }

    private void init() {

    }

    private void findView() {
        mRefesh_ly = (RefreshLayout) rootView.findViewById(R.id.refesh_ly);
        mRefesh_ly.setRetryListener(this);
        mXlistView = (XListView) rootView.findViewById(R.id.xlistView);
        mXlistView.setXListViewListener(this);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setOnItemClickListener(this);
        adapter = new ShopAdapter(getActivity(), null);
        // The adapter is attached before the first request, so the first response fills a list
        // that is already bound.
        mXlistView.setAdapter(adapter);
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
    public void onLoadMore() {
        getDataFromWeb(false);
    }

    @Override
    public void onRetryClick() {
        getDataFromWeb(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped shop's id is passed to the shop screen.
        Shop shop = (Shop) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), OtherShopActivity.class);
        intent.putExtra(OtherShopActivity.SHOPID, shop.getId());
        startActivity(intent);
    }
}
