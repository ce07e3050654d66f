/*
 * Hosts three tab fragments (home, community, me) in one container and switches between them by
 * hiding and showing, not by replacing. It also asks the server for a newer app version at
 * startup. onCreate runs findViews, then init, then chickVersion; init depends on back_top and
 * tabLayouts from findViews because the restore path calls replaceFragmet. The fragments,
 * tabLayouts, norId and preId arrays share the index order home 0, community 1, me 2.
 * currentTabIndex is saved across recreation so the existing fragments can be found by tag.
 * Pressing back twice within two seconds finishes the activity.
 */
package net.solroto.zhaijubao.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zxc.layout.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import net.solroto.http.NetCallBack;
import net.solroto.http.NetUtils;
import net.solroto.http.ResultModel;
import net.solroto.inter.UserEvent;
import net.solroto.service.DownloadAppService;
import net.solroto.service.ServiceUtils;
import net.solroto.utils.Tools;
import net.solroto.utils.UpdateManager;
import net.solroto.widget.AlertDialog;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.entity.Version;
import net.solroto.zhaijubao.fragment.CommunityFragment;
import net.solroto.zhaijubao.fragment.HomeFragment;
import net.solroto.zhaijubao.fragment.MeFragment;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

public class MainActivityF extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Index of the visible tab within fragments and tabLayouts. It is saved under "index" and read
     * back in init.
     */
    private int currentTabIndex;
    private Fragment[] fragments;
    /**
     * Set when showDialog first shows the expired-session dialog, so later calls show nothing.
     * Nothing in this class resets it, so each instance shows that dialog at most once.
     */
    private boolean isShowDialog;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private CommunityFragment talentFragment;
    private ImageView back_top;

    private LinearLayout[] tabLayouts;
    private LinearLayout home_lay, me_lay, talent_lay;
    /**
     * Icons for unselected tabs, in tab index order; setTabSelect uses preId at the selected
     * position and norId everywhere else.
     */
    private int[] norId = {R.drawable.hometab1,
            R.drawable.hometab2,
            R.drawable.hometab3};
    private int[] preId = {R.drawable.hometab1h,
            R.drawable.hometab2h,
            R.drawable.ic_tab_mine_hl};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_f);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        findViews();
        init(savedInstanceState);
        chickVersion();
    }

    protected void findViews() {
        back_top = (ImageView) findViewById(R.id.back_top);
        home_lay = (LinearLayout) findViewById(R.id.tab_home);
        talent_lay = (LinearLayout) findViewById(R.id.tab_talent);
        me_lay = (LinearLayout) findViewById(R.id.tab_me);
        tabLayouts = new LinearLayout[]{
                home_lay,
                talent_lay,
                me_lay};
        back_top.setOnClickListener(this);
    }

    private void chickVersion() {
        NetUtils.getInstance().chickVersion(new NetCallBack() {
            @Override
            public void onSuccess(String message, ResultModel model) {
                final Version version = (Version) model.getModel();
                int currentVersion = UpdateManager.getVersionCode(MainActivityF.this);
                // An update is offered only when the server's versionCode is strictly higher than
                // the installed one; an equal or lower value does nothing. If the download service
                // is already running, a toast replaces the dialog so a second download is not
                // started.
                if (currentVersion < version.getVersionCode()) {
                    if (ServiceUtils.isServiceRunning(MainActivityF.this, DownloadAppService.serviceName)) {
                        ToastUtil.shortShowToast("升级服务已经启动,无需再次启动");
                    } else {
                        String tishi = getResources().getString(R.string.prompt);

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityF.this)
                                .setTitle(tishi)
                                .setMessage("检查到版本更新")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // The service gets the download URL and a share-name value
                                        // through its own extra keys when the user confirms.
                                        Intent it = new Intent(MainActivityF.this, DownloadAppService.class);
                                        it.putExtra(DownloadAppService.SERVICRINTENTURL, version.getDownloadUrl());
                                        it.putExtra(DownloadAppService.SERVACESHARENAME, 0);
                                        startService(it);
                                        AppLog.e("启动服务。。。。。。。。。。。。。。。。");
                                    }
                                }).setNegativeButton("取消", null);
                        Dialog dialog = builder.create();
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFail(boolean isBizError, int errCode, String errMsg) {
                // A failed version check only dismisses any wait dialog; there is no retry and
                // nothing is shown.
                Tools.dismissWaitDialog();
            }
        }, Version.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentTabIndex);
    }

    protected void init(Bundle savedInstanceState) {
        // Fresh start: all three fragments are added to one container, tagged with their class
        // simple names, and two of them are hidden. Later switches then only toggle visibility, so
        // each fragment keeps its views and state. The tags are what the restore branch looks up.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            talentFragment = new CommunityFragment();
            meFragment = new MeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, homeFragment, HomeFragment.class.getSimpleName())
                    .add(R.id.fragment_container, talentFragment, CommunityFragment.class.getSimpleName())
                    .add(R.id.fragment_container, meFragment, MeFragment.class.getSimpleName())
                    .hide(talentFragment)
                    .hide(meFragment)
                    .show(homeFragment)
                    .commit();

        } else {
            // On recreation the fragment manager has already re-added the fragments, so they are
            // found by tag instead of being created again. All three are hidden, then the saved
            // tab is shown.
            currentTabIndex = savedInstanceState.getInt("index");
            FragmentManager fmg = getSupportFragmentManager();
            homeFragment = (HomeFragment) fmg.findFragmentByTag(HomeFragment.class.getSimpleName());
            talentFragment = (CommunityFragment) fmg.findFragmentByTag(CommunityFragment.class.getSimpleName());
            meFragment = (MeFragment) fmg.findFragmentByTag(MeFragment.class.getSimpleName());
            fragments = new Fragment[]{homeFragment, talentFragment, meFragment};
            fmg.beginTransaction()
                    .hide(homeFragment)
                    .hide(talentFragment)
                    .hide(meFragment)
                    .show(fragments[currentTabIndex])
                    .commit();
            // This updates back_top for the restored tab, and for a nonzero index it also
            // refreshes the tab icons. For example, restored index 2 gives: back_top hidden, home
            // hidden again, me shown, setTabSelect(2). For index 0 only back_top changes.
            replaceFragmet(0, currentTabIndex);
        }
        // The array is rebuilt after both branches so that replaceFragmet can index into it after
        // a fresh start too.
        fragments = new Fragment[]{homeFragment, talentFragment, meFragment};
    }

    private void replaceFragmet(int oldIndex, int newIndex) {
        // The back-to-top button shows only on the home tab; clicking it posts a UserEvent with
        // state 13.
        if (newIndex == 0) {
            back_top.setVisibility(View.VISIBLE);
        } else {
            back_top.setVisibility(View.GONE);
        }
        // Clicking the tab that is already shown skips the transaction and the highlight refresh.
        if (newIndex != oldIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[oldIndex]);
            trx.show(fragments[newIndex]).commit();
            currentTabIndex = newIndex;
            setTabSelect(currentTabIndex);
        }
    }

    /**
     * Time of the last back press, starting at 0, so the first press always shows the toast.
     */
    private long clickTime = 0;

    protected void onResume() {
        super.onResume();

    }

    public void onTabClicked(View view) {
        int index = 0;
        // An unknown view id keeps index 0, which switches to the home tab.
        switch (view.getId()) {
            case R.id.tab_home:
                index = 0;
                break;
            case R.id.tab_talent:
                index = 1;
                break;
            case R.id.tab_me:
                index = 2;
                break;

            default:
                break;
        }
        replaceFragmet(currentTabIndex, index);
    }

    private void setTabSelect(int position) {
        // Each tab layout must have an ImageView as child 0 and a TextView as child 1, or these
        // casts fail.
        for (int i = 0; i < tabLayouts.length; i++) {
            if (position == i) {
                ((ImageView) tabLayouts[i].getChildAt(0)).setImageResource(preId[i]);
                ((TextView) tabLayouts[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.head_color));
            } else {
                ((ImageView) tabLayouts[i].getChildAt(0)).setImageResource(norId[i]);
                ((TextView) tabLayouts[i].getChildAt(1)).setTextColor(getResources().getColor(R.color.menu_text_normal));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent carrying sessionOut=true shows the expired-session dialog.
        if (intent != null && intent.getBooleanExtra("sessionOut", false)) {
            showDialog("帐号登录过期，请重新登录");
        } else if (getIntent().getBooleanExtra("account_removed", false)) {
        }
    }


    private void showDialog(String conent) {
        if (!isShowDialog) {
            isShowDialog = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("账号过期")
                    .setMessage(conent)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            Dialog dialog = builder.create();
            // With setCancelable(false), back presses and outside taps cannot dismiss the dialog;
            // only its button can.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_top:
                EventBus.getDefault().post(new UserEvent(13));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to homeFragment, which init sets on both the fresh and the
        // restore path.
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击了返回键
            if (System.currentTimeMillis() - clickTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                clickTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
