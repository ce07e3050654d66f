/*
 * Renders a line as one text: an optional coloured name, or a name, a reply marker and a second
 * coloured name, followed by the content. The styling is fixed in init. The buffer, layout params
 * and spans are static and shared by every instance, so setTxt empties the buffer before each use
 * and calls must not overlap across threads.
 */
package net.solroto.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PingItemView extends TextView {
    private static final int textGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    /**
     * Reused by every instance; each setTxt clears it first, so its contents only live for one
     * call.
     */
    private static final StringBuffer sb = new StringBuffer();
    /**
     * layoutParams is static; init sets its bottom margin to 8 and gives the same object to every
     * instance.
     */
    private static final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
    private static final int color = Color.rgb(0x66, 0x66, 0x66);
    /**
     * Both spans use the same colour but are separate objects, one for each name.
     */
    private static final ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.rgb(0,153,204));
    private static final ForegroundColorSpan replyNameSpan = new ForegroundColorSpan(Color.rgb(0,153,204));

    public PingItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // This gravity is overwritten by setGravity(textGravity) further down, which adds LEFT.
        setGravity(Gravity.CENTER_VERTICAL);
        layoutParams.bottomMargin = 8;
        setLayoutParams(layoutParams);
        setTextSize(13.5f);
        setGravity(textGravity);
        setTextColor(color);
    }

    public void setTxt(String name1, String name2, String content) {
        sb.delete(0, sb.length());
        setText("");
        // With both names null only the content is shown. With name1 null and name2 set, the else
        // branch runs and StringBuffer.append writes the text null.
        if (name1 == null && name2 == null) {

        } else if (name2 == null) {
            SpannableString sp1 = new SpannableString(sb.append(name1).append(" : ").toString());
            // SPAN_INCLUSIVE_EXCLUSIVE colours the whole prefix, for example name1 "Ann" gives
            // "Ann : " with a span from 0 to 6.
            sp1.setSpan(nameSpan, 0, sp1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(sp1);
        } else {
            SpannableString sp1 = new SpannableString(sb.append(name1).append("").toString());
            sp1.setSpan(nameSpan, 0, sp1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            setText(sp1);
            // append keeps the spans already set, so the marker between the two coloured names
            // stays in the default text colour.
            append(" 回复 ");
            sb.delete(0, sb.length());
            SpannableString sp2 = new SpannableString(sb.append(name2).append(" : ").toString());
            sp2.setSpan(replyNameSpan, 0, sp2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            append(sp2);
        }
        append(content);
    }
}
