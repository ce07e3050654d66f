/*
 * Each history entry is shown in list order as the text of android.R.layout.simple_list_item_1, a
 * single TextView row.
 */
package net.solroto.zhaijubao.adpter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 搜索历史列表. 直接使用调用者的列表, 调用者改动列表后调用 notifyDataSetChanged 即可.
 */
public class Searchdapter extends ArrayAdapter<String> {

    public Searchdapter(Context context, List<String> searchHistory) {
        super(context, android.R.layout.simple_list_item_1, searchHistory);
    }
}
