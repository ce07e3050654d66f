/*
 * Shows a paged list of community articles filtered by a category string, with three tabs; the
 * second and third tabs open drop-down popups of subcategories. The chosen category is kept in
 * contentType and passed to switchType, which asks NetUtils.listArticle for one page. Its callback
 * fills the TabAdapter, switches pull-to-load on or off and advances pageNum. Refresh, retry,
 * resume and any category choice reload from page 0, while load-more appends the next page. The
 * first visible row is saved whenever scrolling stops and restored on resume.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.utils.Tools;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.TabAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.Info;

import org.haitao.common.utils.PixelUtil;

/**
 * Implementing the four listener interfaces sends clicks, scroll events, retry taps and
 * pull-refresh/load events all to this one object.
 */
public class CommunityServiceActivity extends FragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener, RefreshLayout.RetryListener, XListView.IXListViewListener {
    @InjectView(R.id.back_img)
    ImageView backImg;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.next_tv)
    TextView nextTv;
    @InjectView(R.id.community_lv)
    XListView mXlistView;
    @InjectView(R.id.rf_layout)
    RefreshLayout mRefesh_ly;
    @InjectView(R.id.tab1_ll)
    LinearLayout tab1Ll;
    @InjectView(R.id.tab2_iv)
    ImageView tab2Iv;
    @InjectView(R.id.tab2_ll)
    LinearLayout tab2Ll;
    @InjectView(R.id.tab3_iv)
    ImageView tab3Iv;
    @InjectView(R.id.tab3_ll)
    LinearLayout tab3Ll;
    @InjectView(R.id.tab_ll)
    LinearLayout tabLl;
    @InjectView(R.id.tab1_tv)
    TextView tab1Tv;
    @InjectView(R.id.tab2_tv)
    TextView tab2Tv;
    @InjectView(R.id.tab3_tv)
    TextView tab3Tv;

    /**
     * A new window is assigned each time tab 2 or tab 3 is clicked, and the subcategory handlers
     * in onClick dismiss whichever window was shown last.
     */
    private PopupWindow popupWindow;
    /**
     * Zero-based index of the next page to request. It is reset to 0 on refresh and grows only
     * after a non-empty reply, so after two full pages it is 2.
     */
    private int pageNum = 0;
    /**
     * Page size sent with each request; a reply with fewer rows than this is treated as the last
     * page.
     */
    private final int PAEG_SIZE = 10;
    private TabAdapter adapter;
    /**
     * Item views of the popups, reassigned each time their popup layout is inflated.
     */
    TextView lifetv1, lifetv2, lifetv3, lifetv4, lifetv5, lifetv6, servicetv1, servicetv2;
    private int mPosition;
    /**
     * Category sent with every request. It starts at the first tab's category, which matches the
     * setChecked(1) call in onCreate.
     */
    private String contentType = "交易市场";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        // Must come before the calls below, because they all use the injected fields.
        ButterKnife.inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setChecked(1);
        setOnClickListener();
        setTitle();
        // Creates the adapter that the callbacks in switchType use, so it has to exist before the
        // first request, which onResume sends.
        setXListView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the front, including the first start and returns
        // from the publish or login screens, so the current category is reloaded from page 0.
        switchType(true, contentType);
        // The request is asynchronous, so this selection applies to the rows the adapter holds at
        // this moment.
        mXlistView.setSelection(mPosition);
        mXlistView.setOnScrollListener(this);
    }

    /**
     * 请求网络
     *
     * @param isRefush 是否刷新
     * @param type     查询的类型
     */
    private void switchType(final boolean isRefush, String type) {
        // A refresh restarts at page 0 behind a wait dialog, while load-more keeps pageNum and
        // shows no dialog.
        if (isRefush) {
            pageNum = 0;
            Tools.showDialog(this);
        }
        String adress = MyApplication.getInstance().address;
        // Sends the stored address, the page index, the page size, the category and the constant
        // 2. Info.class sets the element type of the list returned by getModelList.
        NetUtils.getInstance().listArticle(adress, pageNum, PAEG_SIZE, type, 2, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                // Both the wait dialog and the pull indicators are stopped on every success,
                // whether the call was a refresh or a load-more.
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                mRefesh_ly.hideAll();
                List<Info> modelList = (List<Info>) model.getModelList();
                // On a refresh the old rows are cleared first, so rows from different categories
                // never mix; an empty first page also shows the empty view.
                if (isRefush) {
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        mRefesh_ly.showEmptyView();
                        mXlistView.setPullLoadEnable(false);
                    }
                }
                // An empty page, on either path, turns off load-more and returns before pageNum++,
                // so the page index stays where it was.
                if (modelList == null || modelList.size() == 0) {
                    mXlistView.setPullLoadEnable(false);
                    return;
                }
                Log.i("4444444444", modelList.get(0).toString());
                adapter.append(modelList);
                // Example with a page size of 10: a reply of 10 rows keeps load-more on, while 7
                // rows turns it off. Either way pageNum moves from 0 to 1.
                if (modelList.size() < PAEG_SIZE) {
                    mXlistView.setPullLoadEnable(false);
                } else {
                    mXlistView.setPullLoadEnable(true);
                }
                pageNum++;
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                // pageNum is left unchanged on failure, so a retry asks for the same page. Error
                // code 2 shows the empty view; any other code shows the fail view, whose retry
                // button leads to onRetryClick.
                Tools.dismissWaitDialog();
                mXlistView.stopAll();
                if (errorCode == 2) {
                    mRefesh_ly.showEmptyView();
                } else {
                    mRefesh_ly.hideAll();
                    mRefesh_ly.showFailView();
                }
            }
        }, Info.class);
    }

    private void setOnClickListener() {
        tab1Ll.setOnClickListener(this);
        tab2Ll.setOnClickListener(this);
        tab3Ll.setOnClickListener(this);
        backImg.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    private void setTitle() {
        titleTv.setText("社区服务");
        nextTv.setVisibility(View.VISIBLE);
        nextTv.setText("发布");
    }

    /**
     * 设置XListView的相关属性
     */
    private void setXListView() {
        adapter = new TabAdapter(this, null, 0);
        mXlistView.setAdapter(adapter);
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
        mXlistView.setXListViewListener(this);
        mRefesh_ly.setRetryListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tab1_ll:
                // Tab 1 sets its category and reloads at once. Tabs 2 and 3 only highlight and
                // open a popup, and the category changes only when an item in it is picked.
                contentType = "交易市场";
                switchType(true, contentType);
                setChecked(1);
                break;
            case R.id.tab2_ll:
                setChecked(2);
                showLifePpw();
                break;
            case R.id.tab3_ll:
                setChecked(3);
                showServicePpw();
                break;
            case R.id.next_tv:
                // Publishing needs a logged-in user; otherwise the login screen opens instead. The
                // TITLE extra passed to the publish screen is 2.
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(this, PublistActivity.class);
                    intent.putExtra(PublistActivity.TITLE, 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Each popup item sets its category, reloads from page 0 and closes the popup.
            case R.id.life_tv1:
                contentType = "餐饮";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.life_tv2:
                contentType = "娱乐";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.life_tv3:
                contentType = "家政";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.life_tv4:
                contentType = "房产";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.life_tv5:
                contentType = "招聘求职";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.life_tv6:
                contentType = "拼车";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.service_tv1:
                contentType = "租借工具";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
            case R.id.service_tv2:
                contentType = "物业中心";
                switchType(true, contentType);
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * @param position 被选中的位置 1：第一个选项
     */
    private void setChecked(int position) {
        // The chosen tab gets head_color and is enabled, and the other two get tab_nor and are
        // disabled. tab2Iv and tab3Iv follow their own tabs' state. Any value other than 1, 2 or 3
        // changes nothing.
        switch (position) {
            case 1:
                tab1Tv.setTextColor(getResources().getColor(R.color.head_color));
                tab2Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab3Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab1Tv.setEnabled(true);
                tab2Tv.setEnabled(false);
                tab3Tv.setEnabled(false);
                tab2Iv.setEnabled(false);
                tab3Iv.setEnabled(false);
                break;
            case 2:
                tab1Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab2Tv.setTextColor(getResources().getColor(R.color.head_color));
                tab3Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab1Tv.setEnabled(false);
                tab2Tv.setEnabled(true);
                tab3Tv.setEnabled(false);
                tab2Iv.setEnabled(true);
                tab3Iv.setEnabled(false);
                break;
            case 3:
                tab1Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab2Tv.setTextColor(getResources().getColor(R.color.tab_nor));
                tab3Tv.setTextColor(getResources().getColor(R.color.head_color));
                tab1Tv.setEnabled(false);
                tab2Tv.setEnabled(false);
                tab3Tv.setEnabled(true);
                tab2Iv.setEnabled(false);
                tab3Iv.setEnabled(true);
                break;
        }
    }

    /**
     * 服务的popupWindow
     */
    private void showServicePpw() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.service_pop_window, null);
        initServiceView(contentView);
        showPopupWindow(contentView);
    }

    /**
     * 生活的popupWindow
     */
    private void showLifePpw() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.life_pop_window, null);
        initLifeView(contentView);
        showPopupWindow(contentView);
    }

    /**
     * Builds a new popup on each call. It is as wide as the screen, as tall as its content, and
     * focusable so it receives key events such as back.
     */
    private void showPopupWindow(View contentView) {
        popupWindow = new PopupWindow(this);
        int screenWidth = PixelUtil.getScreenWidth(getApplicationContext());
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparency));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(screenWidth);
        // A touch that reaches the root of the content dismisses the popup and is consumed. Item
        // views with click listeners take their own touches first.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        // Anchored under the bottom-left corner of the tab bar with no offset.
        popupWindow.showAsDropDown(tabLl, 0, 0);
    }

    /**
     * popupWindow生活的视图
     *
     * @param contentView
     */
    private void initLifeView(View contentView) {
        // These ids come from life_pop_window; the click listeners send each choice to onClick.
        lifetv1 = (TextView) contentView.findViewById(R.id.life_tv1);
        lifetv2 = (TextView) contentView.findViewById(R.id.life_tv2);
        lifetv3 = (TextView) contentView.findViewById(R.id.life_tv3);
        lifetv4 = (TextView) contentView.findViewById(R.id.life_tv4);
        lifetv5 = (TextView) contentView.findViewById(R.id.life_tv5);
        lifetv6 = (TextView) contentView.findViewById(R.id.life_tv6);
        lifetv1.setOnClickListener(this);
        lifetv2.setOnClickListener(this);
        lifetv3.setOnClickListener(this);
        lifetv4.setOnClickListener(this);
        lifetv5.setOnClickListener(this);
        lifetv6.setOnClickListener(this);
    }

    /**
     * 便民服务的视图
     *
     * @param contentView
     */
    private void initServiceView(View contentView) {
        // These ids come from service_pop_window, and the two items route to onClick in the same
        // way.
        servicetv1 = (TextView) contentView.findViewById(R.id.service_tv1);
        servicetv2 = (TextView) contentView.findViewById(R.id.service_tv2);
        servicetv1.setOnClickListener(this);
        servicetv2.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current category from page 0.
        switchType(true, contentType);
    }

    @Override
    public void onLoadMore() {
        // Requests page pageNum of the current category and appends it to the adapter.
        switchType(false, contentType);
    }

    @Override
    public void onRetryClick() {
        // Retry from the empty or fail view restarts at page 0.
        switchType(true, contentType);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The position is recorded only when scrolling stops, so onResume returns to a settled
        // row.
        if (scrollState == SCROLL_STATE_IDLE) {
            mPosition = mXlistView.getFirstVisiblePosition();
        }
    }

    /**
     * Left empty because only the change of scroll state matters here.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
