/*
 * Sizes a RelativeLayout by a ratio read from XML attributes, then lets RelativeLayout lay out its
 * children with the derived side fixed exactly.
 */
package net.solroto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.solroto.zhaijubao.R;

/**
 * Makes one side follow the other in the ratio ratioWidth:ratioHeight. ratioMode at its default of
 * 0 keeps the width and derives the height.
 */
public class RatioRelativeLayout extends RelativeLayout {
    public RatioRelativeLayout(final Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout, defStyleAttr,
                0);
        // Any ratioMode value other than 0 keeps the height and derives the width instead.
        keepWidth = typedArray.getInt(R.styleable.RatioRelativeLayout_ratioMode, 0) == 0;
        // Both ratios default to 1, which gives a square.
        ratioHeight = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratioHeight, 1f);
        ratioWidth = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratioWidth, 1f);
        typedArray.recycle();
    }

    /**
     * Package-private and not final, so same-package code can change the ratio after inflation; a
     * change shows only on the next measure pass.
     */
    double ratioWidth = 1;
    double ratioHeight = 1;
    private boolean keepWidth = true;



    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        setMeasuredDimension(getDefaultSize(0, keepWidth ? widthMeasureSpec : (int) (heightMeasureSpec / ratioHeight * ratioWidth)), getDefaultSize(0, !keepWidth ? heightMeasureSpec : (int) (widthMeasureSpec / ratioWidth * ratioHeight)));
        // Read back after setMeasuredDimension, so it is the size getDefaultSize resolved for the
        // kept side.
        final int keptSize = keepWidth ? getMeasuredWidth() : getMeasuredHeight();

        // Example: with keepWidth, a 300px width, ratioWidth 4 and ratioHeight 3, this gives an
        // EXACTLY height spec of 300 / 4 * 3 = 225; the int cast drops any fraction.
        final int measureSpec = !keepWidth ? MeasureSpec.makeMeasureSpec((int) (keptSize / ratioHeight * ratioWidth), MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec((int) (keptSize / ratioWidth * ratioHeight), MeasureSpec.EXACTLY);

        // The kept side passes its original spec through unchanged; only the derived side is
        // forced to EXACTLY.
        super.onMeasure(!keepWidth ? measureSpec : widthMeasureSpec, keepWidth ? measureSpec : heightMeasureSpec);
    }
}
