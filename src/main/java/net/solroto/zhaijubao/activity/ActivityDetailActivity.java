/*
 * Shows one event: a header with title, times, address, image grid and organiser above a paged
 * list of joined users, plus a join bar. initView reads the event id from the intent; onCreate
 * then starts both the detail and the first user-page requests. When the detail arrives, init
 * fills the header, sets the join bar and the delete button, and attaches header and adapter to
 * the list. A successful join greys the bar, shows the count plus one and reloads the users. The
 * opten_type extra decides whether leaving returns to ActivityActivity.
 */
package net.solroto.zhaijubao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagePreviewActivity;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertDialog;
import net.solroto.widget.SodukuGridView;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.ActivityDetailAdapter;
import net.solroto.zhaijubao.adpter.GridViewAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActDetailBean;
import net.solroto.zhaijubao.entity.ActiveUser;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class ActivityDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
    private View headView;
    private TextView headtitletv;
    private TextView starttimetv;
    private TextView endtimetv;
    private TextView addresstv;
    private SodukuGridView activitygv;
    private TextView zhubanfangtv;
    private ActivityDetailAdapter adapter;
    /**
     * Event id taken from the "activityId" extra in initView; every request on this screen is made
     * with it.
     */
    private String activityId;
    private LinearLayout detailll;
    private XListView xListView;
    private TextView join_count_tv;
    /**
     * Index of the next page of joined users; reset to 0 by a refresh and raised after each
     * non-empty page.
     */
    private int pageNum = 0;
    /**
     * Null until the detail request succeeds; the header, join bar and organiser click all read
     * from it.
     */
    private ActDetailBean actDetailBean;
    private LinearLayout joinusll;
    /**
     * Joined users come five to a page; a shorter page ends load-more.
     */
    private final int PAEG_SIZE = 5;
    private boolean isJoin = false;
    /**
     * Set from the "opten_type" extra; value 1 makes both back paths open ActivityActivity before
     * finishing.
     */
    private int optenType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detial);
        setTitleTv("活动详情");
        initView();
        // The adapter exists before either request starts, so a user page that arrives before the
        // detail can still fill it; it is attached to the list only in init.
        adapter = new ActivityDetailAdapter(Tools.getContext(), null);
        // initView has already set activityId, which this request and the list request both need.
        getHeaadDataFromNet(activityId);
        getListDataFromNet(true);
        // Read after the requests start; only the back handling uses it.
        optenType=getIntent().getIntExtra("opten_type",0);

    }

    /**
     * Called from the detail request's success callback once actDetailBean is set; with a null
     * bean it still attaches the header and adapter.
     */
    @Override
    public void init() {
        if (actDetailBean != null) {
            // The join state comes from the server's detail; type 0 shows the fetched count
            // unchanged.
            isJoin = actDetailBean.isIsJoin();
            AppLog.e(isJoin + "p------sdfgdfgdfgdf---" + actDetailBean.isIsJoin());
            switchBackGround(isJoin, 0);
            initHeadView();
            // The delete icon and its confirm dialog appear only when the detail flags the event
            // as deletable.
            if (actDetailBean.isDelete()) {
                setNextImage(R.drawable.delete1);
                setNextOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel just closes the dialog; only confirm sends the delete request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetailActivity.this).setTitle("删除").setMessage("确定删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                deleteAct();
                            }

                        });
                        builder.create().show();
                    }
                });
            }

        }
        xListView.addHeaderView(headView);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
    }

    private void deleteAct() {
        Tools.setContext(this);

        // A null class means no model is parsed from the reply; on success the screen closes, on
        // failure it stays as it was.
        NetUtils.getInstance().delact(activityId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("删除成功");
                finish();

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
            }
        }, null);
    }

    /**
     * With optenType 1 the activity list is started before finishing, so the user lands on it
     * rather than on whatever screen was below.
     */
    @Override
    public void back(View v) {
        super.back(v);
        if(optenType==1){
            Intent intent=new Intent(this, ActivityActivity.class);
            startActivity(intent);
            finish();
        }else
            finish();

    }

    /**
     * Type 1 is passed right after a successful join; actDetailBean still holds the count fetched
     * before joining, so one is added. Example: a fetched count of 7 shows 8 after joining.
     */
    private void switchBackGround(boolean isJoin, int type) {
        AppLog.e("------报名----" + isJoin);
        if (isJoin) {
            AppLog.e("------已报名----");
            // Once joined, the bar is unclickable and grey; the unjoined branch sets this activity
            // as its click listener, which makes it clickable again.
            joinusll.setClickable(false);
            joinusll.setBackgroundColor(getResources().getColor(R.color.gray));
            join_tv.setText("已报名");
            if (type == 1) {
                join_count_tv.setText("" + (actDetailBean.getJoinCount() + 1));
            } else {
                join_count_tv.setText("" + actDetailBean.getJoinCount());
            }
        } else {
            joinusll.setClickable(true);
            joinusll.setOnClickListener(this);
            join_tv.setText("报名");
            join_count_tv.setText("" + actDetailBean.getJoinCount());
        }
    }

    private void initHeadView() {
        headtitletv.setText(actDetailBean.getTitle());
        // Start and end times go through Tools.getTime before display.
        starttimetv.setText(Tools.getTime(actDetailBean.getStartTime()));
        endtimetv.setText(Tools.getTime(actDetailBean.getEndTime()));
        addresstv.setText(actDetailBean.getAddress());
        if (actDetailBean.getImgUrl() != null) {
            activitygv.setAdapter(new GridViewAdapter(Tools.getContext(), actDetailBean.getImgUrl()));
            // The preview list is built once and captured by the grid's click listener, which
            // passes the whole list together with the tapped position.
            final ArrayList<ImageItem> mImageList = new ArrayList<>();
            if (actDetailBean.getImgUrl() != null) {
                int size = actDetailBean.getImgUrl().size();
                for (int i = 0; i < size; i++) {
                    ImageItem item = new ImageItem();
                    item.setPath(actDetailBean.getImgUrl().get(i));
                    mImageList.add(item);
                }

            }
            activitygv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("key_pic_selected", position);
                    intent.setClass(ActivityDetailActivity.this, ImagePreviewActivity.class);
                    intent.putParcelableArrayListExtra(ImagePreviewActivity.IMAGEURL, mImageList);
                    startActivity(intent);
                }
            });

        } else {
            // Without image URLs the grid still gets an adapter, built with null.
            activitygv.setAdapter(new GridViewAdapter(Tools.getContext(), null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A logged-in user joins at once; anyone else is sent to LoginActivity and has to tap
            // the bar again after logging in.
            case R.id.join_us_ll:
                boolean isLogin = MyApplication.getInstance().isLogin();
                if (isLogin) {
                    joinActivity();
                } else {
                    Intent intent = new Intent(ActivityDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The detail row opens IntoActivityDetailActivity for the same event id.
            case R.id.detail_ll:
                Intent intent2 = new Intent(ActivityDetailActivity.this, IntoActivityDetailActivity.class);
                intent2.putExtra("activityId", activityId);
                startActivity(intent2);
                break;
            // The organiser view opens OtherActivity with the creator, its shop flag and the shop
            // id concatenated into a string.
            case R.id.zhu_ban_fang_tv:
                Intent intent = new Intent(ActivityDetailActivity.this, OtherActivity.class);
                intent.putExtra(OtherActivity.CREATOR, actDetailBean.getCreator());
                intent.putExtra(OtherActivity.HASSHOP, actDetailBean.isHasShop());
                intent.putExtra("shopId", "" + actDetailBean.getShopId());
                startActivity(intent);
                break;

        }
    }

    private void getHeaadDataFromNet(String acttivityId) {
        NetUtils.getInstance().activeDetail(acttivityId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                // The parsed detail is stored before init runs, since init and everything it calls
                // read it.
                actDetailBean = (ActDetailBean) model.getModel();
                ActivityDetailActivity.this.init();

            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                // A transport failure is already shown by HttpUtil; the server's refusal is shown here.
                if (dataError) {
                    ToastUtil.shortShowToast(mssage);
                }
            }
        }, ActDetailBean.class);

    }

    /**
     * The wait dialog is dismissed in both callbacks; error code 2 gets its own message and every
     * other failure a generic one.
     */
    private void joinActivity() {
        Tools.showDialog(this);
        NetUtils.getInstance().participateActivities(activityId, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // The bar is updated locally without refetching the detail, and the user list is
                // reloaded from page 0 so the new participant appears.
                switchBackGround(true, 1);
                getListDataFromNet(true);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("活动已过时");
                } else
                    ToastUtil.shortShowToast("报名失败");
            }
        }, null);

    }

    /**
     * Pages through joined users in the same way as the activity list, but with no empty or fail
     * view; load-more stays off until a full first page of five arrives.
     */
    private void getListDataFromNet(final boolean isRefush) {
        if (isRefush) {
            pageNum = 0;
        }
        NetUtils.getInstance().listActiveUser(activityId, pageNum, PAEG_SIZE, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                // Stops the pull animations before the reply is applied; onFail stops them too and
                // leaves the list unchanged.
                xListView.stopAll();
                Log.i("modelList", "成功");
                List<ActiveUser> modelList = (List<ActiveUser>) model.getModelList();
                if (isRefush) {
                    // Clearing only on refresh makes page 0 replace the old list instead of
                    // extending it.
                    adapter.clear();
                    if (modelList == null || modelList.size() == 0) {
                        xListView.setPullLoadEnable(false);
                    }
                }
                if (modelList != null && modelList.size() != 0) {
                    Log.i("4444444444", modelList.get(0).toString());
                    adapter.append(modelList);
                    // Example: a first page of 5 users enables load-more and sets pageNum to 1; a
                    // next page of 3 is appended, disables load-more and sets pageNum to 2.
                    if (modelList.size() < PAEG_SIZE) {
                        xListView.setPullLoadEnable(false);
                    } else
                        xListView.setPullLoadEnable(true);
                    pageNum++;
                } else
                    xListView.setPullLoadEnable(false);
            }


            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                xListView.stopAll();
                Log.i("modelList", "失败");
            }
        }, ActiveUser.class);

    }

    @Override
    public void findView() {

    }

    /**
     * Must run before the requests in onCreate, since it sets activityId and the views that their
     * callbacks fill.
     */
    private void initView() {
        xListView = (XListView) findViewById(R.id.activity_detail_xlv);
        join_count_tv = (TextView) findViewById(R.id.join_count_tv);
        joinusll = (LinearLayout) findViewById(R.id.join_us_ll);
        join_tv = (TextView) findViewById(R.id.join_tv);
        // Load-more starts disabled; getListDataFromNet enables it only after a full page.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        activityId = getIntent().getStringExtra("activityId");
        // The header is inflated with the context from Tools and wired up by the initView(View)
        // overload.
        headView = View.inflate(Tools.getContext(), R.layout.head_activity_detail, null);
        ActivityDetailActivity.this.initView(headView);
    }

    private TextView join_tv;

    /**
     * Finds the header's views; only the detail row and the organiser view are wired to this
     * activity's onClick.
     */
    private void initView(View head) {
        headtitletv = (TextView) head.findViewById(R.id.head_title_tv);
        starttimetv = (TextView) head.findViewById(R.id.start_time_tv);
        endtimetv = (TextView) head.findViewById(R.id.end_time_tv);
        addresstv = (TextView) head.findViewById(R.id.address_tv);
        detailll = (LinearLayout) head.findViewById(R.id.detail_ll);
        activitygv = (SodukuGridView) head.findViewById(R.id.activity_gv);
        zhubanfangtv = (TextView) head.findViewById(R.id.zhu_ban_fang_tv);
        detailll.setOnClickListener(this);
        zhubanfangtv.setOnClickListener(this);

    }

    @Override
    public void onRefresh() {
        getListDataFromNet(true);
    }

    @Override
    public void onLoadMore() {
        getListDataFromNet(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list turns its position into a user; its header rows (the pull header and the event
        // header) have none.
        ActiveUser activeUser = (ActiveUser) parent.getItemAtPosition(position);
        if (activeUser == null) {
            return;
        }
        Intent intent = new Intent(ActivityDetailActivity.this, OtherActivity.class);
        // The joined user's non-null fields are copied into a CreatorEntity, so OtherActivity gets
        // the same extras as it does for the organiser.
        ActDetailBean.CreatorEntity creator = new ActDetailBean.CreatorEntity();
        if (activeUser.getHeadImgUrl() != null) {
            creator.setHeadImgUrl(activeUser.getHeadImgUrl());
        }
        if (activeUser.getPhone() != null) {
            creator.setPhone(activeUser.getPhone());
        }
        if (activeUser.getNickName() != null) {
            creator.setNickName(activeUser.getNickName());
        }
        if (activeUser.getSignature() != null) {
            creator.setSignature(activeUser.getSignature());
        }
        intent.putExtra(OtherActivity.CREATOR, creator);
        intent.putExtra(OtherActivity.HASSHOP, activeUser.isHasShop());
        intent.putExtra("shopId", "" + activeUser.getShopId());

        startActivity(intent);
    }

    /**
     * The hardware back key follows the same optenType rule as back(View), and returning true
     * keeps the default back handling from also running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(optenType==1){
                Intent intent=new Intent(this, ActivityActivity.class);
                startActivity(intent);
                finish();
            }else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
