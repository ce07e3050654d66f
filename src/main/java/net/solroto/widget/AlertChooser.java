/*
 * Builds a dialog pinned to the bottom of the screen from a vertical stack of centred text rows.
 * Builder collects row texts and their listeners, and show creates, fills and shows the dialog in
 * one step. A row's listener receives the chooser itself, and no row closes the dialog on its own.
 * A null listener leaves its row with no click handler.
 */
package net.solroto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of choices: a title, one row per item and a negative item (cancel) at the end.
 * Each row calls its listener with the chooser, which the listener dismisses.
 */
public class AlertChooser extends Dialog {

    /**
     * Called on a row tap, with the dialog that holds that row.
     */
    public interface OnItemClickListener {
        void OnItemClick(AlertChooser chooser);
    }

    /**
     * The constructor is private, so choosers come only from Builder.show. The title bar is
     * removed here, before any content is set, as requestWindowFeature requires.
     */
    private AlertChooser(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private TextView addRow(LinearLayout layout, String text, final OnItemClickListener listener) {
        TextView row = new TextView(getContext());
        // Turns 14 dp of padding into pixels. At density 2.0 that is 28 px.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        if (listener != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(AlertChooser.this);
                }
            });
        }
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public static class Builder {
        private Context context;
        private String title;
        /**
         * items and listeners are parallel lists: entry i of one goes with entry i of the other.
         * addItem keeps them aligned by always adding to both.
         */
        private List<String> items = new ArrayList<String>();
        private List<OnItemClickListener> listeners = new ArrayList<OnItemClickListener>();
        private String negativeItem;
        private OnItemClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItem(String item, OnItemClickListener listener) {
            items.add(item);
            listeners.add(listener);
            return this;
        }

        public Builder setNegativeItem(String item, OnItemClickListener listener) {
            negativeItem = item;
            negativeListener = listener;
            return this;
        }

        public AlertChooser show() {
            AlertChooser chooser = new AlertChooser(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                // The title row has no listener and is disabled, so it only labels the rows below
                // it.
                chooser.addRow(layout, title, null).setEnabled(false);
            }
            for (int i = 0; i < items.size(); i++) {
                chooser.addRow(layout, items.get(i), listeners.get(i));
            }
            if (negativeItem != null) {
                chooser.addRow(layout, negativeItem, negativeListener);
            }
            chooser.setContentView(layout);
            // Pins the window to the bottom edge, which is what makes it a bottom sheet.
            chooser.getWindow().setGravity(Gravity.BOTTOM);
            chooser.show();
            return chooser;
        }
    }
}
