/*
 * Shows the interest category labels from a string array resource as a plain list and closes on
 * the first tap, handing the tapped label back. onCreate sets the layout and then calls findView
 * before init, because init puts the adapter and click listener on the list view that findView
 * looked up. Leaving by the title back button or by the system back key also finishes with
 * RESULT_OK, but carries the prompt text instead of a label.
 */
package net.solroto.zhaijubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.solroto.zhaijubao.R;

/**
 * Interest category picker. Like CommunityClassifyActivity it returns the chosen label under
 * TYPE_CODE with RESULT_OK, and TYPE_DEFLTE when left by back.
 */
public class InterestClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TYPE_CODE = "TYPE_CODE";
    private static final String TYPE_DEFLTE = "选择分类";
    private ListView mListView;
    /**
     * Filled in init. onItemClick indexes it by list position, which matches because the adapter
     * shows this same array in the same order.
     */
    private String[] typeS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_interest_classify);
        setTitleTv("选择分类");
        findView();
        init();
    }

    @Override
    public void findView() {
        mListView = (ListView) findViewById(R.id.interest_classify_lv);
    }

    @Override
    public void init() {
        typeS = getResources().getStringArray(R.array.interest_tabs_arrays);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, typeS));
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setType(typeS[position]);
    }

    @Override
    public void back(View view) {
        setType(TYPE_DEFLTE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, because setType sets the result and finishes the activity itself.
        setType(TYPE_DEFLTE);
    }

    /**
     * PublistActivity reads TYPE_CODE from every result, so back answers with the prompt text.
     */
    private void setType(String type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE_CODE, type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
