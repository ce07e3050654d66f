/*
 * The header text's height grows as the user pulls down at the top of the list, and the footer
 * text starts loading more. onTouchEvent tracks the finger between events and turns half of each
 * downward move into header height. On release it either refreshes and holds the header open, or
 * collapses it. The refreshing and loading flags block repeat calls until stopRefresh or
 * stopLoadMore clears them. The list listens to its own scrolling and forwards events to any
 * listener set through setOnScrollListener.
 */
package net.solroto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header row (always present, so list positions start at 1) and a
 * load-more footer. Pulling the header down past its height and releasing calls onRefresh;
 * tapping the footer or scrolling to the last row calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private TextView headerText;
    private TextView footerText;
    /**
     * 50 dp in pixels. This is the pull height that triggers a refresh, the height the header
     * holds while refreshing, and the footer's height.
     */
    private int refreshHeight;
    /**
     * -1 means no gesture is in progress, so the first move after it counts as zero distance.
     */
    private float lastY = -1;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * Set once per gesture when the pull first takes over, so the cancel below is sent only once.
     */
    private boolean pulled;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        // Rows wrap their content, so the text sits in a LinearLayout that can shrink it to 0.
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        // Height 0 at start keeps the header hidden until a pull.
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setText("加载更多");
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        addFooterView(footer, null, false);
        // Registered on super, so the list itself gets scroll events. The override below only
        // stores the caller's listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Collapses a header left open by a pull.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("加载更多");
    }

    public void stopAll() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * Keeps the list's own end-of-list check while passing scroll events on.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Blocks a second call while a load is running, when the footer is disabled, or when there
        // is no listener.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header's height before this event, which the move and release steps below work from.
        int height = headerText.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Takes over only at the top of the list, while the header is open or the finger
                // moves down. An upward move with the header open shrinks the header.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    if (!pulled) {
                        // The pull takes this gesture: the list drops its pending tap, so the release clicks no row.
                        pulled = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Adds half the finger's distance. For example, a 60 px drag down raises the
                    // header by 30 px.
                    setHeaderHeight(height + (int) (dy / 2));
                    // Uses the height from before this move, so the text lags the header by one
                    // event.
                    headerText.setText(height > refreshHeight ? "松开刷新" : "下拉刷新");
                    // The event is consumed, so the list does not scroll while the header changes.
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the pull.
                lastY = -1;
                if (!refreshing && height > 0) {
                    // With refreshHeight 100 px, releasing at 120 refreshes and releasing at 80
                    // collapses. With no listener, the header always collapses.
                    if (height > refreshHeight && listener != null) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this check means the footer is on screen
        // once scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        // Passes each scroll state on after the list's own end-of-list check.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
