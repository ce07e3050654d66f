/*
 * Shows a popup of share targets over an anchor view and, when a target is tapped, builds ShareSDK
 * share parameters for that platform. The parameters come from the stored title and image URL plus
 * a fixed text and download link; the code then shares and dismisses the popup. The constructor
 * only stores values, so showSharePopupWindow must run before any click reaches onClick, because
 * onClick dismisses sharePopu, which is null until then.
 */
package net.solroto.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import net.solroto.zhaijubao.R;

import org.haitao.common.utils.ToastUtil;

public class ShareUtils implements android.view.View.OnClickListener{
    private Context context;
    private View view;
    private String imageurl;
    private String title;
    /**
     * Created anew on each showSharePopupWindow call, so onClick always dismisses the popup shown
     * most recently.
     */
    private PopupWindow sharePopu;
    public ShareUtils(Context context, View v, String title, String imagurl) {
        super();
        this.context = context;
        this.view = v;
        this.imageurl = imagurl;
        this.title=title;
    }
    /**
     * Set on all four platforms before sharing; onComplete shows a success toast, while onError
     * and onCancel do nothing, so failures and cancels pass silently.
     */
    private PlatformActionListener paListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            ToastUtil.longShowToast( "分享成功");
        }
        public void onError(Platform platform, int action, Throwable t) {
        }

        public void onCancel(Platform platform, int action) {

        }
    };
    @SuppressWarnings("deprecation")
    public void showSharePopupWindow() {
        // Initialises ShareSDK on every show, which is before any getPlatform call that onClick
        // makes.
        ShareSDK.initSDK(context);
        View popupView = View.inflate(context, R.layout.popu_share, null);// 加载布局这个view
        // MATCH_PARENT in both directions with focusable true makes the popup cover the window and
        // take touches and key events.
        sharePopu = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        sharePopu.setBackgroundDrawable(new BitmapDrawable());
        sharePopu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second setSoftInputMode call replaces the first, so only SOFT_INPUT_ADJUST_RESIZE
        // stays in effect.
        sharePopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The listeners go on buttons of the freshly inflated popupView, not on the anchor held in
        // this.view.
        sharePopu.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
        // All five buttons route to this object's onClick, which branches on the clicked view's
        // id.
        popupView.findViewById(R.id.share_cancle).setOnClickListener(this);
        popupView.findViewById(R.id.shareqq_iv).setOnClickListener(this);
        popupView.findViewById(R.id.sharewechet_iv).setOnClickListener(this);
        popupView.findViewById(R.id.sharezone_iv).setOnClickListener(this);
        popupView.findViewById(R.id.sharefriend_iv).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Evaluated on every click, including cancel, though only the two Wechat branches read it.
        boolean wechatInstalled=  Tools.isExist(context,"com.tencent.mm");
        switch (v.getId()) {
            case R.id.share_cancle:
                sharePopu.dismiss();
                break;
            case R.id.shareqq_iv:
                // QQ takes title, text and titleUrl as public fields; the image URL is left unset
                // when imageurl is null.
                QQ.ShareParams qqsp=new QQ.ShareParams();
                qqsp.title=title;//分享标题
                qqsp.text=  "下载宅居宝手机客户端，优惠多多";//分享内容
                qqsp.titleUrl = "http://203.0.113.10:8080/app/down.jsp";//链接
                if (imageurl!=null){
                    qqsp.setImageUrl(imageurl);//网络图片 rul
                }
                Platform  qqs = ShareSDK.getPlatform(context, QQ.NAME);
                //设置分享事件回调
                qqs.setPlatformActionListener(paListener);
                //执行图文分享
                qqs.share(qqsp);
                sharePopu.dismiss();

                break;
            case R.id.sharewechet_iv:
                // Without the client only a toast appears, and the popup is still dismissed
                // because the dismiss call sits outside the else.
                if (wechatInstalled == false){
                    ToastUtil.shortShowToast("请先安装微信客户端");
                }else {
                    Wechat.ShareParams wxsp = new Wechat.ShareParams();
                    wxsp.title = title;
                    wxsp.text = "下载宅居宝手机客户端，优惠多多";
                    // SHARE_WEBPAGE is paired with setUrl here, while the QQ and QZone branches
                    // carry the link in titleUrl instead.
                    wxsp.shareType = Platform.SHARE_WEBPAGE;
                    wxsp.setUrl("http://203.0.113.10:8080/app/down.jsp");
                    if (imageurl != null) {
                        wxsp.setImageUrl(imageurl);
                    }
                    Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
                    //设置分享事件回调
                    wechat.setPlatformActionListener(paListener);
                    //执行图文分享
                    wechat.share(wxsp);
                }
                sharePopu.dismiss();

                break;
            case R.id.sharezone_iv:

                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setTitle(title);//分享的标题
                sp.setTitleUrl("http://203.0.113.10:8080/app/down.jsp");//（网站,newAPP下载页,原文,UC等）
                sp.setText("下载宅居宝手机客户端，优惠多多");//描述
                if (imageurl!=null){
                    sp.setImageUrl(imageurl);
                }

                // Only the QZone branch also sets a site name and site URL besides the title link.
                sp.setSite("示例公司");//发布分享的网站名称
                sp.setSiteUrl("http://203.0.113.10:8080/app/down.jsp");//发布分享网站的地址
                // Unlike the other three branches, this fetches the platform with the one-argument
                // getPlatform and does not pass the context.
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(paListener);
                // 执行图文分享
                qzone.share(sp);

                sharePopu.dismiss();
                break;
            case R.id.sharefriend_iv:
                // Same flow as the Wechat branch, but through WechatMoments.ShareParams and the
                // WechatMoments platform.
                if (wechatInstalled == false){
                    ToastUtil.shortShowToast("请先安装微信客户端");
                }else {
                    WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
                    ps.title = title;
                    ps.text = "下载宅居宝手机客户端，优惠多多";
                    ps.shareType = Platform.SHARE_WEBPAGE;
                    ps.setUrl("http://203.0.113.10:8080/app/down.jsp");
                    if (imageurl != null) {
                        ps.setImageUrl(imageurl);
                    }
                    Platform wechats = ShareSDK.getPlatform(context, WechatMoments.NAME);
                    //设置分享事件回调
                    wechats.setPlatformActionListener(paListener);
                    //执行图文分享
                    wechats.share(ps);
                }
                sharePopu.dismiss();

                break;
        }
    }


}
