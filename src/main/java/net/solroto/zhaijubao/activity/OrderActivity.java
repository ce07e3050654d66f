/*
 * Shows the order list as five swipeable pages, one OrderFragment each, under a row of five tab
 * labels, a title and a sliding underline. Tapping a tab and swiping a page both end in the same
 * state: the pager shows that page, the underline sits under its tab and the title names it.
 * onCreate must inject the tab views first, then findView copies them into tabViews, then init
 * builds the pager and colours the first tab. Only after that does initLine measure the screen for
 * the underline.
 */
package net.solroto.zhaijubao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.MyPagerAdapter;
import net.solroto.zhaijubao.fragment.OrderFragment;

import org.haitao.common.utils.PixelUtil;

/**
 * 订单列表
 */
public class OrderActivity extends FragmentActivity implements View.OnClickListener {


    /**
     * 标题
     */
    private TextView mTitle;
    /**
     * 返回键
     */
    private ImageView mBack;
    private ViewPager viewpage;
    private Fragment[] mFragments;
    private View mLine;
    /**
     * Screen width in pixels, set in initLine; one fifth of it is both the underline width and the
     * step between tab positions.
     */
    private int mScreenW;

    private int currentTabIndex;
    /**
     * Page last reported by the pager's selection callback.
     */
    private int index = 0;

    /**
     * Titles by tab index. Keep them in the same order as tabViews and mFragments, and in step
     * with the literals set in onClick.
     */
    private String tabTitles[] = {"待付款", "待收货", "已收货", "待发货", "已发货"};

    @InjectView(R.id.topaymoney)
    TextView topaymoney;
    @InjectView(R.id.inbound)
    TextView inbound;
    @InjectView(R.id.receipt)
    TextView receipt;
    @InjectView(R.id.toship)
    TextView toship;
    @InjectView(R.id.shipped)
    TextView shipped;

    /**
     * Filled by findView in tab order 0 to 4; setTabSelect reads it, so it must be filled before
     * init runs.
     */
    private TextView tabViews[] = new TextView[5];

    @Override
    protected void onCreate(Bundle savedInstanced) {
        super.onCreate(savedInstanced);
        setContentView(R.layout.act_order);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明底部栏
        // Must run before findView, which copies the injected tab views into tabViews. Before
        // injection those fields are null.
        ButterKnife.inject(this);
        findView();
        init();
        // This listener replaces the one findView set on the same view, so tapping back finishes
        // the activity.
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initLine();
    }

    /**
     * 下划线的宽度
     */
    private void initLine() {
        mScreenW = PixelUtil.getScreenWidth(this);
        int lineHeight = PixelUtil.dp2px(this, 2);
        // With a 1080 px screen the underline is 1080 / 5 = 216 px wide and 2 dp tall; integer
        // division drops any remainder.
        mLine.setLayoutParams(new LinearLayout.LayoutParams(mScreenW / 5, lineHeight));
    }

    private void findView() {
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title_tv);
        viewpage = (ViewPager) findViewById(R.id.viewpager);
        mLine = findViewById(R.id.line);

        tabViews[0] = topaymoney;
        tabViews[1] = inbound;
        tabViews[2] = receipt;
        tabViews[3] = toship;
        tabViews[4] = shipped;

        mTitle.setText("待付款");

    }

    private void init() {
        // The codes passed to getInstance are not the tab positions: tabs 3 and 4 use 7 and 8.
        OrderFragment toPayFragment = OrderFragment.getInstance(0);
        OrderFragment inboundFragment = OrderFragment.getInstance(1);
        OrderFragment receiptFragment = OrderFragment.getInstance(2);
        OrderFragment toShipFragment = OrderFragment.getInstance(7);
        OrderFragment shippedFragment = OrderFragment.getInstance(8);
        mFragments = new Fragment[]{toPayFragment, inboundFragment, receiptFragment, toShipFragment, shippedFragment};
        viewpage.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
        // Keeps one page on each side of the current one alive.
        viewpage.setOffscreenPageLimit(1);
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                setTabSelect(position);
                slodeTabSelect(position);
                fixTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTabSelect(0);

    }


    public void back(View v) {
        finish();
    }

    public void onTabClicked(View view) {

    }

    private void fixTab(int index) {
        // The cast holds because initLine gave mLine LinearLayout params. Example: on a 1080 px
        // screen, index 3 gives a left margin of 216 * 3 = 648 px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        lp.leftMargin = (mScreenW / 5) * index;
        // Jumps without animation; when the page changes, the pager reports it to onPageSelected,
        // which recolours the tabs and sets the title. That callback's own call here asks for the
        // page already shown, so no further callback follows.
        viewpage.setCurrentItem(index, false);
        mLine.setLayoutParams(lp);
    }

    private void slodeTabSelect(int position) {
        for (int i = 0; i < tabTitles.length; i++) {
            // A position outside 0 to 4 matches nothing and leaves the title as it is.
            if (position == i) {
                mTitle.setText(tabTitles[i]);
            }
        }
    }

    private void setTabSelect(int position) {
        // Only the selected tab gets head_color; every other tab is reset to black_text.
        for (int i = 0; i < tabViews.length; i++) {
            if (position == i) {
                tabViews[i].setTextColor(getResources().getColor(R.color.head_color));
            } else {
                tabViews[i].setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.topaymoney, R.id.inbound, R.id.receipt, R.id.toship, R.id.shipped})
    @Override
    public void onClick(View view) {
        // Stays 0 when the id matches no case, so an unknown view jumps to the first tab.
        int tabIndex = 0;
        switch (view.getId()) {
            case R.id.topaymoney:
                tabIndex = 0;
                mTitle.setText("待付款");
                break;
            case R.id.inbound:
                tabIndex = 1;
                mTitle.setText("待收货");

                break;
            case R.id.receipt:
                tabIndex = 2;
                mTitle.setText("已收货");

                break;
            case R.id.toship:
                tabIndex = 3;
                mTitle.setText("待发货");

                break;
            case R.id.shipped:
                tabIndex = 4;
                mTitle.setText("已发货");

                break;
        }
        fixTab(tabIndex);
    }

}
