/*
 * Callback for a click on one tag of a FlowTagLayout, with the tag's view and position.
 */
package net.solroto.widget;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
