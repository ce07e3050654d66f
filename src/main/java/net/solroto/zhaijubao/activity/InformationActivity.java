/*
 * Lists articles for the application's current address in pages of PAEG_SIZE items, with
 * pull-to-refresh, load-more and retry all going through getDataFormWeb. A refresh resets pageNum
 * to 0 and clears the adapter before appending, while load-more appends the next page. The list
 * reloads from the first page on every onResume and whenever a main-thread UserEvent with state 6
 * arrives. The publish button opens the publish screen when logged in and the login screen
 * otherwise.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.InformationAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.Info;

public class InformationActivity extends BaseActivity implements RefreshLayout.RetryListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private RefreshLayout mRefesh_ly;
    private XListView mXlistView;
    private InformationAdapter adapter;
    /**
     * Index of the next page to request, starting at 0; it advances only when a page returns
     * items.
     */
    private int pageNum=0;
    private final int PAEG_SIZE=5;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.common_xlistview);
        setTitleTv("资讯");
        findView();
        init();
        // Checked first because greenrobot EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setNextTv("发布");
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        if (MyApplication.getInstance().isLogin()){
            Intent intent =new Intent(this,PublistActivity.class);
            intent.removeExtra(PublistActivity.TITLE);
            intent.putExtra(PublistActivity.TITLE,3);
            startActivity(intent);
        }else{
            Intent intent =new Intent(this, LoginActivity.class);
            startActivity(intent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 0, which also serves as the first load after
        // onCreate.
        getDataFormWeb(true);
    }

    /**
     * 主线程接收事件，状态为6时刷新列表
     */
    public void onEventMainThread(UserEvent userEvent){
        if (userEvent.getState()==6){
            Tools.showDialog(this);
            getDataFormWeb(true);
        }

    }

    private void getDataFormWeb(final boolean isRefush) {
        if (isRefush){
            pageNum=0;
        }
        String adress = MyApplication.getInstance().address;

        NetUtils.getInstance().listArticle(adress, pageNum, PAEG_SIZE, "1", 3, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel commonModel) {
               Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                Log.i("modelList","成功");
                List<Info> modelList=(List<Info>) commonModel.getModelList();
                // On a refresh, an empty first page shows the empty view and turns load-more off.
                if (isRefush){
                    adapter.clear();
                    if (null==modelList||modelList.size()==0){
                        //没有内容
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                if (null!=modelList&&modelList.size()!=0){
                    Log.i("4444444444",modelList.get(0).toString());
                    adapter.append(modelList);
                    // A short page ends paging. With PAEG_SIZE 5, a page of 3 items turns
                    // load-more off, while a full page of 5 keeps it on and moves pageNum from,
                    // say, 1 to 2.
                    if (modelList.size()<PAEG_SIZE){
                        mXlistView.setPullLoadEnable(false);
                    }else{
                        mXlistView.setPullLoadEnable(true);
                    }
                    pageNum++;
                }else{
                    mXlistView.setPullLoadEnable(false);
                }

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Log.i("modelList","失败");
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                mRefesh_ly.showFailView();
            }
        }, Info.class);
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
        adapter=new InformationAdapter(this,null);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        mRefesh_ly.setRetryListener(this);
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is shifted by one because XListView's first row is its header, so position
        // 1 maps to adapter index 0.
        Info info= (Info) adapter.getItem(i-1);
        Intent intent =new Intent(this, DetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",info.getId());
        intent.putExtra("DETAIL_TYPE",4);
        intent.putExtra("info",info);
        startActivity(intent);
    }

    @Override
    public void onRetryClick() {
        getDataFormWeb(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
