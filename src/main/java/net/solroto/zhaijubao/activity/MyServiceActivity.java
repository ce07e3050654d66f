/*
 * Lists the user's own articles of type "2" page by page and opens PublistActivity to publish one.
 * onResume, pull-to-refresh and the retry button all reload from page 0, while load-more asks for
 * page pageNum. The reply callback resets paging on refresh, appends the rows it gets, and turns
 * load-more on only after a full page. A failed request shows either the empty view or the fail
 * view, whose retry reloads page 0.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class MyServiceActivity extends BaseActivity implements RefreshLayout.RetryListener,XListView.IXListViewListener{

    @InjectView(R.id.next_tv)
    TextView nextTv;
    @InjectView(R.id.community_lv)XListView mXlistView;
    @InjectView(R.id.rf_layout)
    RefreshLayout mRefesh_ly;
    private TabAdapter tabAdapter;
    /**
     * Counts the non-empty pages appended since the last refresh, and names the page that
     * load-more asks for next. Example: a refresh gets 5 rows, so pageNum is reset to 0 and then
     * becomes 1. Load-more then asks for page 1, gets 3 rows and moves it to 2.
     */
    private int pageNum = 0;
    private final int PAEG_SIZE = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void findView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first load happens here and each return to
        // the screen reloads from page 0.
        getDataFromNet(true);
    }

    @Override
    public void init() {
        setTitleTv("我的服务");
        nextTv.setVisibility(View.VISIBLE);
        nextTv.setText("发布");
        // Load-more stays off until a reply brings a full page.
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setXListViewListener(this);
        mRefesh_ly.setRetryListener(this);
        tabAdapter=new TabAdapter(Tools.getContext(),null,2);
        mXlistView.setAdapter(tabAdapter);
    }
    private void getDataFromNet(final boolean isRefush){
        // The wait dialog is dismissed by both callbacks.
        Tools.showDialog(this);
        NetUtils.getInstance().listMyArticle(isRefush?0:pageNum,PAEG_SIZE, "2", new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel resultModel) {
                Tools.dismissWaitDialog();
                // Stops the list's refresh and load-more indicators and hides the overlay views
                // before the reply is applied.
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                List<Info> list=(List<Info>) resultModel.getModelList();
                // On refresh the old rows are cleared, so the new page replaces them rather than
                // being appended to them.
                if (isRefush){
                    tabAdapter.clear();
                    pageNum = 0;
                    if (list==null||list.size()==0){
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                // An empty page leaves pageNum unchanged and stops further load-more.
                if (list==null||list.size()==0){
                    mXlistView.setPullLoadEnable(false);
                }else {
                    Log.i("4444444444",list.get(0).toString());
                    tabAdapter.append(list);

                    // A page shorter than PAEG_SIZE means no more pages; for example, 3 rows
                    // against 5 disables load-more.
                    if (list.size()<PAEG_SIZE){
                            mXlistView.setPullLoadEnable(false);

                    }else {
                        mXlistView.setPullLoadEnable(true);
                    }

                    pageNum++;
                }
            }

            @Override
            public void onFail(boolean requestError, int error, String errorResult) {
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                // 4 表示无数据
                if (error==4){
                    mRefesh_ly.showEmptyView();
                }else {
                    mRefesh_ly.showFailView();
                }
            }
        }, Info.class);
    }

    @OnClick({R.id.next_tv,R.id.ly_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ly_back:
                finish();
                break;
            case R.id.next_tv:
                // Passes 2 under PublistActivity.TITLE.
                Intent intent=new Intent(this,PublistActivity.class);
                intent.putExtra(PublistActivity.TITLE,2);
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
        getDataFromNet(false);
    }

    @Override
    public void onRetryClick() {
        getDataFromNet(true);
    }
}
