/*
 * Shows a two-tab collection screen: a ViewPager holds a shop fragment and a goods fragment, two
 * tab labels switch between them, and a thin line view under the tabs marks the active one. Tab
 * clicks and page swipes both end in fixTab, which moves the pager and shifts the line.
 * onPageSelected also recolours the labels and sets the title. onCreate must run findView before
 * init and initLine, since both use the views it looks up. initLine must also set mScreenW before
 * any tab change moves the line.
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

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.MyPagerAdapter;
import net.solroto.zhaijubao.fragment.GoodFragment;
import net.solroto.zhaijubao.fragment.ShopFragment;

import org.haitao.common.utils.PixelUtil;

public class CollectActivity extends FragmentActivity implements View.OnClickListener {


  private ImageView mBack;
  private TextView mShopTv;
  private TextView mGoodTv;
  private ViewPager viewpage;
  private TextView mTitle;

  private ShopFragment shopFragment;
  private GoodFragment goodFragment;
  private Fragment[] fragments;
  private int index = 0;
  /**
   * Indexed like fragments, with slot 0 the shop tab and slot 1 the goods tab; setTabSelect relies
   * on this to match pager positions.
   */
  private TextView[] textView = new TextView[2];

  private String[] Tv = {
      "店铺",
      "商品",
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_collect);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    findView();
    init();
    initLine();
  }

  private int mScreenW;
  private View mLine;

  private void initLine() {
    mScreenW = PixelUtil.getScreenWidth(this);
    int w = PixelUtil.dp2px(this, 2.0F);//px
    // The line covers half the screen, one tab's width, so on a 1080 px screen it is 540 px wide
    // and 2 dp tall.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenW / 2, w);
    mLine.setLayoutParams(lp);
  }


  private void findView() {

    mBack = (ImageView) findViewById(R.id.back_img);
    mBack.setOnClickListener(this);
    mTitle = (TextView) findViewById(R.id.title_tv);
    viewpage = (ViewPager) findViewById(R.id.viewpager);
    mShopTv = (TextView) findViewById(R.id.shop);
    mGoodTv = (TextView) findViewById(R.id.good);
    mLine = findViewById(R.id.line);

    textView[0] = mShopTv;
    textView[1] = mGoodTv;

    mTitle.setText("我的收藏");
  }

  private void init() {
    mShopTv.setOnClickListener(this);
    mGoodTv.setOnClickListener(this);

    shopFragment = new ShopFragment();
    goodFragment = new GoodFragment();
    fragments = new Fragment[]{shopFragment, goodFragment};

    viewpage.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
    // With only two pages, a limit of 5 keeps both pages attached instead of recreating them on
    // each swipe.
    viewpage.setOffscreenPageLimit(5);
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


  public void back(View v){
    finish();
  }

  public void onTabClicked(View view) {
    // Any other view, including back_img routed here from onClick, keeps 0, so fixTab moves to the
    // shop page.
    int tamindex = 0;
    switch (view.getId()) {
      case R.id.shop:
      	tamindex = 0;
        mTitle.setText("店铺");
        break;
      case R.id.good:
      	tamindex = 1;
        mTitle.setText("商品");
        break;
    }
    fixTab(tamindex);
  }

  private void fixTab(int index) {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLine.getLayoutParams();
    // The division runs first, so on a 1080 px screen index 1 gives a left margin of 540 and index
    // 0 gives 0.
    lp.leftMargin = mScreenW / 2 * index;
    // When the page actually changes, this also fires onPageSelected, which updates the colours
    // and the title.
    viewpage.setCurrentItem(index, false);
    mLine.setLayoutParams(lp);
  }

  private void slodeTabSelect(int position) {
    for (int i = 0; i < Tv.length; i++) {
      if (position == i) {
        mTitle.setText(Tv[i]);
      }
    }
  }

  private void setTabSelect(int position) {
    for (int i = 0; i < textView.length; i++) {
      if (position == i) {
        textView[i].setTextColor(getResources().getColor(R.color.head_color));
      } else {
        textView[i].setTextColor(getResources().getColor(R.color.black_text));
      }
    }
  }

  @Override
  public void onClick(View v) {

    onTabClicked(v);
    switch (v.getId()) {

      case R.id.back_img:
        finish();
        break;
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}
