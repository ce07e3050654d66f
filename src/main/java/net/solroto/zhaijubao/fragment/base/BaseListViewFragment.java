package net.solroto.zhaijubao.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.TabAdapter;

/**
 * A paged article list: subclasses load one page in getDataFromWeb and fill adapter. Pull-down,
 * retry and the first load ask for the first page again; load-more asks for pageNum.
 */
public abstract class BaseListViewFragment extends Fragment implements XListView.IXListViewListener,
        RefreshLayout.RetryListener {
    /**
     * Next page to load; set back to 0 before every first-page load.
     */
    protected int pageNum = 0;
    protected XListView mXlistView;
    protected RefreshLayout mRefesh_ly;
    protected TabAdapter adapter;

    public BaseListViewFragment() {
    }

    public abstract void getDataFromWeb(boolean isRefush);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        mRefesh_ly = (RefreshLayout) view.findViewById(R.id.base_list_refresh);
        mXlistView = (XListView) view.findViewById(R.id.base_list_xlv);
        // Detail type 1: rows open DetailsActivity as interest articles.
        adapter = new TabAdapter(getActivity(), null, 1);
        mXlistView.setAdapter(adapter);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setXListViewListener(this);
        mRefesh_ly.setRetryListener(this);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        getDataFromWeb(true);
    }

    @Override
    public void onLoadMore() {
        getDataFromWeb(false);
    }

    @Override
    public void onRetryClick() {
        onRefresh();
    }
}
