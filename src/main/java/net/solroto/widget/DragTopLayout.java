package net.solroto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout of a top view over the content view (GoodsDetailsActivity). Both stay shown;
 * dragging the top view away is not done here.
 */
public class DragTopLayout extends LinearLayout {
    private boolean overDrag = true;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Whether the top view may be dragged past its own height.
     */
    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }
}
