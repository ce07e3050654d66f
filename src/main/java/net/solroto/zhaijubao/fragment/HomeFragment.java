/*
 * Shows the home screen: a list of commodities under a header that holds a carousel and one
 * activity, announcement and news entry, with a toolbar whose left text is the current community
 * and whose right icon opens search. onCreateView builds the header, fills the screen from the
 * cached HomeInfo, then asks the network for page 0. Each successful reply is cached again,
 * rebinds the header, and clears or extends the list. The address in MyApplication is shared
 * state: every request reads it, and picking a community or a UserEvent with state 3 overwrites
 * it.
 */
package net.solroto.zhaijubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.Tools;
import net.solroto.utils.UserUtils;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.RunViewPager;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.ActivityDetailActivity;
import net.solroto.zhaijubao.activity.AnnouncementInfoActivity;
import net.solroto.zhaijubao.activity.CityListActivity;
import net.solroto.zhaijubao.activity.DetailsActivity;
import net.solroto.zhaijubao.activity.GoodsDetailsActivity;
import net.solroto.zhaijubao.activity.SearchActivity;
import net.solroto.zhaijubao.adpter.HomeAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.HomeInfo;
import net.solroto.zhaijubao.entity.Info;
import net.solroto.zhaijubao.entity.User;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class HomeFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener, XListView.IXListViewListener {
    @InjectView(R.id.home_xlv)
    XListView mXlistView;
    @InjectView(R.id.interest_ref)
    RefreshLayout mRefesh_ly;
    @InjectView(R.id.toolbar_left)
    TextView toolbarLeft;
    @InjectView(R.id.toolbar_right)
    ImageView toolbarRight;
    /**
     * Index of the page the next load more asks for. A refresh resets it to 0, and every non-empty
     * reply adds 1.
     */
    private int pageNum = 0;
    /**
     * Rows asked for per request. It is also the test for more data: a page shorter than this
     * turns load more off.
     */
    private final int PAEG_SIZE = 10;
    /**
     * Header row holding the carousel and the three entries. It is inflated in setHead and added
     * to the list in initData.
     */
    private View headView;
    private TextView titlesTv;
    private RunViewPager runviewpager;
    private LinearLayout dotLy;
    private HomeAdapter adapter;
    private View rootView;
    private ImageView activityIv;
    private ImageView noticeIv;
    private TextView noticeTitleTv;
    private LinearLayout noticeLl;
    private LinearLayout activityLl;
    private TextView activityTittleTv;
    private TextView activityContentTv;
    private TextView noticeContentTv;
    private TextView informationTitleTv;
    private TextView informationContentTv;
    private LinearLayout informationLl;
    private ImageView informationIv;
    /**
     * Request code for the city list, matched again in onActivityResult.
     */
    private int CITYRESURT = 11;
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the four InjectView fields from rootView. The next lines read them, so this call
        // must come first.
        ButterKnife.inject(this, rootView);
        toolbarRight.setOnClickListener(this);
        toolbarLeft.setOnClickListener(this);
        // setHead must run before initData, because initData adds headView to the list and may
        // bind it from the cache.
        setHead();
        initData();
        // The check stops a second onCreateView on the same instance from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first request already went out in initData, so it used the address as it stood
        // before this block. A non-empty stored address wins; otherwise the user's uptown, if set,
        // is shown and becomes the address for later requests.
        User user = MyApplication.getInstance().user;
        if(MyApplication.getInstance().address!=null&&MyApplication.getInstance().address.length()>0){
            toolbarLeft.setText(MyApplication.getInstance().address);
        }else if(user!=null&&user.getUptown()!=null){
            toolbarLeft.setText(user.getUptown());
            MyApplication.getInstance().address = user.getUptown();
        }
        return rootView;
    }
    /**
     * Runs on the main thread for each UserEvent. State 3 with a user set replaces the toolbar
     * text and the shared address with the user's uptown, without reloading. State 13 scrolls the
     * list to its first row. Other states do nothing.
     */
    public void onEventMainThread(UserEvent userEvent) {
        if (userEvent.getState() == 3 && MyApplication.getInstance().user != null) {
            toolbarLeft.setText(MyApplication.getInstance().user.getUptown());
            MyApplication.getInstance().address = MyApplication.getInstance().user.getUptown();
        }else if(userEvent.getState()==13){
            mXlistView.setSelection( 0 );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so events keep arriving until the fragment
        // itself is destroyed, not only its view.
        EventBus.getDefault().unregister(this);
    }
    private void initData() {
        mXlistView.setPullRefreshEnable(true);
        // Load more stays off until a reply brings a full page.
        mXlistView.setPullLoadEnable(false);
        // The cache is shown first so the screen has content while page 0 loads. The adapter made
        // there is the one the network reply later clears and appends to.
        getDataFromLocal();
        getDataFromNet(true);
        mXlistView.addHeaderView(headView);
        mXlistView.setOnItemClickListener(this);
        mXlistView.setXListViewListener(this);

    }

    /**
     * Fills the header and list from the copy saved by the last successful request. With no cache,
     * or a cache without commodities, the adapter starts with a null list.
     */
    private void getDataFromLocal() {
        HomeInfo homeInfo = UserUtils.getHomeinfo(getActivity());
        if(homeInfo!=null){
            initHeadData(homeInfo);
            if(homeInfo.getCommodities()!=null){
                adapter = new HomeAdapter(Tools.getContext(), homeInfo.getCommodities());
            }else{
                adapter = new HomeAdapter(Tools.getContext(), null);
            }
        }else{
            adapter = new HomeAdapter(Tools.getContext(), null);
        }
        mXlistView.setAdapter(adapter);

    }
    /**
     * Requests one page for the current address: page 0 on a refresh, pageNum on a load more. Both
     * callbacks stop the list's refresh and load indicators and hide the RefreshLayout states
     * before doing anything else.
     */
    private void getDataFromNet( final boolean isRefush){
        String adress = MyApplication.getInstance().address;

        NetUtils.getInstance().homeInfo(adress, isRefush?0:pageNum,PAEG_SIZE, new NetCallBack() {

            @Override
            public void onSuccess(String mssage, ResultModel model) {
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                // A null HomeInfo leaves the list, cache and pageNum untouched. Otherwise the
                // reply replaces the cache read by getDataFromLocal, and the header is rebound on
                // every page, not only on a refresh.
                HomeInfo homeInfo = (HomeInfo) model.getModel();
                if(homeInfo!=null){
                    UserUtils.saveHomeinfo(getActivity(),homeInfo);
                    initHeadData(homeInfo);
                    List<HomeInfo.CommoditiesEntity> modelList = homeInfo.getCommodities();

                // A refresh drops the rows shown so far, cached ones included, and restarts the
                // page count at 0.
                if(isRefush){
                    adapter.clear();
                    pageNum = 0;
                    if(modelList == null||modelList.size()==0){
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                // Example: a refresh returning 10 rows leaves pageNum at 1 with load more on, so
                // the next load more asks for page 1. If that page brings 4 rows, load more turns
                // off and pageNum becomes 2.
                if(modelList != null&&modelList.size()!=0){
                    adapter.append(modelList);
                    AppLog.e("-------首页刷新----------");
                    if (modelList.size() < PAEG_SIZE) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        mXlistView.setPullLoadEnable(true);
                    }
                    pageNum++;
                }else{
                    mXlistView.setPullLoadEnable(false);
                    AppLog.e("-------首页刷新-错误---------");

                }
            }
            }

            // On failure the current rows and header stay, and only a toast is shown.
            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                ToastUtil.shortShowToast("请检查网络连接");
            }
        },HomeInfo.class);
    }
    /**
     * Binds the header. The click listeners read the captured homeInfo, so each call points them
     * at the latest data. A missing activity, announcement or news entry leaves its text and
     * listener as they were.
     */
    private void initHeadData(final HomeInfo homeInfo) {

        // homeInfo must be non-null, which both callers check. The carousel is set only when the
        // reply has an image list; otherwise it keeps what it had.
        List<String> carouselImgs = homeInfo.getCarouselImgs();
        if(carouselImgs!=null){
            runviewpager.setData(carouselImgs,dotLy);
            runviewpager.startPlay(5000);
        }
        ImageUtils.loadPicNet(homeInfo.getActiveImg(),activityIv);
        ImageUtils.loadPicNet(homeInfo.getInfomationImg(),informationIv);
        ImageUtils.loadPicNet(homeInfo.getAnnouncementImg(),noticeIv);

        if(homeInfo.getActive()!=null){
        activityContentTv.setText(homeInfo.getActive().getContent()!=null?homeInfo.getActive().getTitle():"");
            activityLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Tools.getContext(), ActivityDetailActivity.class);
                    intent.putExtra("activityId" ,homeInfo.getActive().getId());
                    intent.putExtra("opten_type", 1);

                    startActivity(intent);
                }
            });
        }

        if(homeInfo.getAnnouncement()!=null){
        noticeContentTv.setText(homeInfo.getAnnouncement().getContent()!=null?homeInfo.getAnnouncement().getContent():"");
        }
        if(homeInfo.getInfomation()!=null){
        informationContentTv.setText(homeInfo.getInfomation().getContent()!=null?homeInfo.getInfomation().getTitle():"");
        }
        if(homeInfo.getAnnouncement()!=null){
        noticeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tools.getContext(), AnnouncementInfoActivity.class);
                intent.putExtra(AnnouncementInfoActivity.INFO, homeInfo.getAnnouncement().getId());
                intent.putExtra("opten_type", 1);
                startActivity(intent);
            }
        });
        }
        if(homeInfo.getInfomation()!=null){
        informationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole Info object goes into the intent next to its id, so Info must stay
                // Parcelable or Serializable for this putExtra call to compile.
                Info info  = homeInfo.getInfomation();
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", info.getId());
                intent.putExtra("DETAIL_TYPE", 4);
                intent.putExtra("info", info);
                intent.putExtra("opten_type", 1);
                startActivity(intent);
            }
        });
        }
    }

    private void setHead() {
        // Inflated without a parent; the list becomes its parent when initData adds it as a
        // header.
        headView = View.inflate(Tools.getContext(), R.layout.home_head_lv, null);
        findView(headView);
    }

    private void findView(View headView) {
        // Looks up the header's child views once. initHeadData writes to these fields on every
        // bind.
        runviewpager = (RunViewPager) headView.findViewById(R.id.runviewpager);
        titlesTv = (TextView) headView.findViewById(R.id.tv_titles);
        dotLy = (LinearLayout) headView.findViewById(R.id.dot_ly);

        activityIv = (ImageView) headView.findViewById(R.id.activity_iv);
        informationLl = (LinearLayout) headView.findViewById(R.id.information_ll);
        informationContentTv = (TextView) headView.findViewById(R.id.information_content_tv);
        informationTitleTv = (TextView) headView.findViewById(R.id.information_title_tv);
        informationIv = (ImageView) headView.findViewById(R.id.information_iv);
        noticeLl = (LinearLayout) headView.findViewById(R.id.notice_ll);
        noticeContentTv = (TextView) headView.findViewById(R.id.notice_content_tv);
        activityTittleTv = (TextView) headView.findViewById(R.id.activity_tittle_tv);
        activityContentTv = (TextView) headView.findViewById(R.id.activity_content_tv);

        noticeTitleTv = (TextView) headView.findViewById(R.id.notice_title_tv);
        noticeIv = (ImageView) headView.findViewById(R.id.notice_iv);
        activityLl = (LinearLayout) headView.findViewById(R.id.activity_ll);

    }

    @Override
    public void onClick(View view) {
        // Only the two toolbar views are given this listener, in onCreateView.
        switch (view.getId()){
            case R.id.toolbar_left:
                Intent i = new Intent(Tools.getContext(), CityListActivity.class);
                i.putExtra(CityListActivity.OPTEN_TYPE, 0);
                // The chosen community comes back through onActivityResult under CITYRESURT.
                startActivityForResult(i, CITYRESURT);
                break;
            case R.id.toolbar_right:
                Intent intent2 = new Intent(Tools.getContext(), SearchActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the toolbar and the
        // address unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == CITYRESURT && data != null) {

                // The address is stored before onRefresh, so the reload requests data for the new
                // name.
                toolbarLeft.setText(data.getStringExtra( CityListActivity.XIAOQU_NAME));
                MyApplication.getInstance().address = data.getStringExtra(CityListActivity.XIAOQU_NAME);
                // The home reloads for the chosen community.
                onRefresh();
            }

        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        HomeInfo.CommoditiesEntity  commodities = (HomeInfo.CommoditiesEntity) parent.getItemAtPosition(position);
        // Header and footer rows hold no commodity.
        if(commodities==null){
            return;
        }
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra(GoodsDetailsActivity.COMMODITY_ID, commodities.getCommodityId());
        startActivity(intent);
    }
    /**
     * XListView calls this on pull down, and onActivityResult calls it after a community change.
     */
    @Override
    public void onRefresh() {
        getDataFromNet(true);
    }

    /**
     * XListView calls this on pull up; it asks for page pageNum.
     */
    @Override
    public void onLoadMore() {
        getDataFromNet( false);

    }
}
