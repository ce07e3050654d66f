/*
 * Base for the app's screens. It fixes portrait orientation, hides the title bar unless told
 * otherwise and makes the status and navigation bars translucent. It also logs lifecycle steps and
 * records the latest resume, pause or destroy in activityState. Subclasses supply findView() and
 * init(). They set the shared title bar through helpers that look up its views by id on every
 * call, so those helpers work only after setContentView has loaded a layout holding those ids.
 */
package net.solroto.zhaijubao.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxc.layout.autolayout.AutoLayoutActivity;

import net.solroto.zhaijubao.R;

import org.haitao.common.utils.AppLog;

/**
 * 
 * 类   描   述:Activity 基类
 */
public abstract class BaseActivity extends AutoLayoutActivity {
	
	
	/**
	 * Read in onCreate, so setAllowFullScreen must be called before super.onCreate to take effect.
	 */
	private boolean mAllowFullScreen = true;
	
	private static final int ACTIVITY_RESUME = 0;
	private static final int ACTIVITY_STOP = 1;
	private static final int ACTIVITY_PAUSE = 2;
	private static final int ACTIVITY_DESTROY = 3;

	/**
	 * Holds the last of ACTIVITY_RESUME, ACTIVITY_PAUSE or ACTIVITY_DESTROY set by the lifecycle
	 * methods. It starts at 0, the same value as ACTIVITY_RESUME.
	 */
	public int activityState;

	public void setAllowFullScreen(boolean allowFullScreen) {
		this.mAllowFullScreen = allowFullScreen;
	}

	/**
	 * 顶部中间的TextView
	 * 
	 * @param resId
	 */
	protected void setTitleTv(int resId) {
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText(resId);
	}

	protected void setTitleTv(String text) {
		TextView tv = (TextView) findViewById(R.id.title_tv);
		tv.setText(text);
	}

	
	/**
	 * 设置左侧的TextView文字
	 * 
	 * @param text
	 */
	protected void setBackTv(String text) {
		TextView tv = (TextView) findViewById(R.id.back_tv);
		tv.setText(text);
	}

	/**
	 * 设置右侧的TextView
	 * 
	 * @param text
	 */
	protected void setNextTv(String text) {
		// Showing the text hides the right-hand image, and setNextImage does the reverse, so only
		// one of the two is visible after either call.
		TextView tv = (TextView) findViewById(R.id.next_tv);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);

		ImageView iv = (ImageView) findViewById(R.id.next_img);
		iv.setVisibility(View.GONE);
	}

	/**
	 * 取得右侧的TextView
	 */
	protected TextView getNextTv() {
		TextView tv = (TextView) findViewById(R.id.next_tv);
		return tv;
	}

	/**
	 * 隐藏左侧的返回区域
	 */
	protected void setBackGone() {
		View ivBack = findViewById(R.id.ly_back);
		ivBack.setVisibility(View.GONE);
	}

	/**
	 * Click target for the back area; subclasses that override it and call super finish the screen
	 * first.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * 设置右侧的TextView背景
	 * 
	 * @param drawable
	 */
	@SuppressLint("NewApi")
	protected void setNextTvBG(Drawable drawable) {
		TextView tv = (TextView) findViewById(R.id.next_tv);
		tv.setBackground(drawable);
	}

	/**
	 * 设置右侧的ImageView图片
	 * 
	 * @param resId
	 */
	protected void setNextImage(int resId) {
		TextView tv = (TextView) findViewById(R.id.next_tv);
		tv.setVisibility(View.GONE);
		ImageView iv = (ImageView) findViewById(R.id.next_img);
		iv.setVisibility(View.VISIBLE);
		iv.setImageResource(resId);
	}

	/**
	 * 设置右侧TextView和ImageView的点击监听
	 * 
	 * @param onClick
	 */
	protected void setNextOnClick(View.OnClickListener onClick) {
		// The same listener goes on both the text and the image, so it fires whichever of the two
		// is visible.
		TextView tv = (TextView) findViewById(R.id.next_tv);
		tv.setOnClickListener(onClick);

		View iv = findViewById(R.id.next_img);
		iv.setOnClickListener(onClick);
	}

	/**
	 * 隐藏右侧的TextView和ImageView
	 */
	protected void setNextGone() {
		TextView tv = (TextView) findViewById(R.id.next_tv);
		tv.setVisibility(View.GONE);

		ImageView iv = (ImageView) findViewById(R.id.next_img);
		iv.setVisibility(View.GONE);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanced) {
		super.onCreate(savedInstanced);
		AppLog.d(getClass(), "---------onCreat ");
		// 设置该Activity保持竖屏模式
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置隐藏标题栏
		if (mAllowFullScreen) {
			// requestWindowFeature must run before any content is set. Subclasses call
			// setContentView after super.onCreate, which keeps that order.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		Window window = getWindow();
		// Translucent status bar and navigation bar
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	@Override
	protected void onStart() {

		super.onStart();
		AppLog.d(getClass(), "---------onStart ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityState = ACTIVITY_RESUME;
		AppLog.d(getClass(), "---------onResume ");
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityState = ACTIVITY_PAUSE;
		AppLog.d(getClass(), "---------onPause ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLog.d(getClass(), "---------onRestart ");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityState = ACTIVITY_DESTROY;
		AppLog.d(getClass(), "---------onDestroy ");
	}

	public abstract void findView();

	public abstract void init();

}
