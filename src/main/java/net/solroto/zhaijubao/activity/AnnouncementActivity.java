/*
 * Shows a paged list of either announcements or system messages, chosen once from a boolean intent
 * extra. Both modes share one adapter, one page counter and the same load logic. A refresh resets
 * the counter and clears the list, and a load-more asks for the next page. Each callback stops the
 * list's spinners and hides the state overlay, then appends rows or shows the empty or fail view.
 * Only announcement rows open a detail screen.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.AnnouncementAdapter;
import net.solroto.zhaijubao.entity.Version;

/**
 * 
 * 类   描   述:公告列表
 */
public class AnnouncementActivity extends BaseActivity implements RefreshLayout.RetryListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * Zero-based index of the next page to request. Both loaders share it; a refresh resets it to
	 * 0 and it advances only after a non-empty page arrives.
	 */
	private int pageNum = 0;
	/**
	 * Rows asked for per page; a page shorter than this marks the end of the list.
	 */
	private final int PAEG_SIZE = 10;

	private RefreshLayout mRefesh_ly;
	private XListView mXlistView;
	private AnnouncementAdapter adapter;
	public static String ISANNOUNCEMENT = "isannonouncent";
	private boolean isANNOUNCENT;

	@Override
	protected void onCreate(Bundle savedInstanced) {
		super.onCreate(savedInstanced);
		setContentView(R.layout.common_xlistview);

		findView();
		init();

		// Read after init() so the load view is already showing. Refresh, load-more, retry and
		// item clicks all branch on this value.
		isANNOUNCENT = getIntent().getBooleanExtra(ISANNOUNCEMENT, false);
		if (isANNOUNCENT) {
			setTitleTv("公告");
			getDataFromNet(true);
		} else {
			setTitleTv("系统消息");
			getDataFromNetMessage(true);
		}

	}

	/**
	 * Loads one page of system messages. With isRefush true it starts over from page 0 and
	 * replaces the list; otherwise it appends the next page.
	 */
	private void getDataFromNetMessage(final boolean isRefush) {
		if (isRefush) {
			pageNum = 0;
		}

		NetUtils.getInstance().systemMessageList(pageNum, PAEG_SIZE, new NetCallBack() {

			@Override
			public void onSuccess(String mssage, ResultModel model) {

				mXlistView.stopAll();
				mRefesh_ly.hideAll();

				List<Version> modelList = (List<Version>) model.getModelList();
				if (isRefush) {
					adapter.clear();
					if (modelList == null || modelList.size() == 0) {
						mRefesh_ly.showEmptyView();
						mXlistView.setPullLoadEnable(false);
					}
				}

				// Example: a full page of 10 rows is appended, pageNum goes from 0 to 1 and
				// load-more stays on. A page of 4 rows is appended but turns load-more off.
				if (modelList != null && modelList.size() != 0) {
					adapter.append(modelList);
					if (modelList.size() < PAEG_SIZE) {
						mXlistView.setPullLoadEnable(false);
					} else {
						mXlistView.setPullLoadEnable(true);
					}
					pageNum++;
				} else {
					mXlistView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {

				mRefesh_ly.hideAll();
				mXlistView.stopAll();
				// A failed load-more keeps the shown rows and pageNum, so the same page is asked
				// for again next time. Only a failed refresh replaces the list with the fail view.
				if (isRefush) {
					mRefesh_ly.showFailView();
				}
			}
		}, Version.class);

	}

	/**
	 * Loads one page of announcements with the same paging and view rules as
	 * getDataFromNetMessage.
	 */
	private void getDataFromNet(final boolean isRefush) {

		if (isRefush) {
			pageNum = 0;
		}

		NetUtils.getInstance().announceList(pageNum, PAEG_SIZE, new NetCallBack() {

			@Override
			public void onSuccess(String mssage, ResultModel model) {

				mXlistView.stopAll();
				mRefesh_ly.hideAll();

				List<Version> modelList = (List<Version>) model.getModelList();
				if (isRefush) {
					adapter.clear();
					if (modelList == null || modelList.size() == 0) {
						mRefesh_ly.showEmptyView();
						mXlistView.setPullLoadEnable(false);
					}

				}

				if (modelList != null && modelList.size() != 0) {
					adapter.append(modelList);
					if (modelList.size() < PAEG_SIZE) {
						mXlistView.setPullLoadEnable(false);
					} else {
						mXlistView.setPullLoadEnable(true);
					}
					pageNum++;
				} else {
					mXlistView.setPullLoadEnable(false);
				}
			}

			@Override
			public void onFail(boolean dataError, int errorCode, String mssage) {

				mRefesh_ly.hideAll();
				mXlistView.stopAll();
				if (isRefush) {
					mRefesh_ly.showFailView();
				}
			}
		}, Version.class);
	}

	@Override
	public void findView() {
		mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
		mXlistView = (XListView) findViewById(R.id.xlistView);
	}

	@Override
	public void init() {

		mXlistView.setPullRefreshEnable(true);
		mXlistView.setPullLoadEnable(false);
		// Starts with no data; rows arrive only through append() in the load callbacks.
		adapter = new AnnouncementAdapter(this, null);
		mXlistView.setAdapter(adapter);
		mXlistView.setXListViewListener(this);
		mXlistView.setOnItemClickListener(this);
		mRefesh_ly.setRetryListener(this);
		mRefesh_ly.showLoadView();

	}

	@Override
	public void onRefresh() {

		if (isANNOUNCENT) {
			getDataFromNet(true);
		} else {
			getDataFromNetMessage(true);
		}

	}

	@Override
	public void onLoadMore() {
		if (isANNOUNCENT) {
			getDataFromNet(false);
		} else {
			getDataFromNetMessage(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		if (isANNOUNCENT) {
			// The position is reduced by one before indexing the adapter, so a click at position 1
			// opens item 0.
			Version version = (Version) adapter.getItem(position - 1);
			Intent intent = new Intent(this, AnnouncementInfoActivity.class);
			intent.putExtra(AnnouncementInfoActivity.INFO, version.getId());
			startActivity(intent);
		}

	}

	@Override
	public void onRetryClick() {
		if(isANNOUNCENT){
			getDataFromNet(true);
		}else{
			getDataFromNetMessage(true);
		}
	}

}
