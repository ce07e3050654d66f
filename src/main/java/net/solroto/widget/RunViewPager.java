/*
 * An auto-advancing pager that shows one page per URL through NoticePagerAdapter, marks the
 * current page on a row of dot views and reports taps. setData must come first: it builds the
 * dots, installs the adapter and an internal page listener that moves the selected dot, records
 * currentItem and forwards every event to the listener given to setOnnRunPageChangeListener.
 * startPlay runs ScrollTask on a background scheduler, which advances currentItem and posts a
 * message so the handler turns the page on its own thread. Touch handling keeps horizontal drags
 * from the parent and treats an up event exactly at the down point as a tap.
 */
package net.solroto.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.NoticePagerAdapter;

import org.haitao.common.utils.PixelUtil;

public class RunViewPager extends ViewPager {

	/**
	 * 自动滚动的Task
	 * 
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private List<String> urls;
	private LinearLayout dot_ly;
	private Context context;
	private List<View> dots;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	PointF downP = new PointF();
	PointF curP = new PointF();
	private int currentItem = 0;
	private int oldPosition = 0;
	
	/**
	 * Bound to the looper of the thread that built the view, so pages requested from ScrollTask's
	 * background thread are turned there, using currentItem as read when the message is handled.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			setCurrentItem(currentItem, true);
		};
	};
	
	public RunViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public RunViewPager(Context context) {
		super(context);
		this.context = context;
	}


	public List<String> getData() {
		return urls;
	}

	/**
	 * dots is rebuilt on each call and stays empty when dot_ly is null, which is why
	 * onPageSelected checks its size; the offscreen limit equals the page count, so with 5 urls
	 * all 5 pages stay loaded.
	 */
	public void setData(List<String> imgs,LinearLayout dot_ly) {
		this.urls = imgs;
		dots = new ArrayList<View>();
		if(dot_ly !=null){
			dot_ly.removeAllViews();
			for (int i = 0; i < urls.size(); i++) {
				View view = new View(context);
				int size = PixelUtil.dp2px(context,8);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				view.setLayoutParams(lp);
				view.setBackgroundResource(R.drawable.dot_round);
				// The margin goes on the same params object already given to the view, so it still
				// applies when the row is laid out.
				lp.leftMargin = PixelUtil.dp2px(context,8);
				dots.add(view);
				dot_ly.addView(view);
			}
		}
		setAdapter(new NoticePagerAdapter(context, imgs));
		setOffscreenPageLimit(imgs.size());
	
		setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// dots may be empty when no indicator layout was given
				if (oldPosition < dots.size()) {
					dots.get(oldPosition).setSelected(false);
				}
				if (position < dots.size()) {
					dots.get(position).setSelected(true);
				}
				// Syncing currentItem here lets auto-scroll continue from a page the user swiped
				// to instead of jumping back.
				oldPosition = position;
				currentItem = position;
				if(onPageChangeListener!=null){
					onPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (onPageChangeListener != null) {
					onPageChangeListener.onPageScrollStateChanged(state);
				}

			}
		});
	}


	/**
	 * Runs the first step at once and then every speed milliseconds; speed must be positive or
	 * scheduleAtFixedRate throws. While a scheduler is running a new speed is ignored until
	 * stopPlay is called.
	 */
	public void startPlay(int speed) {
		if (urls == null || urls.size() == 0) {
			return;
		}
		if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 0, speed, TimeUnit.MILLISECONDS);
		}
	}
	
	public void stopPlay() {
		if (scheduledExecutorService != null) {
			// After shutdown, isShutdown is true, so a later startPlay creates a fresh scheduler.
			scheduledExecutorService.shutdown();
		}
	}
	
	public OnPageChangeListener getOnRunPageChangeListener() {
		return onPageChangeListener;
	}

	public void setOnnRunPageChangeListener(
			OnPageChangeListener onPageChangeListener) {
		this.onPageChangeListener = onPageChangeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claims every touch, so the pager's children never receive touches and all gestures go to
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = false;
		curP.x = ev.getX();
		curP.y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = ev.getX();
			downP.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: down at (100,50) and move to (40,60) gives diffx -60, diffy 10, horizontal,
			// so the parent stays blocked; move to (105,150) instead is vertical and lets the
			// parent take the gesture.
			int diffx = (int) (curP.x - downP.x);
			int diffy = (int) (curP.y - downP.y);
			int count = getAdapter().getCount() - 1;
			if (Math.abs(diffx) > Math.abs(diffy)) {
				if (diffx > 0 && getCurrentItem() == 0) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else if (diffx < 0 && getCurrentItem() == count) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			} else if (Math.abs(diffx) < Math.abs(diffy)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			getParent().requestDisallowInterceptTouchEvent(true);
			// Exact equality means even one pixel of movement skips the tap; a tap returns false
			// before super sees the up event.
			if(downP.x == curP.x&&downP.y == curP.y){
				onSingleTouch();
				return b;
			}
		}
		if(ev.getAction() == MotionEvent.ACTION_CANCEL){
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		b = super.onTouchEvent(ev);
		return b;
	}

	OnSingleTouchListener onSingleTouchListener;

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}
	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}
	
	public void setDefaultHeight(){
		int width = getScreenWidth(context);
		// Gives a 16:9 height by integer math, e.g. width 1080 gives 9720/16 = 607; layout params
		// must already exist.
		int height = width*9/16;
		getLayoutParams().height = height;
		}
	
	public void setHeight(int height){
		getLayoutParams().height = height;
	}
	
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (RunViewPager.this) {
				// Wraps to the first page, e.g. with 3 pages 2 becomes 0.
				currentItem = (currentItem + 1) % urls.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}
	
}
