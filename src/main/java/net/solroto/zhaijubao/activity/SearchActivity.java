/*
 * Search entry screen: the user types a keyword or taps a history entry, and SearchResurtActivity
 * opens with it under SEARCH_KEY. Each typed search is saved through SerachUtils. The shown list
 * is the one loaded in init and shared with the adapter, and onDestroy writes it back.
 */
package net.solroto.zhaijubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.solroto.utils.SerachUtils;
import net.solroto.zhaijubao.R;
import net.solroto.zhaijubao.adpter.Searchdapter;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.PixelUtil;
import org.haitao.common.utils.ToastUtil;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * SEARCH_KEY is read here to prefill the box and also written for the result screen.
   */
  public static  String SEARCH_CITY="search_city";
  public static  String SEARCH_KEY="search_key";

	private ImageView search;
	private Searchdapter adapter;
	private LinearLayout clear;
	private ListView xlistView;
	private EditText search_edit;
	private List<String> searchHistory;
	private String ciyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		// Lets the layout draw under translucent status and navigation bars.
		getWindow(). addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		findView();
		init();
		ciyName =getIntent().getStringExtra(SEARCH_CITY);
	}
	
	private void findView(){
		search=(ImageView)findViewById(R.id.act_search_cearch);
		xlistView =(ListView)findViewById(R.id.xlistView);
		search_edit=(EditText)findViewById(R.id.search_edit);
		clear=(LinearLayout)findViewById(R.id.clear_history);
		search.setOnClickListener(this);
		clear.setOnClickListener(this);
	}

	private void init(){
		search_edit.setText(getIntent().getStringExtra(SEARCH_KEY));
		searchHistory = SerachUtils.getInstance().getSearchList();
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT ,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		int margin = PixelUtil.dp2px(this, 9);
		param.setMargins(margin, margin, margin, margin);
		adapter=new Searchdapter(this,searchHistory);
		xlistView.setAdapter(adapter);
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed by returning true; any other action returns false
        // and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          KeyBoardUtils.hideSoftInput(search_edit);
          // Only an exactly empty box is rejected; whitespace still counts as a keyword.
          if (search_edit.getText().toString().equals("")) {
            ToastUtil.shortShowToast("请输入关键字");
          }else{
            SerachUtils.getInstance().saveSearch(search_edit.getText().toString());
            Intent i =new Intent(SearchActivity.this,SearchResurtActivity.class);i.putExtra(SEARCH_KEY,search_edit.getText().toString());
            AppLog.e("--------搜索标题-------------------"+search_edit.getText().toString());
            startActivity(i);
          }
          return true;
        }
        return false;
      }
    });
		xlistView.setOnItemClickListener(this);
	}

  public void back(View  view){
    finish();
  }

	@Override
	protected void onDestroy() {
    super.onDestroy();
		// Writes searchHistory back through SerachUtils when the screen is destroyed.
		SerachUtils.getInstance().saveFile(searchHistory);
	}

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.act_search_cearch:
        KeyBoardUtils.hideSoftInput(search_edit);
        if (search_edit.getText() != null && !search_edit.getText().toString().equals("")) {
          SerachUtils.getInstance().saveSearch(search_edit.getText().toString());
          Intent i = new Intent(this, SearchResurtActivity.class);
          i.putExtra(SEARCH_KEY,search_edit.getText().toString());
          startActivity(i);
        } else {
          ToastUtil.shortShowToast("请输入关键字");
        }
        // Refreshes the list from searchHistory whether or not a search was started.
        adapter.notifyDataSetChanged();
        break;
      case R.id.clear_history:
        // Empties both the stored history and the in-memory list the adapter shows, then redraws
        // the empty list.
        SerachUtils.getInstance().clear();
        searchHistory.clear();
        adapter.notifyDataSetChanged();
        break;
    }

  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int pos, long idd) {
    // pos indexes searchHistory directly because the adapter was built on that same list.
    search_edit.setText(searchHistory.get(pos));
    Intent i = new Intent(this, SearchResurtActivity.class);
    i.putExtra(SEARCH_KEY,search_edit.getText().toString());
    startActivity(i);
  }
}
