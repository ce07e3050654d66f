/*
 * Callback that receives a FlowTagLayout and its selection as an Integer list.
 */
package net.solroto.widget;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
