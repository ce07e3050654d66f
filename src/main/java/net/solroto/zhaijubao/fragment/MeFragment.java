/*
 * Draws the Me header from MyApplication's user and sends each entry to its screen. onCreateView
 * wires every entry to onClick and registers for UserEvent. setUserInfo redraws from the stored
 * user and runs on creation, on login-state events and from refreshUser. refreshUser runs on
 * onResume and whenever the tab is shown again.
 */
package net.solroto.zhaijubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.utils.ImageUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.activity.ActivateStoreActivity;
import net.solroto.zhaijubao.activity.AddressListActivity;
import net.solroto.zhaijubao.activity.AnnouncementActivity;
import net.solroto.zhaijubao.activity.CollectActivity;
import net.solroto.zhaijubao.activity.LoginActivity;
import net.solroto.zhaijubao.activity.ModifyIndividualActivity;
import net.solroto.zhaijubao.activity.MyActivityActivity;
import net.solroto.zhaijubao.activity.MyInterestActivity;
import net.solroto.zhaijubao.activity.MyServiceActivity;
import net.solroto.zhaijubao.activity.MyShopActivity;
import net.solroto.zhaijubao.activity.OrderActivity;
import net.solroto.zhaijubao.activity.SettingActivity;
import net.solroto.zhaijubao.activity.ShoppingCarActivity;
import net.solroto.zhaijubao.application.MyApplication;
import net.solroto.zhaijubao.entity.User;

/**
 * Me tab: the logged-in user's head image, nickname and signature, and the way to every "my"
 * screen. Logged out, the head opens LoginActivity, and so does every entry except settings.
 * Whenever the tab comes into view it shows the current user, then the server's copy of it.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView mHeadImg;
    private TextView mName_tv;
    private TextView mSign_tv;
    /**
     * The shop entry's own text view, also listed in ENTRIES. Its label switches between opening a
     * shop and my shop.
     */
    private TextView mShop_tv;

    /**
     * Each id gets this fragment as its click listener. An id added here also needs a case in
     * onClick, or the tap reaches startActivity with an Intent that names no screen.
     */
    private static final int[] ENTRIES = {R.id.me_head_ll, R.id.me_cart, R.id.me_order, R.id.me_collect,
            R.id.me_address, R.id.me_activity, R.id.me_interest, R.id.me_service, R.id.me_message,
            R.id.me_shop, R.id.me_setting};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        mHeadImg = (ImageView) rootView.findViewById(R.id.me_headimg);
        mName_tv = (TextView) rootView.findViewById(R.id.me_name_tv);
        mSign_tv = (TextView) rootView.findViewById(R.id.me_sign_tv);
        mShop_tv = (TextView) rootView.findViewById(R.id.me_shop);
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // onCreateView can run again on the same instance while the earlier registration lasts
        // until onDestroy, and EventBus refuses to register one subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Filled before the view is returned, so the first frame already reflects the stored user.
        setUserInfo();
        return rootView;
    }

    /**
     * State 3: the user changed (login, profile saved, logout); state 2: logged out.
     */
    public void onEventMainThread(UserEvent userEvent) {
        if (userEvent.getState() == 3 || userEvent.getState() == 2) {
            setUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show through a transaction do not call onResume, so a tab switch refreshes
        // here.
        if (!hidden) {
            refreshUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a hidden tab when its activity resumes; this check keeps that tab
        // from fetching.
        if (!isHidden()) {
            refreshUser();
        }
    }

    /**
     * Shows the saved user; a logged-in one is fetched again and saved with its token, as
     * ModifyIndividualActivity does, so a shop opened since shows as 我的店铺.
     */
    private void refreshUser() {
        setUserInfo();
        // Kept by reference so the reply can tell whether the same login is still current.
        final User user = MyApplication.getInstance().user;
        if (user == null) {
            return;
        }
        NetUtils.getInstance().userInfo(new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                // If the user logged out, or another user was saved while the request ran, the
                // reply is dropped instead of overwriting the newer state. Saving below also
                // replaces the instance, so of two overlapping refreshes only the first reply is
                // kept.
                if (MyApplication.getInstance().user != user) {
                    return;
                }
                User fresh = (User) model.getModel();
                // The saved token is carried over so the fresh copy still holds the session.
                fresh.setToken(user.getToken());
                MyApplication.getInstance().saveUser(fresh);
                setUserInfo();
            }

            // A failed fetch leaves the stored user on screen as already drawn.
            @Override
            public void onFail(boolean isBizError, int errCode, String errMsg) {
            }
        }, User.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setUserInfo() {
        User user = MyApplication.getInstance().user;
        // Logged out: every field goes back to its default, so nothing of a previous user stays on
        // screen.
        if (user == null) {
            mHeadImg.setImageResource(R.drawable.me_head_default);
            mName_tv.setText(R.string.me_login);
            mSign_tv.setText("");
            mShop_tv.setText(R.string.me_shop_open);
            return;
        }
        // Only null falls back to the default picture; any other value, empty included, goes to
        // the loader.
        if (user.getHeadImgUrl() != null) {
            ImageUtils.loadHeadImgNet(user.getHeadImgUrl(), mHeadImg);
        } else {
            mHeadImg.setImageResource(R.drawable.me_head_default);
        }
        // No nickname yet: the account name is shown, as ModifyIndividualActivity does.
        mName_tv.setText(user.getNickName() != null ? user.getNickName() : user.getUserAccount());
        mSign_tv.setText(user.getSignature() != null ? user.getSignature() : "");
        // Null and empty shop ids both read as no shop, the same test onClick uses for the shop
        // entry.
        mShop_tv.setText(TextUtils.isEmpty(user.getShopId()) ? R.string.me_shop_open : R.string.me_shop_mine);
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a logout since the screen was drawn still sends taps to login.
        User user = MyApplication.getInstance().user;
        // Settings is checked first because it is the one entry open without a login.
        if (v.getId() == R.id.me_setting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
            return;
        }
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.me_head_ll:
                intent.setClass(getActivity(), ModifyIndividualActivity.class);
                break;
            case R.id.me_cart:
                intent.setClass(getActivity(), ShoppingCarActivity.class);
                break;
            case R.id.me_order:
                intent.setClass(getActivity(), OrderActivity.class);
                break;
            case R.id.me_collect:
                intent.setClass(getActivity(), CollectActivity.class);
                break;
            case R.id.me_address:
                intent.setClass(getActivity(), AddressListActivity.class);
                // Managing the addresses, not picking one for an order.
                intent.putExtra(AddressListActivity.ISEDITED, true);
                break;
            case R.id.me_activity:
                intent.setClass(getActivity(), MyActivityActivity.class);
                break;
            case R.id.me_interest:
                intent.setClass(getActivity(), MyInterestActivity.class);
                break;
            case R.id.me_service:
                intent.setClass(getActivity(), MyServiceActivity.class);
                break;
            case R.id.me_message:
                intent.setClass(getActivity(), AnnouncementActivity.class);
                // false: the system messages, not the announcements.
                intent.putExtra(AnnouncementActivity.ISANNOUNCEMENT, false);
                break;
            case R.id.me_shop:
                // Uses the same emptiness test as the label, so the entry opens the screen its
                // text names.
                intent.setClass(getActivity(), TextUtils.isEmpty(user.getShopId())
                        ? ActivateStoreActivity.class : MyShopActivity.class);
                break;
        }
        startActivity(intent);
    }
}
