/*
 * Shows one community post passed in as a parcelable "info", with a header filled from that object
 * and a paged list of its comments fetched from the server by "id". onCreate reads the intent
 * extras, fills the header and chooses the title; init then starts the first fetch and wires the
 * list, which later pages through onLoadMore. Comment, like, share and delete buttons all go
 * through onClick, which first checks login. Comment and like results adjust the local counters
 * commentCount and likeCount instead of reloading them. Both the back image and the back key
 * return to InformationActivity when opten_type is 1.
 */
package net.solroto.zhaijubao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pizidea.imagepicker.bean.ImageItem;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.image.ImagePreviewActivity;
import net.solroto.utils.ImageUtils;
import net.solroto.utils.ShareUtils;
import net.solroto.utils.Tools;
import net.solroto.widget.AlertDialog;
import net.solroto.widget.RefreshLayout;
import net.solroto.widget.RoundedImageView;
import net.solroto.widget.SodukuGridView;
import net.solroto.widget.XListView;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.GridViewAdapter;
import net.solroto.zhaijubao.adpter.PriseAdapter;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.ActDetailBean;
import net.solroto.zhaijubao.entity.Info;
import net.solroto.zhaijubao.entity.InfoDetail;
import net.solroto.zhaijubao.entity.Version;

import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.TimeUtil;
import org.haitao.common.utils.ToastUtil;

public class DetailsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener, RefreshLayout.RetryListener {

    /**
     * Index of the next page to request on load more; a refresh resets it to 0 and each non-empty
     * page advances it by one.
     */
    private int pageNum = 0;
    private XListView mXlistView;
    private RefreshLayout mRefesh_ly;
    private PriseAdapter adapter;
    /**
     * Page size sent with every request; a returned page shorter than this disables pull-to-load.
     */
    private final int PAEG_SIZE = 10;
    /**
     * Article id from the intent extras, used by the fetch, comment, like and delete requests.
     */
    private String id;
    private InfoDetail mInfoDetail;
    /**
     * Read from the "opten_type" extra; 1 makes back navigation open InformationActivity before
     * finishing.
     */
    private int optenType = 0;
    private TextView zanTv;
    private ImageView zanImg;
    private ImageView mNextShare;
    private View headerView;
    /**
     * Post passed in by the caller; it supplies all header content and the starting counts, while
     * the server response only drives the comment list and the delete icon.
     */
    private Info info;
    private ImageView mBackImg;
    private TextView mTitleTv;
    /**
     * Comment popup, created by showEditCommentWindow and dismissed in both doComment callbacks,
     * so a comment can only be sent after that window exists.
     */
    private PopupWindow pw;
    private ImageView mNextDel;
    private SodukuGridView interest_gv;
    private RoundedImageView head_view;
    private TextView username;
    private TextView update_time;
    private TextView interestTitleTv;
    private TextView interestContentTv;
    private TextView comment_count;
    private TextView zan_count;
    /**
     * Counters and like state seeded from info in onCreate, then changed locally after each
     * comment or like so the header shows them without a reload.
     */
    private int commentCount;
    private int likeCount;
    private boolean isLike;
    private GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findView() must run before setZanBackground() uses zanImg, and setHead()
        // must build the header view before init() adds it to the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);
        findView();
        // The intent must carry extras holding "id" and a parcelable "info"; both are used with no
        // null check.
        id = getIntent().getExtras().getString("id");
        info = getIntent().getParcelableExtra("info");
        commentCount = info.getCommentCount();
        likeCount = info.getLikeCount();
        isLike = info.isIsLike();
        setZanBackground(isLike);
        setHead();
        // Bundle.getInt returns 0 when the key is missing, so a missing DETAIL_TYPE gets the
        // community service title; 1 and any other unlisted value fall through to the interest
        // title.
        int detail_type = getIntent().getExtras().getInt("DETAIL_TYPE");
        if (detail_type == 0) {
            mTitleTv.setText("社区服务详情");
        } else if (detail_type == 2) {
            mTitleTv.setText("我的服务详情");
        } else if (detail_type == 3) {
            mTitleTv.setText("我的兴趣详情");
        } else if (detail_type == 4) {
            mTitleTv.setText("资讯详情");
        } else {
            mTitleTv.setText("兴趣详情");
        }
        // The adapter starts with no rows so init can attach it; comment rows arrive later through
        // append.
        adapter = new PriseAdapter(DetailsActivity.this, null);
        init();
        // Read after init, which is fine because optenType is only consulted when the user
        // navigates back.
        optenType = getIntent().getIntExtra("opten_type", 0);
    }

    @Override
    public void back(View view) {
        super.back(view);
    }

    private void setHead() {
        headerView = LayoutInflater.from(Tools.getContext()).inflate(R.layout.community_detial_top, null);
        findView(headerView);
        if (info.getImgUrl() != null) {
            gridViewAdapter = new GridViewAdapter
                    (Tools.getContext(), info.getImgUrl());
            // Each image URL is wrapped in an ImageItem so ImagePreviewActivity can page through
            // all of them; the tapped grid position goes in "key_pic_selected" as the starting
            // image.
            final ArrayList<ImageItem> mImageList = new ArrayList<>();
            if (info.getImgUrl() != null) {
                int size = info.getImgUrl().size();
                for (int i = 0; i < size; i++) {
                    ImageItem item = new ImageItem();
                    item.setPath(info.getImgUrl().get(i));
                    mImageList.add(item);
                }
            }
            interest_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("key_pic_selected", position);
                    intent.setClass(DetailsActivity.this, ImagePreviewActivity.class);
                    intent.putParcelableArrayListExtra(ImagePreviewActivity.IMAGEURL, mImageList);
                    DetailsActivity.this.startActivity(intent);
                }
            });
        } else {
            gridViewAdapter = new GridViewAdapter
                    (Tools.getContext(), null);
        }
        // The avatar is only loaded when a URL exists, but the click listener below is attached
        // either way.
        if (info.getPromulgatorImg()!=null){
            ImageUtils.loadPicNet(info.getPromulgatorImg(), head_view);
        }

        head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsActivity.this, OtherActivity.class);
                // Only the non-null creator fields are copied; OtherActivity also receives the
                // shop flag and shop id straight from info.
                ActDetailBean.CreatorEntity creator = new ActDetailBean.CreatorEntity();
                if (info.getPromulgatorImg() != null) {
                    creator.setHeadImgUrl(info.getPromulgatorImg());
                }
                if (info.getPhone() != null) {
                    creator.setPhone(info.getPhone());
                }
                if (info.getPromulgatorName() != null) {
                    creator.setNickName(info.getPromulgatorName());
                }
                if (info.getSignature() != null) {
                    creator.setSignature(info.getSignature());
                }
                intent.putExtra(OtherActivity.CREATOR, creator);
                intent.putExtra(OtherActivity.HASSHOP, info.isHasShop());
                intent.putExtra("shopId", info.getShopId());
                startActivity(intent);
            }
        });
        update_time.setText(TimeUtil.getTime(info.getUpdateTime()));
        interest_gv.setAdapter(gridViewAdapter);
        username.setText(info.getPromulgatorName());
        interestTitleTv.setText(info.getTitle());
        interestContentTv.setText(info.getContent());
        comment_count.setText(commentCount + "");
        zan_count.setText(likeCount + "");

    }

    /**
     * Looks up the header widgets inside the inflated header view, because the header is not yet
     * part of the activity layout and findViewById on the activity would not reach them.
     */
    public void findView(View view) {
        update_time = (TextView) view.findViewById(R.id.update_time);
        head_view = (RoundedImageView) view.findViewById(R.id.head_view);
        interest_gv = (SodukuGridView) view.findViewById(R.id.interest_gv);
        username = (TextView) view.findViewById(R.id.username);
        interestTitleTv = (TextView) view.findViewById(R.id.interest_title_tv);
        interestContentTv = (TextView) view.findViewById(R.id.interest_content_tv);
        comment_count = (TextView) view.findViewById(R.id.comment_count);
        zan_count = (TextView) view.findViewById(R.id.zan_count);
    }

    @Override
    public void findView() {
        mXlistView = (XListView) findViewById(R.id.xlistView);
        mRefesh_ly = (RefreshLayout) findViewById(R.id.refesh_ly);
        zanTv = (TextView) findViewById(R.id.zan_tv);
        zanImg = (ImageView) findViewById(R.id.zan_img1);
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mNextDel = (ImageView) findViewById(R.id.next_del);
        mNextShare = (ImageView) findViewById(R.id.next_share);
        // Like and comment go through onClick so the login check covers them too.
        findViewById(R.id.prise).setOnClickListener(this);
        findViewById(R.id.ping).setOnClickListener(this);
        // Same branching as onKeyDown, so the on-screen back image and the hardware back key lead
        // to the same screen.
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optenType == 1) {
                    Intent intent = new Intent(DetailsActivity.this, InformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
        mNextShare.setOnClickListener(this);
        mNextDel.setOnClickListener(this);
        mNextDel.setOnClickListener(this);
    }

    @Override
    public void init() {
        getDataFromNet(true);
        // Pull-to-refresh is turned off; the list is reloaded from page 0 only after a successful
        // comment or through the retry listener.
        mXlistView.setPullLoadEnable(true);
        mXlistView.setPullRefreshEnable(false);
        mXlistView.setXListViewListener(this);
        mXlistView.setOnItemClickListener(this);
        mRefesh_ly.setRetryListener(this);
        // The header is added before setAdapter, the order ListView needs on older Android
        // versions for headers to appear.
        mXlistView.addHeaderView(headerView);
        mXlistView.setAdapter(adapter);
    }

    private void setZanBackground(boolean isLike) {
        // The selected state switches the like icon; the label color is head_color when liked and
        // text_gray otherwise.
        zanImg.setSelected(isLike);
        if (isLike) {
            zanTv.setTextColor(getResources().getColor(R.color.head_color));
        } else {
            zanTv.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * isRefush asks for page 0, restarts pageNum and clears the adapter before appending.
     * Otherwise it asks for page pageNum and appends.
     */
    private void getDataFromNet(final boolean isRefush) {
        // Example: a refresh asks for page 0, gets 10 comments, appends them, keeps load more on
        // and sets pageNum to 1; a load more then asks for page 1, gets 4, appends them, turns
        // load more off and sets pageNum to 2.
        NetUtils.getInstance().articleDetail(isRefush ? 0 : pageNum, PAEG_SIZE, id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
                mRefesh_ly.hideAll();
                mInfoDetail = (InfoDetail) model.getModel();
                // The delete icon only appears when the server marks the post deletable, and
                // nothing here hides it again.
                if (mInfoDetail != null && mInfoDetail.isDelete()) {
                    mNextDel.setVisibility(View.VISIBLE);
                }
                if (mInfoDetail != null) {
                    setData();
                    List<InfoDetail.ArticleCommentEntity> data = mInfoDetail.getArticleComment();
                    // Clearing happens only after a refresh succeeds, so a failed refresh leaves
                    // the old comments on screen.
                    if (isRefush) {
                        pageNum = 0;
                        adapter.clear();
                        if (data == null || data.size() == 0) {
                            mXlistView.setPullLoadEnable(false);
                        }
                    }
                    if (data == null || data.size() == 0) {
                        mXlistView.setPullLoadEnable(false);
                    } else {
                        adapter.append(data);
                        if (data.size() < PAEG_SIZE) {
                            mXlistView.setPullLoadEnable(false);
                        } else {
                            mXlistView.setPullLoadEnable(true);
                        }
                        // pageNum only advances when rows were appended, so an empty page leaves
                        // it unchanged.
                        pageNum++;
                    }
                }
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                Tools.dismissWaitDialog();
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
                mRefesh_ly.hideAll();
            }
        }, InfoDetail.class);
    }

    /**
     * A wait dialog is shown while the comment request runs and is closed in both callbacks.
     */
    private void doComment(String content) {
        Tools.showDialog(DetailsActivity.this);
        NetUtils.getInstance().commentArticle(id, content, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("评论成功");
                // Refreshing from page 0 puts the new comment in the list; the header count goes
                // up by one locally rather than from the server.
                onRefresh();
                KeyBoardUtils.close(DetailsActivity.this);
                pw.dismiss();
                comment_count.setText(++commentCount+"");
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                KeyBoardUtils.close(DetailsActivity.this);
                pw.dismiss();
                // Error code 2 means this user has already commented; other failures only close
                // the keyboard and popup without a message.
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("您已经评论过了");
                }
            }
        }, null);
    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {
        // When no user is logged in, every button routed here opens LoginActivity instead of
        // acting.
        if (MyApplication.getInstance().isLogin()) {
            switch (v.getId()) {
                case R.id.ping:
                    showEditCommentWindow();
                    break;
                case R.id.prise:
                    doPrise();
                    break;
                case R.id.next_share:
                    // The share uses the first image URL, or an empty string when there are no
                    // images, and the title bar text rather than the post title.
                    String imgUrl = info.getImgUrl() == null || info.getImgUrl().isEmpty() ? "" : info.getImgUrl().get(0);
                    String text = mTitleTv.getText().toString();
                    ShareUtils utils = new ShareUtils(DetailsActivity.this, findViewById(R.id.root_layout), text, imgUrl);
                    utils.showSharePopupWindow();
                    break;
                case R.id.next_del:
                    // doDelete runs only from the positive button; the negative button just closes
                    // the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this)
                            .setTitle("删除")
                            .setMessage("确定删除吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    doDelete();
                                }
                            });
                    builder.create().show();
                    break;
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void doDelete() {
        // Points the shared Tools context at this activity before the request; on success the
        // screen closes itself.
        Tools.setContext(DetailsActivity.this);
        NetUtils.getInstance().delInteast(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                ToastUtil.shortShowToast("删除成功");
                finish();
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 1 shows the "article ID empty" message; other failures only close the
                // wait dialog.
                if (errorCode == 1) {
                    ToastUtil.shortShowToast("文章ID为空");
                }
            }
        }, null);
    }


    public void showEditCommentWindow() {
        // Each call builds a new popup and replaces pw; it is focusable so the EditText can take
        // input, and ADJUST_RESIZE keeps it above the keyboard when shown at the bottom of the
        // window.
        pw = new PopupWindow(this);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.add));
        pw.setTouchable(true);
        pw.setFocusable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View commentView = View
                .inflate(this, R.layout.add_comment_bottom, null);
        pw.setContentView(commentView);
        pw.showAtLocation(
                getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        final EditText mEt_sendmessage = (EditText) commentView
                .findViewById(R.id.et_sendmessage);
        mEt_sendmessage.setTextSize(16);
        mEt_sendmessage.setPadding(5, 5, 5, 5);
        View mBtn_send = commentView.findViewById(R.id.btn_send);
        // The keyboard is opened right away so the user can type without tapping the field first.
        KeyBoardUtils.openKeybord(mEt_sendmessage, this);
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only null or zero-length text is rejected, which shows a prompt instead of
                // sending.
                if (!TextUtils.isEmpty(mEt_sendmessage.getText())) {
                    doComment(mEt_sendmessage.getText().toString());
                } else {
                    ToastUtil.shortShowToast("请输入评论内容");
                }
            }
        });
    }

    private void doPrise() {
        Tools.showDialog(DetailsActivity.this);
        NetUtils.getInstance().likeArticle(id, new NetCallBack() {
            @Override
            public void onSuccess(String mssage, ResultModel model) {
                Tools.dismissWaitDialog();
                // Example: with likeCount 5, the message "点赞成功" sets it to 6 and marks the post
                // liked; any other message sets it to 4 and marks it unliked.
                Version version = (Version) model.getModel();
                String message = version.getMessage();
                // the server toggles the like; any other message means it was removed
                if ("点赞成功".equals(message)) {
                    zan_count.setText((++likeCount) + "");
                    isLike = true;
                } else {
                    isLike = false;
                    zan_count.setText((--likeCount) + "");
                }
                setZanBackground(isLike);
            }

            @Override
            public void onFail(boolean dataError, int errorCode, String mssage) {
                Tools.dismissWaitDialog();
                // Error code 2 means the post was already liked; other failures show nothing.
                if (errorCode == 2) {
                    ToastUtil.shortShowToast("您已经点赞过了");
                }
            }
        }, Version.class);
    }

    /**
     * Taps on comment rows do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        getDataFromNet(true);

    }

    @Override
    public void onLoadMore() {
        // Requests page pageNum and appends, leaving the rows already loaded in place.
        getDataFromNet(false);
    }

    @Override
    public void onRetryClick() {
        // Retry reloads from page 0, the same as a refresh.
        getDataFromNet(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and follows the back image's logic; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (optenType == 1) {
                Intent intent = new Intent(DetailsActivity.this, InformationActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
