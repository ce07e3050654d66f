/*
 * A paged list of the user's collected commodities, with pull to refresh, load more and a retry
 * view. onCreateView hides the shared title bar, sets up the list and adapter, then loads the
 * first page. getDataFromWeb(true) restarts at page 0 and clears the adapter, while
 * getDataFromWeb(false) asks for the next page. Each non-empty page is appended and moves pageNum
 * forward, and load more stays on only after a full page. Refresh and retry both reload from page
 * 0.
 */
package net.solroto.zhaijubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.CollectionGoodAdapter;
import net.solroto.zhaijubao.entity.CollectGood;

public class GoodFragment extends Fragment implements View.OnClickListener, RefreshLayout.RetryListener, XListView.IXListViewListener {
    private View rootView;
    /**
     * Overwritten by each getInstance call, so it refers to the most recently created fragment.
     */
    public static GoodFragment instance;
    private RefreshLayout mRefesh_ly;
    private XListView mXlistView;
    public static String MTYPR = "type";
    private CollectionGoodAdapter adapter;
    /**
     * Number of the next page to request; it starts at 0 and grows by one for each non-empty page
     * received.
     */
    private int pageNum = 0;
    private final int PAEG_SIZE = 10;

    public static GoodFragment getInstance(int type) {
        instance = new GoodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MTYPR, type);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_xlistview, container, false);
        RelativeLayout title = (RelativeLayout) rootView.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        findView();
        init();
        getDataFromWeb(true);
        return rootView;
    }

    public void getDataFromWeb(final boolean isRefush) {

        // Example: after two full pages pageNum is 2, so load more asks for page 2, while a
        // refresh asks for page 0 again.
        pageNum = isRefush ? 0 : pageNum;
        NetUtils.getInstance().listMyCollectCommodity(pageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                mXlistView.stopAll();
                mRefesh_ly.hideAll();

                List<CollectGood> modelList = (List<CollectGood>) model.getModelList();
                if (isRefush) {
                    // On refresh the old rows are cleared before appending, so the first page
                    // replaces the list instead of adding to it.
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                if (modelList!=null && modelList.size() != 0) {
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    // With PAEG_SIZE 10, a page of 7 items turns load more off and a page of 10
                    // leaves it on, as more pages may follow.
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }
                    // pageNum grows only when a page brought items, so an empty reply leaves the
                    // next request on the same page number.
                    pageNum++;
                } else {
                    mXlistView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFail(boolean isNetError, int errorCode, String message) {
                mXlistView.stopAll();
                // Error code 4 is shown as the empty collection message; any other code shows the
                // fail view, whose retry reloads from page 0.
                if (errorCode == 4) {
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showEmptyView("你还没有收藏商品!");
                } else {
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showFailView();
                }
            }
        }, CollectGood.class);

    }

    private void init() {

    }

    private void findView() {
        mRefesh_ly = (RefreshLayout) rootView.findViewById(R.id.refesh_ly);
        mRefesh_ly.setRetryListener(this);
        mXlistView = (XListView) rootView.findViewById(R.id.xlistView);
        mXlistView.setXListViewListener(this);
        // Load more stays off until a first page proves to be full.
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(true);
        // The adapter starts with a null list, and rows arrive later through append.
        adapter = new CollectionGoodAdapter(getActivity(), null);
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
}
