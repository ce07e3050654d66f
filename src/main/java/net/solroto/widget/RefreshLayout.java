/*
 * Adds three status views, loading, fail and empty, to a LinearLayout and switches between them.
 * The show methods leave exactly one visible, and hideAll hides all three. The views are inflated
 * lazily: every show method and setMarginTop call initDeaultView while emptyView is still null. A
 * retry listener is wired to the fail view's exception_button whether it is set before or after
 * inflation.
 */
package net.solroto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.solroto.zhaijubao.R;

public class RefreshLayout extends LinearLayout {
    private Context context;
    private View emptyView;
    private View failView;
    private View loadingView;
    private ArrayList<View> mDefaultViews;
    private RetryListener retryListener;

    public RetryListener getRetryListener() {
        return retryListener;
    }

    /**
     * If the fail view exists the button is wired here; otherwise initDeaultView wires it later.
     * The handler reads the field at click time, so a newer listener takes effect without
     * rewiring.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        if (failView != null)
            failView.findViewById(R.id.exception_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefreshLayout.this.retryListener.onRetryClick();
                }
            });

    }

    public interface RetryListener {
        void onRetryClick();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Inflates with no parent, so each view gets the MATCH_PARENT, CENTER params passed to
     * addView. A second call adds three more views; the other methods avoid this by checking
     * emptyView first.
     */
    public void initDeaultView() {

        loadingView = LayoutInflater.from(context).inflate(R.layout.load_ing, null, false);
        failView = LayoutInflater.from(context).inflate(R.layout.load_fail, null, false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.load_empty, null, false);

        LinearLayout.LayoutParams lp = new LayoutParams(-1, -1);
        lp.gravity = Gravity.CENTER;
        // Fixed indices 0 to 2 place the status views ahead of any children already in the layout.
        addView(loadingView, 0, lp);
        addView(failView, 1, lp);
        addView(emptyView, 2, lp);

        // All three start GONE, so inflating alone changes nothing on screen until a show method
        // runs.
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        emptyView.setVisibility(GONE);

        if (retryListener != null) {
            failView.findViewById(R.id.exception_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefreshLayout.this.retryListener.onRetryClick();
                }
            });
        }


    }


    public void setMarginTop(int margintop) {
        if (emptyView == null)
            initDeaultView();
        // After initDeaultView the three views share one LayoutParams object, so each setMargins
        // call here changes that same instance.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) failView.getLayoutParams();
        lp.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) loadingView.getLayoutParams();
        lp2.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
        lp3.setMargins(0, margintop, 0, 0);
        emptyView.setLayoutParams(lp2);
    }


    public void showLoadView() {
        if (emptyView == null)
            initDeaultView();
        // Each show method hides the other two views before making its own visible.
        failView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }


    public void showEmptyView() {
        if (emptyView == null)
            initDeaultView();
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }

    public void showEmptyView(String message) {
        if (emptyView == null)
            initDeaultView();
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        // The text set here stays for later no-argument showEmptyView calls, which do not reset
        // it.
        TextView t = (TextView) emptyView.findViewById(R.id.laodMessage);
        t.setText(message);
    }

    public void showEmptyView(int messageId) {
        if (emptyView == null)
            initDeaultView();
        loadingView.setVisibility(GONE);
        failView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        TextView t = (TextView) emptyView.findViewById(R.id.laodMessage);
        // messageId is a string resource id, resolved by TextView.setText(int).
        t.setText(messageId);
    }

 
    public void showFailView() {
        if (emptyView == null)
            initDeaultView();
        emptyView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        failView.setVisibility(VISIBLE);
    }


    public void hideAll() {

        // Does nothing before inflation; emptyView is checked alone because initDeaultView creates
        // all three views together.
        if (emptyView != null) {

            loadingView.setVisibility(GONE);
            failView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
        }
    }


}
