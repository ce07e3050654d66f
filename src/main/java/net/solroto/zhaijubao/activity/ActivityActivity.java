/*
 * Lists activities for the application's current address, ten to a page, under a header image
 * carousel, with a launch button in the title bar. onResume and a UserEvent with state 12 reload
 * both the first page and the carousel; pull-to-refresh and the retry view reload the first page
 * only; pulling up loads the next page. getDataFromNet keeps pageNum in step with what the adapter
 * holds and turns load-more off once a page comes back short or empty. The launch button sends a
 * logged-out user to LoginActivity and a logged-in one to LaunchActivity.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.RunViewPager;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.ActAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActBean;
import net.solroto.zhaijubao.entity.CarouselImg;

import org.haitao.common.utils.PixelUtil;

/**
 * 活动列表
 */
public class ActivityActivity extends BaseActivity implements XListView.IXListViewListener, RefreshLayout.RetryListener
        , AdapterView.OnItemClickListener {
    private XListView mXlistView;
    private ActAdapter adapter;
    /**
     * Index of the next page to request: reset to 0 by a refresh and raised by one after each
     * non-empty page.
     */
    private int pageNum = 0;
    /**
     * Page size sent with every request; a reply shorter than this is taken as the last page.
     */
    private final int PAEG_SIZE = 10;
    private RefreshLayout mRefesh_ly;
    private RunViewPager mviewPager;
    private LinearLayout dot_ly;
    private View headview;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.common_xlistview);
        setTitleTv("活动");
        setNextTv("发起");
        findView();
        init();
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well as the reload
        // whenever the screen comes back to the foreground.
        getDataFromNet(true);
        getViewPagerData();
    }

    /**
     * EventBus calls this on the main thread for every posted UserEvent; only state 12 triggers a
     * reload.
     */
    public void onEventMainThread(UserEvent userEvent){
        if(userEvent.getState() == 12){
            getDataFromNet(true);
            getViewPagerData();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the carousel's auto-play thread, which would otherwise outlive the screen.
        mviewPager.stopPlay();
    }

    private void getViewPagerData() {
        // Requests carousel images with the type argument 2; on failure the carousel keeps
        // whatever it showed before.
        NetUtils.getInstance().listCarouselImg(2, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                List<CarouselImg> modelList = (List<CarouselImg>) model.getModelList();
                setCarouselImg(modelList);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {

            }
        }, CarouselImg.class);

    }

    //轮播数据填充
    private void setCarouselImg(List<CarouselImg> list) {
        // Only the image URLs are handed to the pager, in the order the server sent them; the dot
        // row serves as its page indicator.
        List<String> date = new ArrayList<>();
        for (CarouselImg carouselImg : list) {
            String imgUrl = carouselImg.getImgUrl();
            date.add(imgUrl);
        }
        mviewPager.setData(date, dot_ly);
        mviewPager.startPlay(5000);
    }

    /**
     * With isRefush true, this restarts at page 0 and the success path clears the adapter before
     * appending; with false, it appends the next page. Example: after two full pages pageNum is 2,
     * and a load-more that returns 4 items appends them, disables load-more and sets pageNum to 3.
     */
    private void getDataFromNet(final boolean isRefush) {
        // The wait dialog shown here is dismissed in both callbacks.
        Tools.showDialog(this);
        if (isRefush) {
            pageNum = 0;
        }
        // The application's current address is the filter for the list request.
        String adress= MyApplication.getInstance().address;
        NetUtils.getInstance().listActive(adress, pageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // Ends any running refresh or load animation and clears the empty or fail view
                // before the new result is applied.
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                Log.i("modelList", "成功");
                List<ActBean> modelList = (List<ActBean>) model.getModelList();
                if (isRefush) {
                    // Clearing only on refresh makes a first page replace the old list; an empty
                    // first page then shows the empty view.
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                if (modelList != null && modelList.size() != 0) {
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    // A page shorter than PAEG_SIZE is treated as the last one, so pulling up no
                    // longer loads.
                    if(modelList.size()<PAEG_SIZE){
                        mXlistView.setPullLoadEnable(false);
                    }else{
                        mXlistView.setPullLoadEnable(true);
                    }
                    // pageNum advances only when data arrived, so an empty reply leaves the next
                    // request asking for the same page.
                    pageNum++;
                } else
                    mXlistView.setPullLoadEnable(false);
            }


            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Log.i("modelList", "失败");
                mRefesh_ly.hideAll();
                Tools.dismissWaitDialog();
                // Error code 4 gets the empty view; any other failure gets the fail view, whose
                // retry calls onRetryClick.
                if (errorCode == 4) {
                    mRefesh_ly.showEmptyView();
                } else
                    mRefesh_ly.showFailView();

            }
        }, ActBean.class);

    }

    @Override
    public void findView() {
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        mXlistView = (XListView) findViewById(R.id.xlistView);
        mXlistView.setDivider(getResources().getDrawable(R.color.common_bg));
        mXlistView.setDividerHeight(8);
        // The carousel header is inflated here but added to the list in init, so findView must run
        // before init.
        headview = getLayoutInflater().inflate(R.layout.common_playvieapage, null);
        mviewPager = (RunViewPager) headview.findViewById(R.id.runviewpager);
        dot_ly = (LinearLayout) headview.findViewById(R.id.dot_ly);
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so a login made after this screen opened is
                // honoured.
                isLogin = MyApplication.getInstance().isLogin();
                Intent intent;
                if (!isLogin) {
                    intent = new Intent(ActivityActivity.this, LoginActivity.class);
                } else
                    intent = new Intent(ActivityActivity.this, LaunchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void init() {
        mRefesh_ly.setRetryListener(this);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(true);
        // A 7dp divider height converted to pixels replaces the fixed 8 set in findView.
        int heigth = PixelUtil.dp2px(this, 7.0F);
        mXlistView.setDividerHeight(heigth);
        mXlistView.setDivider(getResources().getDrawable(R.color.common_bg));
        // The adapter starts with no data; rows arrive only through append in getDataFromNet.
        adapter = new ActAdapter(this, null);
        // The header is added before setAdapter, which older Android versions require.
        mXlistView.addHeaderView(headview);
        mXlistView.setAdapter(adapter);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
