/*
 * Shows a list with a header view and a DetailAdapter that starts with no data. The header is
 * inflated first, then init adds it and attaches the adapter. Pull-to-load is enabled and
 * pull-to-refresh is disabled.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.DetailAdapter;

/**
 * 我的兴趣详情
 */
public class MyInterestDetailsActivity extends BaseActivity implements
		XListView.IXListViewListener, RefreshLayout.RetryListener {
	private View headerView;
	private DetailAdapter adapter;
	
	@InjectView(R.id.xlistView) XListView xlistView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_details);
		ButterKnife.inject(this);

		// setHead must run before init, because init adds headerView to the list and the header
		// must exist by then.
		setHead();
		setTitleTv("我的兴趣详情");
		setNextTv("发布");

		init();
	}

	/**
	 * 为xlistview设置头部
	 */
	private void setHead() {
		// With a null parent, the layout's root layout params are not applied when the header is
		// inflated.
		headerView = LayoutInflater.from(Tools.getContext()).inflate(
				R.layout.community_detial_top, null);
	}

	@Override
	public void findView() {
		
	}

	@Override
	public void init() {
		xlistView.setPullLoadEnable(true);
		xlistView.setPullRefreshEnable(false);
		xlistView.addHeaderView(headerView);
		// The adapter starts with no items (null list), so only the header shows until rows are
		// supplied.
		adapter = new DetailAdapter(this, null);
		xlistView.setAdapter(adapter);

	}

	@OnClick({R.id.next_img, R.id.ping, R.id.prise})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.next_img:
			break;
		case R.id.ping:
			break;
		case R.id.prise:
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRetryClick() {

	}

}
