/*
 * Lets the user pick a community category from an expandable list and hands the choice back with
 * RESULT_OK, as a string extra under TYPE_CODE. initData builds three groups from resource arrays.
 * The first group has no children and is returned as soon as it is tapped, while the other two
 * list life and service-centre items and return the tapped item. The back image and the back key
 * both return the default label instead. Group order in parent and child order in map must match
 * the arrays, because the click handlers index the arrays directly by position.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.solroto.utils.Tools;
import net.solroto.zhaijubao.R;

public class CommunityClassifyActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @InjectView(R.id.ExpandableListView)
    ExpandableListView mainlistview;
    /**
     * Keyed by the group labels from communityTabs. parent keeps the display order. Duplicate
     * labels in communityTabs would share one child list.
     */
    Map<String, List<String>> map;
    List<String> parent = null;
    private String[] communityTabs;
    private String[] lifeItems;
    private String[] serviceCenterItems;
    private static final String TYPE_CODE = "TYPE_CODE";
    private static final String TYPE_DEFLTE = "选择分类";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_select);
        ButterKnife.inject(this);
        setTitleTv("选择分类");
        initData();
        MyAdapter myAdapter = new MyAdapter();
        // Removing the indicator drops the expand arrow from the group rows.
        mainlistview.setGroupIndicator(null);

        mainlistview.setAdapter(myAdapter);

        mainlistview.setOnGroupClickListener(this);
        mainlistview.setOnChildClickListener(this);

        // Before any group is expanded the list shows one row per group, so this is 3. The bound
        // is read once, so the rows added by expanding don't change it.
        int groupCount = mainlistview.getCount();
        for (int i = 0; i < groupCount; i++) {
            mainlistview.expandGroup(i);
        }
    }

    @Override
    public void findView() {

    }

    @Override
    public void init() {

    }

    /**
     * Needs at least 3 tabs, 6 life items and 2 service-centre items in the resource arrays, or
     * the fixed indexes throw ArrayIndexOutOfBoundsException.
     */
    public void initData() {
        communityTabs = getResources().getStringArray(R.array.community_tabs_arrays);
        lifeItems = getResources().getStringArray(R.array.life_arrays);
        serviceCenterItems = getResources().getStringArray(R.array.service_center_arrays);

        parent = new ArrayList<String>();
        parent.add(communityTabs[0]);
        parent.add(communityTabs[1]);
        parent.add(communityTabs[2]);


        map = new HashMap<String, List<String>>();

        // Group 0 gets an empty list, so the adapter's lookups still find an entry and report zero
        // children.
        List<String> l = new ArrayList<String>();
        map.put(communityTabs[0], l);

        List<String> l2 = new ArrayList<String>();
        l2.add(lifeItems[0]);
        l2.add(lifeItems[1]);
        l2.add(lifeItems[2]);
        l2.add(lifeItems[3]);
        l2.add(lifeItems[4]);
        l2.add(lifeItems[5]);
        map.put(communityTabs[1], l2);
        List<String> l3 = new ArrayList<String>();
        l3.add(serviceCenterItems[0]);
        l3.add(serviceCenterItems[1]);
        map.put(communityTabs[2], l3);
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Intent intent = new Intent();
        intent.removeExtra(TYPE_CODE);
        if (groupPosition == 0) {
            intent.putExtra(TYPE_CODE, communityTabs[0]);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (groupPosition == 1 || groupPosition == 2) {
            // Returning false lets the list toggle these groups open or closed. The true below
            // consumes the click, so group 0 never expands.
            return false;
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Intent intent = new Intent();
        intent.removeExtra(TYPE_CODE);
        // childPosition maps straight onto the array because l2 and l3 copy the arrays from index
        // 0 in order, so tapping the third life item returns lifeItems[2].
        if (groupPosition == 1)
            intent.putExtra(TYPE_CODE, lifeItems[childPosition]);
        else if (groupPosition == 2)
            intent.putExtra(TYPE_CODE, serviceCenterItems[childPosition]);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    class MyAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // No parameter is named parent here, so this is the field: it gives the group label,
            // which then selects the child list in map.
            String s = parent.get(groupPosition);

            return map.get(s).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // The ViewGroup argument shadows the field parent, so the outer instance is named
            // explicitly.
            String parentstr = CommunityClassifyActivity.this.parent.get(groupPosition);
            String child = map.get(parentstr).get(childPosition);
            View view;
            TextView tv;
            if (convertView == null) {
                view = View.inflate(
                        Tools.getContext(), R.layout.item_sub_lv, null);
            } else {
                view = convertView;
            }
            tv = (TextView) view.findViewById(R.id.sub_textview);
            tv.setText(child);
            // Returns the label TextView found in the row, not the inflated root.
            return (tv);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String s = parent.get(groupPosition);

            return map.get(s).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parent.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

            TextView tv;
            View view;

            if (convertView == null) {
                view = View.inflate(
                        Tools.getContext(), R.layout.item_expandable, null);
            } else {
                view = convertView;
            }
            tv = (TextView) view.findViewById(R.id.parent_textview);
            tv.setText(CommunityClassifyActivity.this.parent.get(groupPosition));
            return (tv);

        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, and these stay fixed because the data is built once in initData.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra(TYPE_CODE, TYPE_DEFLTE);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(TYPE_CODE, TYPE_DEFLTE);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // True is returned for every key code, so other keys are consumed here without reaching
        // the default handling.
        return true;
    }
}
